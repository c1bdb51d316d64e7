package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Engine, without a GL thread: while started it ticks on the main
 * looper, with the time passed taken from SystemClock. Each tick runs the update handlers, then
 * the scene. Touches on the render view become scene touches: pixels to camera units, y up.
 */
public class Engine {
	private static final long DEFAULT_FRAME_MILLIS = 16;

	private final Camera mCamera;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final MusicManager mMusicManager;
	private final SoundManager mSoundManager;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final long mFrameMillis;
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMillis;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - Engine.this.mLastTickMillis) / 1000f;
			Engine.this.mLastTickMillis = now;
			Engine.this.onUpdate(secondsElapsed);
			if (Engine.this.mRunning) {
				Engine.this.mHandler.postDelayed(this, Engine.this.mFrameMillis);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this(pEngineOptions, DEFAULT_FRAME_MILLIS);
	}

	protected Engine(final EngineOptions pEngineOptions, final long pFrameMillis) {
		this.mCamera = pEngineOptions.getCamera();
		this.mFrameMillis = pFrameMillis;
		this.mMusicManager = pEngineOptions.getAudioOptions().needsMusic() ? new MusicManager() : null;
		this.mSoundManager = pEngineOptions.getAudioOptions().needsSound() ? new SoundManager() : null;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTickMillis = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, this.mFrameMillis);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	/** Handlers run over a copy; one taken out by an earlier handler in the same tick does not run. */
	protected void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			if (this.mUpdateHandlers.contains(updateHandler)) {
				updateHandler.onUpdate(pSecondsElapsed);
			}
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	/** The camera's world is stretched over the whole view, so a pixel maps by the two sizes. */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (this.mScene != null && pView.getWidth() > 0 && pView.getHeight() > 0) {
			final float x = pMotionEvent.getX() / pView.getWidth() * this.mCamera.getWidth();
			final float y = (1 - pMotionEvent.getY() / pView.getHeight()) * this.mCamera.getHeight();
			this.mScene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getActionMasked(), x, y, pMotionEvent));
		}
		// Returns true even while the engine is stopped or has no scene, where AndEngine's Engine
		// returns false while it is not running.
		return true;
	}

	public MusicManager getMusicManager() {
		if (this.mMusicManager == null) {
			throw new IllegalStateException("Music is off: EngineOptions.getAudioOptions().setNeedsMusic(true).");
		}
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		if (this.mSoundManager == null) {
			throw new IllegalStateException("Sound is off: EngineOptions.getAudioOptions().setNeedsSound(true).");
		}
		return this.mSoundManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}
}
