package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's TiledTextureRegion: an image cut into columns x rows equal tiles,
 * counted row by row. Its size is one tile's.
 */
public class TiledTextureRegion extends TextureRegion {
	private final int mTileCount;

	public TiledTextureRegion(final ITexture pTexture, final float pWidth, final float pHeight,
			final int pTileColumns, final int pTileRows) {
		super(pTexture, pWidth / pTileColumns, pHeight / pTileRows);
		this.mTileCount = pTileColumns * pTileRows;
	}

	public int getTileCount() {
		return this.mTileCount;
	}
}
