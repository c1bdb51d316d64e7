package org.andengine.engine.handler;

/** Stand-in for AndEngine's IUpdateHandler: told of the time passed on each engine tick. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
