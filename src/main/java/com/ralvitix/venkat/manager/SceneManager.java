package com.ralvitix.venkat.manager;

import com.ralvitix.venkat.base.BaseScene;
import com.ralvitix.venkat.scene.GameScene;
import com.ralvitix.venkat.scene.MainMenuScene;
import com.ralvitix.venkat.scene.OnlineScene;
import com.ralvitix.venkat.scene.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;

/**
 * Singleton that switches scenes. Each switch disposes the scene it leaves, then creates the next
 * scene anew and shows it. Leaving the menu loads the game resources, which a replay reuses. The
 * menu is built anew on every return, so it reads its saved figures again.
 */
public class SceneManager
{
	public enum SceneType
	{
		SCENE_SPLASH,
		SCENE_MENU
	}

	private static final SceneManager INSTANCE = new SceneManager();

	private BaseScene currentScene;

	public static SceneManager getInstance()
	{
		return INSTANCE;
	}

	public BaseScene getCurrentScene()
	{
		return currentScene;
	}

	private void setScene(Engine engine, BaseScene scene)
	{
		currentScene = scene;
		engine.setScene(scene);
	}

	/** The engine shows the splash once the callback hands it over. */
	public void createSplashScene(OnCreateSceneCallback pOnCreateSceneCallback)
	{
		ResourcesManager.getInstance().loadSplashScreen();
		currentScene = new SplashScene();
		pOnCreateSceneCallback.onCreateSceneFinished(currentScene);
	}

	public void createMenuScene()
	{
		ResourcesManager resourcesManager = ResourcesManager.getInstance();
		resourcesManager.loadMenuResources();
		BaseScene splashScene = currentScene;
		setScene(resourcesManager.engine, new MainMenuScene());
		splashScene.disposeScene();
		resourcesManager.unloadSplashScreen();
	}

	public void loadGameScene(Engine engine)
	{
		engine.clearUpdateHandlers();
		ResourcesManager.getInstance().unloadMenuTextures();
		ResourcesManager.getInstance().loadGameResources();
		loadGameFromGame(engine);
	}

	public void loadOnlineScene(Engine engine)
	{
		engine.clearUpdateHandlers();
		ResourcesManager.getInstance().unloadMenuTextures();
		ResourcesManager.getInstance().loadGameResources();
		loadOnlineFromOnline(engine);
	}

	public void loadGameFromGame(Engine engine)
	{
		currentScene.disposeScene();
		setScene(engine, new GameScene());
	}

	public void loadOnlineFromOnline(Engine engine)
	{
		currentScene.disposeScene();
		setScene(engine, new OnlineScene());
	}

	public void loadBackMenuFromGame(Engine engine)
	{
		backToMenu(engine);
	}

	public void loadBackMenuFromOnline(Engine engine)
	{
		backToMenu(engine);
	}

	private void backToMenu(Engine engine)
	{
		currentScene.disposeScene();
		ResourcesManager.getInstance().loadMenuTextures();
		setScene(engine, new MainMenuScene());
	}
}
