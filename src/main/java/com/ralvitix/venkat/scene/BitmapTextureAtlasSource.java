package com.ralvitix.venkat.scene;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * A texture source over a bitmap already in memory, such as a player's avatar that ImageManager
 * has loaded.
 */
public class BitmapTextureAtlasSource implements IBitmapTextureAtlasSource
{
	private final Bitmap bitmap;

	public BitmapTextureAtlasSource(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	@Override
	public int getTextureWidth()
	{
		return bitmap.getWidth();
	}

	@Override
	public int getTextureHeight()
	{
		return bitmap.getHeight();
	}

	/** A copy in the asked format, so the texture never holds the caller's bitmap. */
	@Override
	public Bitmap onLoadBitmap(Bitmap.Config bitmapConfig)
	{
		return bitmap.copy(bitmapConfig, false);
	}
}
