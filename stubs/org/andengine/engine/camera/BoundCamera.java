package org.andengine.engine.camera;

/** Stand-in for AndEngine's BoundCamera; it is never moved here, so it needs no bounds. */
public class BoundCamera extends Camera {
	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
