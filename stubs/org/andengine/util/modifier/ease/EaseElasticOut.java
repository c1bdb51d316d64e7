package org.andengine.util.modifier.ease;

/** Stand-in for AndEngine's EaseElasticOut: springs past the end and swings back to rest. */
public class EaseElasticOut implements IEaseFunction {
	private static final EaseElasticOut INSTANCE = new EaseElasticOut();
	/** The swing's period, as a share of the duration. */
	private static final double PERIOD = 0.3;

	public static EaseElasticOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final double t = pSecondsElapsed / pDuration;
		if (t <= 0) {
			return 0;
		}
		if (t >= 1) {
			return 1;
		}
		return (float) (Math.pow(2, -10 * t) * Math.sin((t - PERIOD / 4) * (2 * Math.PI) / PERIOD) + 1);
	}
}
