package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

/** Stand-in for AndEngine's Background: the colour a scene clears to. */
public class Background {
	private final Color mColor;

	public Background(final Color pColor) {
		this.mColor = pColor;
	}

	public Color getColor() {
		return this.mColor;
	}
}
