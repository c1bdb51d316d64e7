package org.andengine.util.modifier.ease;

/** Stand-in for AndEngine's EaseBackIn: pulls back a little before it moves on. */
public class EaseBackIn implements IEaseFunction {
	private static final EaseBackIn INSTANCE = new EaseBackIn();
	/** How far the motion overshoots backwards (about 10 %). */
	static final float OVERSHOOT = 1.70158f;

	public static EaseBackIn getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return t * t * ((OVERSHOOT + 1) * t - OVERSHOOT);
	}
}
