package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's Scene: the root of an entity tree, with a background, touch areas and
 * an optional child scene laid over it. Touch areas are tried in the order they were registered;
 * the first that holds the point and takes the touch ends the search. With binding on action down,
 * the area that took the down gets the later moves and the up. A modal child scene stops this
 * scene's own update or touches.
 */
public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private ITouchArea mBoundTouchArea;
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate, mChildSceneModalTouch;

	/** Not kept: nothing is drawn. */
	public void setBackground(final Background pBackground) {
	}

	/** Not kept: nothing is drawn. */
	public void setBackgroundEnabled(final boolean pEnabled) {
	}

	/** A registered area is held once, so unregistering it once takes it out. */
	public void registerTouchArea(final ITouchArea pTouchArea) {
		if (!this.mTouchAreas.contains(pTouchArea)) {
			this.mTouchAreas.add(pTouchArea);
		}
	}

	public void unregisterTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.remove(pTouchArea);
		if (this.mBoundTouchArea == pTouchArea) {
			this.mBoundTouchArea = null;
		}
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	public void setChildScene(final Scene pChildScene) {
		this.setChildScene(pChildScene, false, false, false);
	}

	/** Nothing is drawn here, so modal drawing is not kept. */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate,
			final boolean pModalTouch) {
		pChildScene.mParent = this;
		this.mChildScene = pChildScene;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = this.mChildScene;
		if (childScene == null || !this.mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	/** Hands the touch to the child scene first, then to this scene's areas; true if taken. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene childScene = this.mChildScene;
		if (childScene != null) {
			if (childScene.onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			}
			if (this.mChildSceneModalTouch) {
				return false;
			}
		}
		final float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		if (this.mTouchAreaBindingOnActionDownEnabled && !pSceneTouchEvent.isActionDown()
				&& this.mBoundTouchArea != null) {
			final ITouchArea boundTouchArea = this.mBoundTouchArea;
			if (pSceneTouchEvent.isActionUpOrCancel()) {
				this.mBoundTouchArea = null;
			}
			return this.onAreaTouchEvent(boundTouchArea, pSceneTouchEvent, x, y);
		}
		for (final ITouchArea touchArea : new ArrayList<ITouchArea>(this.mTouchAreas)) {
			if (touchArea.contains(x, y) && this.onAreaTouchEvent(touchArea, pSceneTouchEvent, x, y)) {
				if (this.mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
					this.mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onAreaTouchEvent(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent,
			final float pX, final float pY) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pX, pY);
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
