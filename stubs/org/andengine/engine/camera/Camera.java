package org.andengine.engine.camera;

/** Stand-in for AndEngine's Camera: the part of the world shown on the screen. */
public class Camera {
	private final float mXMin, mYMin, mWidth, mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mYMin = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getCenterX() {
		return this.mXMin + this.mWidth * 0.5f;
	}

	public float getCenterY() {
		return this.mYMin + this.mHeight * 0.5f;
	}

	/** Nothing is drawn, so the depth range is not kept. */
	public void setZClippingPlanes(final float pZNear, final float pZFar) {
	}
}
