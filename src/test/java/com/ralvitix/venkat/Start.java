package com.ralvitix.venkat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralvitix.venkat.manager.SceneManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): MainActivity under Robolectric, the host here, through its real lifecycle;
 * the main looper runs past the 2 s splash, then the scene that shows is printed. Left out of the
 * default test run; run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Robolectric.buildActivity(MainActivity.class).setup();
		System.out.println("Showing: " + SceneManager.getInstance().getCurrentScene().getClass().getSimpleName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		System.out.println("Showing: " + SceneManager.getInstance().getCurrentScene().getClass().getSimpleName());
	}
}
