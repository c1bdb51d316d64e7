package org.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for AndEngine's FillResolutionPolicy: the camera's world is stretched over the whole
 * render view, which is how the Engine maps touches.
 */
public class FillResolutionPolicy implements IResolutionPolicy {
}
