package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: regions from image assets,
 * below one asset folder, placed in a buildable atlas when it is built.
 */
public final class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	private BitmapTextureAtlasTextureRegionFactory() {
	}

	/**
	 * Any string is taken here, unlike AndEngine, which throws IllegalArgumentException unless the
	 * path is empty or ends with a slash.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
			final Context pContext, final String pAssetPath) {
		final AssetBitmapTextureAtlasSource source = addSource(pBuildableBitmapTextureAtlas, pContext, pAssetPath);
		return new TextureRegion(pBuildableBitmapTextureAtlas, source.getTextureWidth(), source.getTextureHeight());
	}

	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
			final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final AssetBitmapTextureAtlasSource source = addSource(pBuildableBitmapTextureAtlas, pContext, pAssetPath);
		return new TiledTextureRegion(pBuildableBitmapTextureAtlas, source.getTextureWidth(),
				source.getTextureHeight(), pTileColumns, pTileRows);
	}

	private static AssetBitmapTextureAtlasSource addSource(final BuildableBitmapTextureAtlas pAtlas,
			final Context pContext, final String pAssetPath) {
		final AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(pContext.getAssets(),
				sAssetBasePath + pAssetPath);
		pAtlas.addTextureAtlasSource(source);
		return source;
	}
}
