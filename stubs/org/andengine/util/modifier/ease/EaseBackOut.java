package org.andengine.util.modifier.ease;

/** Stand-in for AndEngine's EaseBackOut: overshoots the end a little, then settles. */
public class EaseBackOut implements IEaseFunction {
	private static final EaseBackOut INSTANCE = new EaseBackOut();

	public static EaseBackOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return 1 - EaseBackIn.getInstance().getPercentage(pDuration - pSecondsElapsed, pDuration);
	}
}
