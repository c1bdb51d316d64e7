package org.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

/**
 * Stand-in for AndEngine's BaseGameActivity. onCreate makes the engine from the game's options,
 * applies them to the window and sets the content view. The first onResume creates the game:
 * resources, then the scene (set on the engine), then its population; after that the game is
 * loaded. The engine runs while the activity is resumed.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGameCreated;
	private boolean mGameLoaded;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final EngineOptions engineOptions = this.onCreateEngineOptions();
		this.mEngine = this.onCreateEngine(engineOptions);
		this.applyEngineOptions(engineOptions);
		this.onSetContentView();
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	private void applyEngineOptions(final EngineOptions pEngineOptions) {
		final Window window = this.getWindow();
		if (pEngineOptions.isFullscreen()) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (pEngineOptions.getWakeLockOptions() == WakeLockOptions.SCREEN_ON) {
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		// Only a fixed portrait orientation is applied here. AndEngine also applies the landscape
		// and sensor orientations, so any other option leaves the orientation to the system in
		// this stub.
		if (pEngineOptions.getScreenOrientation() == ScreenOrientation.PORTRAIT_FIXED) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	protected void onSetContentView() {
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
		this.setContentView(this.mRenderSurfaceView, createSurfaceViewLayoutParams());
	}

	public static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		return layoutParams;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// AndEngine creates the game on the render thread once its surface exists. This stub runs
		// all three steps on the UI thread at the first onResume, before the engine starts.
		if (!this.mGameCreated) {
			this.mGameCreated = true;
			this.onCreateGame();
		}
		this.mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
	}

	private void onCreateGame() {
		try {
			this.onCreateResources(new OnCreateResourcesCallback() {
				@Override
				public void onCreateResourcesFinished() {
					BaseGameActivity.this.onCreateSceneStep();
				}
			});
		} catch (final IOException e) {
			// AndEngine logs a failure in these creation steps. This stub wraps it in an
			// IllegalStateException thrown from onResume.
			throw new IllegalStateException("Creating the game's resources failed.", e);
		}
	}

	private void onCreateSceneStep() {
		try {
			this.onCreateScene(new OnCreateSceneCallback() {
				@Override
				public void onCreateSceneFinished(final Scene pScene) {
					BaseGameActivity.this.mEngine.setScene(pScene);
					BaseGameActivity.this.onPopulateSceneStep(pScene);
				}
			});
		} catch (final IOException e) {
			throw new IllegalStateException("Creating the game's scene failed.", e);
		}
	}

	private void onPopulateSceneStep(final Scene pScene) {
		try {
			this.onPopulateScene(pScene, new OnPopulateSceneCallback() {
				@Override
				public void onPopulateSceneFinished() {
					BaseGameActivity.this.mGameLoaded = true;
				}
			});
		} catch (final IOException e) {
			throw new IllegalStateException("Populating the game's scene failed.", e);
		}
	}

	public boolean isGameLoaded() {
		return this.mGameLoaded;
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return this.mEngine.getFontManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}
}
