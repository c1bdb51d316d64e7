package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another; time
 * left over when one ends goes to the next.
 */
public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrentIndex;

	/**
	 * An empty list is accepted here and counts as finished at once, unlike AndEngine's
	 * SequenceModifier, which throws IllegalArgumentException when given no modifiers.
	 */
	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		this.mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float secondsLeft = pSecondsElapsed;
		while (!this.isFinished()) {
			final IEntityModifier current = this.mModifiers[this.mCurrentIndex];
			secondsLeft -= current.onUpdate(secondsLeft, pItem);
			if (!current.isFinished()) {
				break;
			}
			this.mCurrentIndex++;
			if (secondsLeft <= 0) {
				break;
			}
		}
		return pSecondsElapsed - secondsLeft;
	}

	@Override
	public boolean isFinished() {
		return this.mCurrentIndex >= this.mModifiers.length;
	}

	@Override
	public void reset() {
		this.mCurrentIndex = 0;
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}

	@Override
	public float getDuration() {
		float duration = 0;
		for (final IEntityModifier modifier : this.mModifiers) {
			duration += modifier.getDuration();
		}
		return duration;
	}
}
