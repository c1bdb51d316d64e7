package com.ralvitix.venkat.base;

import android.app.Activity;

import com.ralvitix.venkat.manager.ResourcesManager;
import com.ralvitix.venkat.manager.SceneManager.SceneType;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Base of every scene. The shared objects are taken from ResourcesManager, so prepareManager must
 * have run. The constructor calls createScene before a subclass's own field initializers run.
 */
public abstract class BaseScene extends Scene
{
	protected Engine engine;
	// Static, so the static helpers of the menu and online scenes can reach the activity.
	protected static Activity activity;
	protected ResourcesManager resourcesManager;
	protected VertexBufferObjectManager vbom;
	protected BoundCamera camera;

	public BaseScene()
	{
		this.resourcesManager = ResourcesManager.getInstance();
		this.engine = resourcesManager.engine;
		activity = resourcesManager.activity;
		this.vbom = resourcesManager.vbom;
		this.camera = resourcesManager.camera;
		createScene();
	}

	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneType getSceneType();

	public abstract void disposeScene();
}
