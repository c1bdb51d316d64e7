package com.ralvitix.venkat.scene;

import com.ralvitix.venkat.base.BaseScene;
import com.ralvitix.venkat.manager.SceneManager.SceneType;

import org.andengine.entity.sprite.Sprite;

/**
 * Shows the splash image until MainActivity's 2 second timer asks for the menu.
 */
public class SplashScene extends BaseScene
{
	@Override
	public void createScene()
	{
		attachChild(new Sprite(camera.getCenterX(), camera.getCenterY(), resourcesManager.splash_region, vbom));
	}

	@Override
	public void onBackKeyPressed()
	{
	}

	@Override
	public SceneType getSceneType()
	{
		return SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene()
	{
	}
}
