package org.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * Stand-in for AndEngine's BitmapTextureAtlas: images placed in one texture. Loading takes each
 * image's pixels and fails when one has none or does not fit.
 */
public class BitmapTextureAtlas implements ITexture {
	private final TextureManager mTextureManager;
	private final int mWidth, mHeight;
	private final List<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		this(pTextureManager, pWidth, pHeight, TextureOptions.BILINEAR);
	}

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
			final TextureOptions pTextureOptions) {
		// The texture options are not kept here, unlike AndEngine, where the texture holds them.
		this.mTextureManager = pTextureManager;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pTextureX,
			final int pTextureY) {
		if (pTextureX < 0 || pTextureY < 0 || pTextureX + pSource.getTextureWidth() > this.mWidth
				|| pTextureY + pSource.getTextureHeight() > this.mHeight) {
			throw new IllegalArgumentException("The source does not fit the " + this.mWidth + "x" + this.mHeight
					+ " atlas at " + pTextureX + "," + pTextureY + ".");
		}
		this.mSources.add(pSource);
	}

	@Override
	public void load() {
		// Each source's bitmap is read at once here, and a null one throws IllegalStateException;
		// in AndEngine, load only hands the texture to the TextureManager, and the bitmaps are
		// read later when the texture is written out.
		for (final IBitmapTextureAtlasSource source : this.mSources) {
			final Bitmap bitmap = source.onLoadBitmap(Bitmap.Config.ARGB_8888);
			if (bitmap == null) {
				throw new IllegalStateException("The texture source " + source + " gave no bitmap.");
			}
		}
		this.mTextureManager.loadTexture(this);
	}

	@Override
	public void unload() {
		this.mTextureManager.unloadTexture(this);
	}
}
