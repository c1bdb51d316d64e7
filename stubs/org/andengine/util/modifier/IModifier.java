package org.andengine.util.modifier;

/**
 * Stand-in for AndEngine's IModifier: a change spread over time, applied to an item on each
 * update tick.
 */
public interface IModifier<T> {
	/** Advances the modifier and returns how many of the given seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();

	float getDuration();
}
