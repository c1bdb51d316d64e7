package org.andengine.input.touch;

import android.view.MotionEvent;

/** Stand-in for AndEngine's TouchEvent: a touch in scene coordinates, with its MotionEvent. */
public class TouchEvent {
	private final int mAction;
	private final float mX, mY;
	private final MotionEvent mMotionEvent;

	public TouchEvent(final int pAction, final float pX, final float pY, final MotionEvent pMotionEvent) {
		this.mAction = pAction;
		this.mX = pX;
		this.mY = pY;
		this.mMotionEvent = pMotionEvent;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public boolean isActionDown() {
		return this.mAction == MotionEvent.ACTION_DOWN;
	}

	public boolean isActionUp() {
		return this.mAction == MotionEvent.ACTION_UP;
	}

	/** Up and cancel both end a touch. */
	public boolean isActionUpOrCancel() {
		return this.isActionUp() || this.mAction == MotionEvent.ACTION_CANCEL;
	}

	public MotionEvent getMotionEvent() {
		return this.mMotionEvent;
	}
}
