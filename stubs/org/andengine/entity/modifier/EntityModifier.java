package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's timed entity modifiers: tells its listener when the first tick starts
 * it and when its time is up. The last tick applies a share of exactly 1, so a value modifier ends
 * on its end value.
 */
public abstract class EntityModifier implements IEntityModifier {
	protected final float mDuration;
	private final IEntityModifierListener mModifierListener;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;
	private boolean mStarted, mFinished;

	protected EntityModifier(final float pDuration, final IEntityModifierListener pModifierListener,
			final IEaseFunction pEaseFunction) {
		this.mDuration = pDuration;
		this.mModifierListener = pModifierListener;
		this.mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			if (this.mModifierListener != null) {
				this.mModifierListener.onModifierStarted(this, pItem);
			}
		}
		final float secondsLeft = this.mDuration - this.mSecondsElapsed;
		if (pSecondsElapsed >= secondsLeft) {
			this.mSecondsElapsed = this.mDuration;
			this.mFinished = true;
			this.onApply(pItem, 1);
			if (this.mModifierListener != null) {
				this.mModifierListener.onModifierFinished(this, pItem);
			}
			return secondsLeft;
		}
		this.mSecondsElapsed += pSecondsElapsed;
		this.onApply(pItem, this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration));
		return pSecondsElapsed;
	}

	/** Applies the given share of the change; 1 means the end. */
	protected abstract void onApply(IEntity pItem, float pPercentage);

	protected static float valueAt(final float pFrom, final float pTo, final float pPercentage) {
		return pPercentage == 1 ? pTo : pFrom + (pTo - pFrom) * pPercentage;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mStarted = false;
		this.mFinished = false;
	}

	@Override
	public float getDuration() {
		return this.mDuration;
	}
}
