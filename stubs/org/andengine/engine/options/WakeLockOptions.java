package org.andengine.engine.options;

/** Stand-in for AndEngine's WakeLockOptions: SCREEN_ON keeps the screen on while the game shows. */
public enum WakeLockOptions {
	SCREEN_ON
}
