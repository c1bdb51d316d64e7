package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

/**
 * Stand-in for AndEngine's CameraScene: a scene placed in camera coordinates. The camera here
 * never moves, so those are the scene coordinates.
 */
public class CameraScene extends Scene {
	public CameraScene(final Camera pCamera) {
	}
}
