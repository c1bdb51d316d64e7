package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** Stand-in for AndEngine's TextureRegion: a part of a texture, as large as its image. */
public class TextureRegion {
	private final ITexture mTexture;
	private final float mWidth, mHeight;

	public TextureRegion(final ITexture pTexture, final float pWidth, final float pHeight) {
		this.mTexture = pTexture;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public ITexture getTexture() {
		return this.mTexture;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
