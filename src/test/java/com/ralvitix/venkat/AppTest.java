package com.ralvitix.venkat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.ralvitix.venkat.base.BaseScene;
import com.ralvitix.venkat.manager.ResourcesManager;
import com.ralvitix.venkat.manager.SceneManager;

import java.time.Duration;
import java.util.List;

import org.andengine.entity.Entity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts MainActivity as the README's start does and plays it as a player would: taps and swipes
 * on the render view in camera units (480x800, y up), the back key, and time through the paused
 * main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void resetStaticState() {
		MainActivity.btnStatus = 0;
		MainActivity.Data = null;
		// The service outlives each test's app; an earlier app's listener must not hear invitations.
		Games.Invitations.registerInvitationListener(null, null);
	}

	protected SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Starts the app and waits until the menu shows with its entry animations done. */
	protected void openMenu() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle(4.2);
	}

	protected void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	protected BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	protected ResourcesManager resources() {
		return ResourcesManager.getInstance();
	}

	protected GoogleApiClient apiClient() {
		return MainActivity.mHelper.getApiClient();
	}

	protected View renderView() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	protected void tap(float x, float y) {
		long time = SystemClock.uptimeMillis();
		touch(time, time, MotionEvent.ACTION_DOWN, x, y);
		touch(time, time + 50, MotionEvent.ACTION_UP, x, y);
	}

	/** A quick finger stroke of 60 camera units from (x, y) in the given direction. */
	protected void swipe(float x, float y, float directionX, float directionY) {
		long time = SystemClock.uptimeMillis();
		touch(time, time, MotionEvent.ACTION_DOWN, x, y);
		touch(time, time + 10, MotionEvent.ACTION_MOVE, x + 30 * directionX, y + 30 * directionY);
		touch(time, time + 20, MotionEvent.ACTION_MOVE, x + 60 * directionX, y + 60 * directionY);
		touch(time, time + 30, MotionEvent.ACTION_UP, x + 60 * directionX, y + 60 * directionY);
	}

	/** One swipe on the game board, then time for the 0.2 s move to end. */
	protected void swipeStep(float directionX, float directionY) {
		swipe(240, 250, directionX, directionY);
		idle(0.25);
	}

	/** The index of the grid tile the entity stands on exactly, or -1. */
	protected static int tileOf(List<? extends Entity> tiles, Entity entity) {
		for (int i = 0; i < tiles.size(); i++) {
			if (tiles.get(i).getX() == entity.getX() && tiles.get(i).getY() == entity.getY()) {
				return i;
			}
		}
		return -1;
	}

	/** Swipes along the rows, then the columns, until the player stands on the tile (at most 4 swipes). */
	protected void moveTo(List<? extends Entity> tiles, Entity player, int tile) {
		for (int swipes = 0; swipes < 4 && tileOf(tiles, player) != tile; swipes++) {
			int from = tileOf(tiles, player);
			if (from / 3 != tile / 3) {
				swipeStep(0, from / 3 > tile / 3 ? 1 : -1);
			} else {
				swipeStep(from % 3 > tile % 3 ? -1 : 1, 0);
			}
		}
		assertEquals("the player's tile", tile, tileOf(tiles, player));
	}

	private void touch(long downTime, long eventTime, int action, float x, float y) {
		View view = renderView();
		float pixelX = x / 480 * view.getWidth();
		float pixelY = (1 - y / 800) * view.getHeight();
		MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, pixelX, pixelY, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void pressBack() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Taps Sign in on the menu and waits for the sign-in poll to show the online buttons. */
	protected void signIn() {
		tap(240, 370);
		idle(1.1);
	}

	protected void goOffline() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
			shadowOf(connectivity).setNetworkInfo(network.getType(), ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, network.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
		}
	}

	protected String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected Intent nextStartedActivity() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Answers the screen the app started for a result, as that screen would. */
	protected void answer(Intent started, Intent data) {
		shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_OK, data);
	}
}
