package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/** Stand-in for AndEngine's FontFactory: fonts from TrueType assets below one asset folder. */
public final class FontFactory {
	private static String sAssetBasePath = "";

	private FontFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/** Nothing is drawn here, so the colours and the outline's width are not kept. */
	public static Font createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture,
			final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias,
			final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		final Typeface typeface = Typeface.createFromAsset(pAssetManager, sAssetBasePath + pAssetPath);
		return new Font(pFontManager, pTexture, typeface, pSize);
	}
}
