/*
 * Checks how MainActivity starts and runs, through the AppTest helpers. It covers the splash
 * handing over to the menu, the looping music and how the isMusic preference and pause/resume
 * control it, the ad banner at the bottom, and back on the menu ending the process. Each test
 * builds its own activity and moves time forward by idling the paused main looper.
 */
package com.ralvitix.venkat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralvitix.venkat.scene.MainMenuScene;
import com.ralvitix.venkat.scene.SplashScene;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

	@Test
	public void startShowsTheSplashForTwoSecondsThenTheMenuWithMusic() {
		// The activity is built here instead of through openMenu so the splash can be checked
		// before any looper time has passed.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		assertTrue(scene() instanceof SplashScene);
		// At 1.9 s the 2 s timer has not yet fired; 0.2 s more passes it, so the menu must be
		// showing by 2.1 s.
		idle(1.9);
		assertTrue(scene() instanceof SplashScene);
		idle(0.2);
		assertTrue(scene() instanceof MainMenuScene);
		assertTrue(resources().myMusicObj.isPlaying());
		assertTrue(resources().myMusicObj.isLooping());
	}

	@Test
	public void startWithMusicOffKeepsItSilent() {
		// The flag is stored before the app starts, so the menu reads music as off from the
		// beginning.
		prefs().edit().putBoolean("isMusic", false).commit();
		openMenu();
		assertFalse(resources().myMusicObj.isPlaying());
	}

	@Test
	public void pauseStopsTheMusicAndResumePlaysItWhenMusicIsOn() {
		openMenu();
		controller.pause();
		assertFalse(resources().myMusicObj.isPlaying());
		// With isMusic not stored at all, resume plays the music again at volume 0.5.
		controller.resume();
		assertTrue(resources().myMusicObj.isPlaying());
		assertEquals(0.5f, resources().myMusicObj.getVolume(), 0);

		// Only the stored flag is changed here, not the menu icon, and the test expects resume to
		// stay silent.
		prefs().edit().putBoolean("isMusic", false).commit();
		controller.pause();
		controller.resume();
		assertFalse(resources().myMusicObj.isPlaying());
	}

	@Test
	public void adBannerSitsAtTheBottomAndRequestsAnAd() {
		openMenu();
		// The ad frame is the second child of the render view's parent, and the banner is the
		// first child of that frame.
		ViewGroup layout = (ViewGroup) renderView().getParent();
		ViewGroup adFrame = (ViewGroup) layout.getChildAt(1);
		AdView adView = (AdView) adFrame.getChildAt(0);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				((FrameLayout.LayoutParams) adView.getLayoutParams()).gravity);
		// The banner's bottom edge equals the frame's height, so it rests on the frame's lower
		// edge.
		assertEquals(adFrame.getHeight(), adView.getBottom());
		assertEquals(AdSize.SMART_BANNER, adView.getAdSize());
		assertTrue(adView.getAdUnitId().startsWith("ca-app-pub-"));
		assertTrue(adView.isLoading());
	}

	@Test
	public void backOnTheMenuEndsTheProcess() {
		openMenu();
		SecurityManager previous = System.getSecurityManager();
		// This manager turns System.exit into an ExitCalled exception, so the test can read the
		// status instead of the JVM stopping. Its permission checks are empty so that nothing else
		// is refused.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new ExitCalled(status);
			}

			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkPermission(Permission permission, Object context) {
			}
		});
		try {
			pressBack();
			// This line is reached only if pressBack returns without calling System.exit.
			throw new AssertionError("back on the menu did not end the process");
		} catch (ExitCalled e) {
			assertEquals(0, e.status);
		} finally {
			// The previous manager is restored in finally, so later tests run without this one.
			System.setSecurityManager(previous);
		}
	}

	/**
	 * Carries the exit status out of checkExit and is a SecurityException, the exception type that
	 * checkExit declares.
	 */
	private static final class ExitCalled extends SecurityException {
		private static final long serialVersionUID = 1L;
		final int status;

		ExitCalled(int status) {
			this.status = status;
		}
	}
}
