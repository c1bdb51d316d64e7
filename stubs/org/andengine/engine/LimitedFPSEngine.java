package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

/** Stand-in for AndEngine's LimitedFPSEngine: ticks at most the given number of times a second. */
public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions, (long) Math.ceil(1000.0 / pFramesPerSecond));
	}
}
