package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Stand-in for AndEngine's LoopEntityModifier: repeats its modifier without end. */
public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier mModifier;

	/**
	 * Unlike AndEngine's, which also takes a loop count and a loop listener, this stub always
	 * loops without end.
	 */
	public LoopEntityModifier(final IEntityModifier pModifier) {
		this.mModifier = pModifier;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float secondsLeft = pSecondsElapsed;
		while (secondsLeft > 0) {
			final float used = this.mModifier.onUpdate(secondsLeft, pItem);
			secondsLeft -= used;
			if (this.mModifier.isFinished()) {
				this.mModifier.reset();
			} else if (used <= 0) {
				break;
			}
			if (this.mModifier.getDuration() <= 0) {
				break;
			}
		}
		return pSecondsElapsed;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void reset() {
		this.mModifier.reset();
	}

	@Override
	public float getDuration() {
		return Float.POSITIVE_INFINITY;
	}
}
