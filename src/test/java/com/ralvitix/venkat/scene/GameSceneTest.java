/*
 * Plays GameScene from the menu through the AppTest touch helpers. It checks movement on the 3x3
 * grid, the star and score, the score tiers, game over with the saved best and the leaderboard
 * submission, pause, and back. Tiles are numbered 0-8 row by row from the top, as moveTo's /3 and
 * %3 assume, so 4 is the centre and swiping up from 4 reaches 1. The private score, createEnemy
 * and gameOver are reached through reflection. holdEnemies freezes the enemy container so that
 * moves can be checked without being hit.
 */
package com.ralvitix.venkat.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.Games;
import com.ralvitix.venkat.AppTest;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class GameSceneTest extends AppTest {
	/**
	 * These are the titles accepted when the score beats the stored best. OTHER_TITLES are the
	 * ones expected for a score below it.
	 */
	private static final List<String> NEW_BEST_TITLES = Arrays.asList("Yellru Defeat", "Jasti Highscore!",
			"Matte Chennag", "Last Contestant");
	private static final List<String> OTHER_TITLES = Arrays.asList("Game Over", "E Score", "Yella contestant",
			"Bekitta!", "E Game!", "Yak Adalla!");

	private GameScene game() {
		return (GameScene) scene();
	}

	/** From the menu: Play, then wait for the game scene and its grid to settle. */
	private void openGame() {
		// Play is at (240, 630). The menu switches 2.5 s later, and the remaining 0.2 s plus 0.8 s
		// let the grid settle.
		tap(240, 630);
		idle(2.7);
		idle(0.8);
	}

	private int playerTile() {
		return tileOf(game().obstacles, game().spritePlayer);
	}

	private int starTile() {
		return tileOf(game().obstacles, game().spriteStar);
	}

	private void moveTo(int tile) {
		moveTo(game().obstacles, game().spritePlayer, tile);
	}

	/** Enemies already spawned stay where they are and hit nothing. */
	private void holdEnemies() {
		// Held enemies still let new ones be added to the container, as the count check after
		// unpausing in the pause test shows.
		game().entBlackContainer.setIgnoreUpdate(true);
	}

	private static Object call(Object target, String name) throws Exception {
		// getDeclaredMethod searches only the target's own class and needs a method with no
		// arguments.
		Method method = target.getClass().getDeclaredMethod(name);
		method.setAccessible(true);
		return method.invoke(target);
	}

	private static void setScore(GameScene game, int score) throws Exception {
		// Writes the private int score directly, without collecting stars.
		Field field = GameScene.class.getDeclaredField("score");
		field.setAccessible(true);
		field.setInt(game, score);
	}

	@Test
	public void firstSwipeStartsTheEnemiesAndSwipesMoveOneCell() {
		openMenu();
		openGame();
		// The player starts on the centre tile, and no enemy exists until the first swipe.
		assertEquals(4, playerTile());
		assertEquals(0, game().entBlackContainer.getChildCount());
		swipeStep(0, 1);
		// Swiping up from 4 lands on 1, and this first move is also what spawns the first enemy.
		assertEquals(1, playerTile());
		assertEquals(1, game().entBlackContainer.getChildCount());
		holdEnemies();
		// Then right to 2, down to 5 and left back to 4, one cell per swipe.
		swipeStep(1, 0);
		assertEquals(2, playerTile());
		swipeStep(0, -1);
		assertEquals(5, playerTile());
		swipeStep(-1, 0);
		assertEquals(4, playerTile());
	}

	@Test
	public void swipesAtTheGridsEdgesHold() {
		openMenu();
		openGame();
		swipeStep(0, 1);
		holdEnemies();
		moveTo(0);
		// Swipes that would leave the grid, up or left from corner 0 and down or right from corner
		// 8, leave the player where they are.
		swipeStep(0, 1);
		swipeStep(-1, 0);
		assertEquals(0, playerTile());
		moveTo(8);
		swipeStep(0, -1);
		swipeStep(1, 0);
		assertEquals(8, playerTile());
	}

	@Test
	public void starAddsAPointMovesAndTheBestLabelFollows() {
		openMenu();
		openGame();
		// With no stored best the label starts at 0 and follows the score, so one star makes it
		// "Best: 1".
		assertEquals("Best: 0", game().txtBest.getText().toString());
		int star = starTile();
		moveTo(star);
		assertEquals("1", game().txtScore.getText().toString());
		assertEquals("Best: 1", game().txtBest.getText().toString());
		// After it is collected the star moves to another tile that is still on the grid.
		assertNotEquals(star, starTile());
		assertTrue(starTile() >= 0);
	}

	@Test
	public void storedBestAboveTheScoreStaysOnTheLabel() {
		// A stored best of 10 is above a score of 1, so the label keeps showing 10.
		prefs().edit().putInt("best", 10).commit();
		openMenu();
		openGame();
		moveTo(starTile());
		assertEquals("1", game().txtScore.getText().toString());
		assertEquals("Best: 10", game().txtBest.getText().toString());
	}

	@Test
	public void scoreTiersSetSpeedStarBackgroundAndContestant() throws Exception {
		openMenu();
		openGame();
		GameScene game = game();
		// score, enemy travel time, spawn interval, star tile, contestant label
		Object[][] tiers = { { 10, 5f, 2.5f, 0, "Contestant 1" }, { 11, 4f, 1f, 1, "Contestant 2" },
				{ 30, 4f, 1f, 1, "Contestant 2" }, { 31, 3f, 1f, 2, "Contestant 3" },
				{ 61, 3f, 0.8f, 3, "Contestant 4" }, { 101, 3f, 0.7f, 4, "Contestant 5" },
				{ 151, 3f, 0.6f, 5, "Contestant 6" } };
		// Each row sets the score and then calls createEnemy, where the test expects the tier to
		// take effect. For example, 30 still gives 4, 1, frame 1 and Contestant 2, while 31 gives
		// 3, 1, frame 2 and Contestant 3.
		for (Object[] tier : tiers) {
			setScore(game, (Integer) tier[0]);
			call(game, "createEnemy");
			String score = "score " + tier[0];
			assertEquals(score, (Float) tier[1], game.speedBlack, 0);
			assertEquals(score, (Float) tier[2], game.speedWhite, 0);
			assertEquals(score, tier[3], game.spriteStar.getCurrentTileIndex());
			assertEquals(score, tier[4], game.txtLevel.getText().toString());
		}
		// The background's red channel is checked only once, after the last tier (score 151).
		assertEquals(0.23f, game.rectBackground1.getColor().getRed(), 0);
	}

	@Test
	public void hitEndsTheGameSavesTheNewBestAndReplayStartsAnother() {
		openMenu();
		signIn();
		openGame();
		moveTo(starTile());
		assertEquals("1", game().txtScore.getText().toString());
		// In the middle row an enemy crosses 2.25-2.75 s after it spawns, before the next one
		// comes, so following the newest enemy's column there meets it.
		for (int step = 0; step < 60 && !game().spritePlayer.isIgnoreUpdate(); step++) {
			// The newest enemy is always the last child of the container.
			Entity enemy = game().entBlackContainer.getChildByIndex(game().entBlackContainer.getChildCount() - 1);
			// Turns the enemy's x into a column, with column 0 at 165 and a pitch of 75, so x
			// values of 165, 240 and 315 give columns 0, 1 and 2.
			int column = Math.round((enemy.getX() - 165) / 75);
			int tile = playerTile();
			// Off the middle row the player first steps toward it, then lines up with the enemy's
			// column, and otherwise waits 0.1 s.
			if (tile >= 0 && tile / 3 != 1) {
				swipeStep(0, tile / 3 == 0 ? -1 : 1);
			} else if (tile >= 0 && column != tile % 3) {
				swipeStep(column < tile % 3 ? -1 : 1, 0);
			} else {
				idle(0.1);
			}
		}
		// The player ignoring updates is how the test detects that the game is over.
		assertTrue(game().spritePlayer.isIgnoreUpdate());
		assertFalse(resources().myMusicObj.isPlaying());
		// The saved best and the submitted score both come from the game's end.
		List<Long> submitted = Games.Leaderboards.getSubmittedScores("YOUR_LEADERBOARD_ID");
		// The last submitted score is the one from this game, and it must match the best stored in
		// the preferences.
		long score = submitted.get(submitted.size() - 1);
		assertTrue(score >= 1);
		assertEquals(score, prefs().getInt("best", 0));
		assertTrue(NEW_BEST_TITLES.contains(game().txtGameOver.getText().toString()));

		// The pause button, still on screen, takes no tap once the game is over.
		tap(60, 750);
		assertFalse(game().isPause);
		idle(3);
		// After 3 s a new best brings up the balloon, and the replay button sits at y 200.
		assertTrue(game().spriteBallon != null);
		assertEquals(200, game().spriteReload.getY(), 0);
		tap(40, 755);
		// When signed in, the game-over leaderboard button at (40, 755) starts an activity for
		// result with request code 101.
		IntentForResult leaderboard = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(101, leaderboard.requestCode);

		GameScene finished = game();
		// Replay at (240, 200) builds a new GameScene instead of resetting the old one, so its
		// score label starts at "0".
		tap(240, 200);
		assertNotSame(finished, game());
		assertEquals("0", game().txtScore.getText().toString());
	}

	@Test
	public void gameOverBelowTheBestKeepsItAndShowsNoBalloons() throws Exception {
		prefs().edit().putInt("best", 5).commit();
		openMenu();
		openGame();
		int submittedBefore = Games.Leaderboards.getSubmittedScores("YOUR_LEADERBOARD_ID").size();
		// Score 0 is below the stored best of 5, so the best is kept, nothing is submitted and no
		// balloon appears.
		call(game(), "gameOver");
		assertTrue(OTHER_TITLES.contains(game().txtGameOver.getText().toString()));
		assertEquals(5, prefs().getInt("best", 0));
		assertEquals(submittedBefore, Games.Leaderboards.getSubmittedScores("YOUR_LEADERBOARD_ID").size());
		idle(3);
		assertNull(game().spriteBallon);
		// Without sign-in the leaderboard button only shows a toast.
		tap(40, 755);
		assertEquals("SignIn to google account in MENU window.", latestToast());
	}

	@Test
	public void pauseFreezesTheGameAndOnlyItsButtonTakesTouches() {
		openMenu();
		openGame();
		swipeStep(0, 1);
		holdEnemies();
		idle(1.1);
		tap(60, 750);
		assertTrue(game().isPause);
		assertEquals(1, game().btnPlayPause.getCurrentTileIndex());
		// These snapshots are taken while paused. Three seconds of idling and a swipe must change
		// neither, and the player stays on tile 1.
		int enemies = game().entBlackContainer.getChildCount();
		float starRotation = game().spriteStar.getRotation();
		idle(3);
		swipeStep(1, 0);
		assertEquals(enemies, game().entBlackContainer.getChildCount());
		assertEquals(starRotation, game().spriteStar.getRotation(), 0);
		assertEquals(1, playerTile());

		tap(60, 750);
		assertFalse(game().isPause);
		assertEquals(0, game().btnPlayPause.getCurrentTileIndex());
		// After unpausing, 2.6 s brings new enemies, and a swipe right moves the player from 1 to
		// 2 again.
		idle(2.6);
		assertTrue(game().entBlackContainer.getChildCount() > enemies);
		swipeStep(1, 0);
		assertEquals(2, playerTile());
	}

	@Test
	public void backInTheGameReturnsToAFreshMenu() {
		openMenu();
		openGame();
		// SceneManager builds a new MainMenuScene on every return instead of reusing the old one.
		pressBack();
		assertTrue(scene() instanceof MainMenuScene);
	}
}
