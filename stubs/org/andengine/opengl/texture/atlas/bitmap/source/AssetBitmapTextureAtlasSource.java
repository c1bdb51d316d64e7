package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for AndEngine's AssetBitmapTextureAtlasSource: an image file in the assets. Its size
 * is read when it is created, so a missing or unreadable asset fails at once.
 */
public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final AssetManager mAssetManager;
	private final String mAssetPath;
	private final int mWidth, mHeight;

	private AssetBitmapTextureAtlasSource(final AssetManager pAssetManager, final String pAssetPath,
			final int pWidth, final int pHeight) {
		this.mAssetManager = pAssetManager;
		this.mAssetPath = pAssetPath;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			// AndEngine logs a missing or unreadable asset and still creates the source. This stub
			// throws instead, so the failure shows up at creation.
			throw new IllegalArgumentException("Failed loading the image asset '" + pAssetPath + "'.", e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("The asset '" + pAssetPath + "' is not an image.");
		}
		return new AssetBitmapTextureAtlasSource(pAssetManager, pAssetPath, options.outWidth, options.outHeight);
	}

	@Override
	public int getTextureWidth() {
		return this.mWidth;
	}

	@Override
	public int getTextureHeight() {
		return this.mHeight;
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = pBitmapConfig;
		try (InputStream in = this.mAssetManager.open(this.mAssetPath)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			return null;
		}
	}
}
