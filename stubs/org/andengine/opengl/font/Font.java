package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's Font: a typeface at a size. Glyphs are never drawn; the
 * size gives a Text its measure.
 */
public class Font {
	private final FontManager mFontManager;
	private final ITexture mTexture;
	private final Typeface mTypeface;
	private final float mSize;

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface,
			final float pSize) {
		this.mFontManager = pFontManager;
		this.mTexture = pTexture;
		this.mTypeface = pTypeface;
		this.mSize = pSize;
	}

	public Typeface getTypeface() {
		return this.mTypeface;
	}

	public float getLineHeight() {
		return this.mSize;
	}

	public void load() {
		this.mTexture.load();
		this.mFontManager.loadFont(this);
	}
}
