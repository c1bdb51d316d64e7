package org.andengine.engine.options.resolutionpolicy;

/** Stand-in for AndEngine's IResolutionPolicy: how the camera's world fits the render view. */
public interface IResolutionPolicy {
}
