package org.andengine.util.modifier.ease;

/** Stand-in for AndEngine's EaseStrongOut: the mirror of EaseStrongIn, fast then slow. */
public class EaseStrongOut implements IEaseFunction {
	private static final EaseStrongOut INSTANCE = new EaseStrongOut();

	public static EaseStrongOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return 1 - EaseStrongIn.getInstance().getPercentage(pDuration - pSecondsElapsed, pDuration);
	}
}
