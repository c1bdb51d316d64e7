package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** Stand-in for AndEngine's TextureRegionFactory. */
public final class TextureRegionFactory {
	private TextureRegionFactory() {
	}

	/** A region over a source already placed in the atlas at that point. */
	public static TextureRegion createFromSource(final BitmapTextureAtlas pBitmapTextureAtlas,
			final IBitmapTextureAtlasSource pSource, final int pTextureX, final int pTextureY) {
		return new TextureRegion(pBitmapTextureAtlas, pSource.getTextureWidth(), pSource.getTextureHeight());
	}
}
