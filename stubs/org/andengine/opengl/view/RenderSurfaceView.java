package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Stand-in for AndEngine's RenderSurfaceView: a plain View here, as nothing is rendered. It hands
 * its touches to the engine.
 */
public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine, final BaseGameActivity pBaseGameActivity) {
		this.mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		return this.mEngine != null ? this.mEngine.onTouch(this, pMotionEvent) : super.onTouchEvent(pMotionEvent);
	}
}
