package org.andengine.opengl.texture;

/** Stand-in for AndEngine's TextureOptions; filtering means nothing without drawing. */
public final class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
