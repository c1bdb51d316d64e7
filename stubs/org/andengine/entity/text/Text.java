package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Text. Nothing is drawn, so the size comes from the font: each line is
 * one font height tall and each character half a font height wide. As in the engine, the initial
 * string reserves room for its number of characters, and a longer text does not fit.
 */
public class Text extends Shape {
	private static final float CHARACTER_WIDTH_PER_HEIGHT = 0.5f;

	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText,
			final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		this.mFont = pFont;
		this.mCharactersMaximum = pText.length();
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) {
		if (pText.length() > this.mCharactersMaximum) {
			throw new IllegalStateException("\"" + pText + "\" is longer than the "
					+ this.mCharactersMaximum + " characters reserved");
		}
		this.mText = pText;
		final String[] lines = pText.toString().split("\n", -1);
		int longest = 0;
		for (final String line : lines) {
			longest = Math.max(longest, line.length());
		}
		final float lineHeight = this.mFont.getLineHeight();
		this.mWidth = longest * lineHeight * CHARACTER_WIDTH_PER_HEIGHT;
		this.mHeight = lines.length * lineHeight;
	}
}
