package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

/** Stand-in for AndEngine's IBitmapTextureAtlasSource: an image that a texture atlas holds. */
public interface IBitmapTextureAtlasSource {
	int getTextureWidth();

	int getTextureHeight();

	/** The image's pixels, or null when they cannot be had. */
	Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);
}
