package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

/** Stand-in for AndEngine's TextOptions: how a Text's lines line up. */
public class TextOptions {
	private final HorizontalAlign mHorizontalAlign;

	public TextOptions(final HorizontalAlign pHorizontalAlign) {
		this.mHorizontalAlign = pHorizontalAlign;
	}

	public HorizontalAlign getHorizontalAlign() {
		return this.mHorizontalAlign;
	}
}
