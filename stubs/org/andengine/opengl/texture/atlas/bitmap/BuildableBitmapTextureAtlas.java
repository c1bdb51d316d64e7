package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;

/**
 * Stand-in for AndEngine's BuildableBitmapTextureAtlas: collects sources, then a builder places
 * them all in the atlas it wraps.
 */
public class BuildableBitmapTextureAtlas implements ITexture {
	private final BitmapTextureAtlas mBitmapTextureAtlas;
	private final List<IBitmapTextureAtlasSource> mSourcesToPlace = new ArrayList<IBitmapTextureAtlasSource>();

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
			final TextureOptions pTextureOptions) {
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	/**
	 * Unlike AndEngine, where each added source comes with a callback that is told where the
	 * source was placed, this stub takes the source alone, so callers get no placement report from
	 * build.
	 */
	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource) {
		this.mSourcesToPlace.add(pSource);
	}

	public BuildableBitmapTextureAtlas build(
			final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder)
			throws TextureAtlasBuilderException {
		pTextureAtlasBuilder.build(this.mBitmapTextureAtlas, this.mSourcesToPlace);
		this.mSourcesToPlace.clear();
		return this;
	}

	@Override
	public void load() {
		this.mBitmapTextureAtlas.load();
	}

	@Override
	public void unload() {
		this.mBitmapTextureAtlas.unload();
	}
}
