/*
 * Drives MainMenuScene through taps and stored preferences. It covers the coin count and
 * best-score badge, the rating counter and dialog, the music and sound toggles, share,
 * leaderboards, sign-in, offline behaviour and the delayed Play. newMenu rebuilds the menu through
 * SceneManager's return path, so a test can change preferences and see a menu built from them
 * without restarting the activity.
 */
package com.ralvitix.venkat.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.games.leaderboard.Leaderboards;
import com.ralvitix.venkat.AppTest;
import com.ralvitix.venkat.manager.SceneManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainMenuSceneTest extends AppTest {

	private MainMenuScene menu() {
		return (MainMenuScene) scene();
	}

	private void newMenu() {
		// This works from the menu as well, because backToMenu disposes whichever scene is
		// current.
		SceneManager.getInstance().loadBackMenuFromGame(activity.getEngine());
	}

	@Test
	public void menuShowsTheSavedCoinsAndTheBestScoreBadge() {
		prefs().edit().putInt("totalcoins", 1234).putInt("best", 45).commit();
		openMenu();
		assertEquals("1234", menu().txtTotalEarnings.getText().toString());
		// With a best of 45 the no-contestants sprite is detached, and the animated badge is
		// attached to the menu on frame 1.
		assertNull(menu().spriteNoContestants.getParent());
		assertSame(menu(), menu().aniContestants.getParent());
		assertEquals(1, menu().aniContestants.getCurrentTileIndex());
	}

	@Test
	public void badgeFollowsTheBestScoreRanges() {
		openMenu();
		// Each pair is a best score and its expected badge frame, where -1 means the
		// no-contestants sprite. Both ends of each range are tested, so 30 gives frame 0, 31 gives
		// frame 1, and 10 or below shows no badge.
		int[][] bestAndTile = { { 0, -1 }, { 10, -1 }, { 11, 0 }, { 30, 0 }, { 31, 1 }, { 60, 1 }, { 61, 2 },
				{ 100, 2 }, { 101, 3 }, { 150, 3 }, { 151, 4 }, { 500, 4 }, { 501, 5 } };
		for (int[] pair : bestAndTile) {
			prefs().edit().putInt("best", pair[0]).commit();
			newMenu();
			String best = "best " + pair[0];
			if (pair[1] < 0) {
				assertSame(best, menu(), menu().spriteNoContestants.getParent());
				assertNull(best, menu().aniContestants.getParent());
			} else {
				assertNull(best, menu().spriteNoContestants.getParent());
				assertEquals(best, pair[1], menu().aniContestants.getCurrentTileIndex());
			}
		}
	}

	@Test
	public void everyTenthMenuAsksForARatingUntilRated() {
		// A stored 9 becomes 10 on this start with no dialog. The next menu raises it to 11 and
		// shows the dialog, so the count goes up by one per menu.
		prefs().edit().putInt("ratecount", 9).commit();
		openMenu();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(10, prefs().getInt("ratecount", 0));

		newMenu();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals(11, prefs().getInt("ratecount", 0));
		// Accepting opens the store page through a VIEW intent and stores israte as true.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0.1);
		Intent store = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.ralvitix.hucchavenkat", store.getDataString());
		assertTrue(prefs().getBoolean("israte", false));

		prefs().edit().putInt("ratecount", 20).commit();
		// reset clears the earlier dialog, so a null latest dialog means none was shown this time.
		ShadowAlertDialog.reset();
		newMenu();
		// Once rated, a count of 20 neither brings the dialog nor goes up.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(20, prefs().getInt("ratecount", 0));
	}

	@Test
	public void musicAndSoundIconsToggleAndStoreTheirState() {
		openMenu();
		// The music icon is at (140, 70). The first tap stops the music, shows frame 1 and stores
		// isMusic false. The second tap plays it again at 0.8, which differs from the 0.5 used on
		// resume.
		tap(140, 70);
		assertFalse(resources().myMusicObj.isPlaying());
		assertEquals(1, menu().aniMusic.getCurrentTileIndex());
		assertFalse(prefs().getBoolean("isMusic", true));
		tap(140, 70);
		assertTrue(resources().myMusicObj.isPlaying());
		assertEquals(0.8f, resources().myMusicObj.getVolume(), 0);
		assertEquals(0, menu().aniMusic.getCurrentTileIndex());
		assertTrue(prefs().getBoolean("isMusic", false));

		// The sound icon at (210, 70) uses frames 2 and 3 and sets the sounds to volume 0 when
		// off. Turned back on, soundButton1 is at 0.5.
		tap(210, 70);
		assertEquals(3, menu().aniSound.getCurrentTileIndex());
		assertEquals(0f, resources().soundStar.getVolume(), 0);
		assertFalse(prefs().getBoolean("isSound", true));
		tap(210, 70);
		assertEquals(2, menu().aniSound.getCurrentTileIndex());
		assertEquals(0.5f, resources().soundButton1.getVolume(), 0);
		assertTrue(prefs().getBoolean("isSound", false));

		newMenu();
		// A rebuilt menu leaves soundButton1 at 0.4, not the toggle's 0.5.
		assertEquals(0.4f, resources().soundButton1.getVolume(), 0);
	}

	@Test
	public void shareOpensAChooserWithTheStoreLink() {
		openMenu();
		// Share at (280, 70) wraps a plain-text SEND intent, whose text holds the store link, in a
		// chooser.
		tap(280, 70);
		Intent chooser = nextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
				.contains("https://play.google.com/store/apps/details?id=com.ralvitix.hucchavenkat"));
	}

	@Test
	public void leaderboardsOpenOnlyWhenSignedIn() {
		openMenu();
		// Leaderboards at (350, 70) only shows a toast before sign-in. After sign-in it starts an
		// activity for result with code 102.
		tap(350, 70);
		assertEquals("SignIn to google account above.", latestToast());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		signIn();
		tap(350, 70);
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(102, started.requestCode);
		assertEquals(Leaderboards.ACTION_SHOW_ALL_LEADERBOARDS, started.intent.getAction());
	}

	@Test
	public void signInSwapsTheSignInButtonForTheOnlineButtons() {
		openMenu();
		assertTrue(menu().spriteSignIn.isVisible());
		assertFalse(menu().aniAutomatch.isVisible());
		// After the 1 s sign-in poll the online buttons replace Sign in, and a rebuilt menu keeps
		// the signed-in layout.
		tap(240, 370);
		idle(1.1);
		assertFalse(menu().spriteSignIn.isVisible());
		assertTrue(menu().aniAutomatch.isVisible());
		assertTrue(menu().aniSend.isVisible());
		assertTrue(menu().aniSee.isVisible());

		newMenu();
		assertFalse(menu().spriteSignIn.isVisible());
		assertTrue(menu().aniSee.isVisible());
	}

	@Test
	public void offlineButtonsOnlyShowAToast() {
		openMenu();
		// With every network disconnected, tapping Sign in only shows a toast, and the player
		// stays signed out.
		goOffline();
		tap(240, 370);
		assertEquals("Check your internet connection", latestToast());
		idle(1.1);
		assertFalse(activity.mHelper.isSignedIn());
		assertTrue(menu().spriteSignIn.isVisible());
		tap(350, 70);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		// Signs in through the helper instead of the button, which only shows a toast offline, so
		// that Auto-match at (110, 350) can be tried.
		activity.mHelper.beginUserInitiatedSignIn();
		idle(1.1);
		tap(110, 350);
		assertEquals("Check your internet connection", latestToast());
		assertTrue(scene() instanceof MainMenuScene);
	}

	@Test
	public void playOpensTheGameTwoAndAHalfSecondsLater() {
		openMenu();
		tap(240, 630);
		// Play leads to the game between 2.3 s and 2.7 s after the tap.
		idle(2.3);
		assertTrue(scene() instanceof MainMenuScene);
		idle(0.4);
		assertTrue(scene() instanceof GameScene);
	}
}
