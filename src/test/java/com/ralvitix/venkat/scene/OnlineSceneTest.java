/*
 * Plays OnlineScene against the Games service, covering auto-match, invitations sent and accepted,
 * the countdown and round, score messages between players, catches, results with coins and the
 * leaderboard, and the ways a room falls back to the menu. Each message is two bytes, a status
 * character followed by a score. 'S' carries a star count, and the tests show 'C' and 'X' both
 * marking the opponent caught. Private fields and gameOver(boolean) are reached through reflection
 * so the result rules can be checked without playing whole rounds. Room and match state such as
 * mRoomId, isAutomatch and isPlayer2Caught is held in static fields, which outlive each scene.
 */
package com.ralvitix.venkat.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.ralvitix.venkat.AppTest;
import com.ralvitix.venkat.manager.SceneManager;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class OnlineSceneTest extends AppTest {

	private OnlineScene online() {
		return (OnlineScene) scene();
	}

	/** From the menu: sign in, tap Auto-match and let the service answer. */
	private void autoMatch() {
		signIn();
		// Auto-match is at (110, 350), and 0.1 s gives the service time to answer with a room.
		tap(110, 350);
		idle(0.1);
	}

	/** Waits for the 3-2-1 countdown to end, then holds the enemies so the test is never caught. */
	private void playRound() {
		waitForRound();
		online().entBlackContainer.setIgnoreUpdate(true);
	}

	private void waitForRound() {
		// Polls in 0.05 s steps for up to 6 s until the first line-up sprite shows, which is what
		// marks the round as under way.
		for (int step = 0; step < 120 && !online().aniLineUp1.isVisible(); step++) {
			idle(0.05);
		}
	}

	private void collectStar() {
		// Walks to whichever tile the star is on at that moment.
		moveTo(online().obstacles, online().spritePlayer, tileOf(online().obstacles, online().spriteStar));
	}

	private static void set(Object target, String name, Object value) throws Exception {
		// The field is always looked up on OnlineScene, so target must be an OnlineScene.
		Field field = OnlineScene.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	private static void gameOver(OnlineScene online, boolean isFinished) throws Exception {
		Method method = OnlineScene.class.getDeclaredMethod("gameOver", boolean.class);
		method.setAccessible(true);
		method.invoke(online, isFinished);
	}

	private void receive(char status, int score) {
		// Feeds a message as if the opponent p_friend had sent it. The score is cast to one byte,
		// so it must fit in -128..127.
		online().onRealTimeMessageReceived(new RealTimeMessage("p_friend", new byte[] { (byte) status, (byte) score }));
	}

	/** Another player's invitation, as the service delivers it, with an avatar image file. */
	private Invitation invite(String name) throws Exception {
		// A real image is copied from the app's assets into a temp file, because the participant's
		// image is given as a file Uri.
		File avatar = File.createTempFile("avatar", ".png");
		try (InputStream in = activity.getAssets().open("gfx/game/baseavatar.png")) {
			Files.copy(in, avatar.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		Invitation invitation = new Invitation("inv_" + System.nanoTime(),
				new Participant("p_friend", "friend", name, Uri.fromFile(avatar), true));
		// On a signed-in menu, delivery leads to the inbox being started for result, which
		// acceptInvitation then checks and answers.
		Games.Invitations.deliver(invitation);
		idle(0.1);
		return invitation;
	}

	/** Signs in, accepts an invitation from the inbox and waits for the joined room. */
	private void joinInvitation(String inviterName) throws Exception {
		signIn();
		acceptInvitation(inviterName);
	}

	/** On the signed-in menu: accepts an invitation from the inbox and waits for the joined room. */
	private void acceptInvitation(String inviterName) throws Exception {
		Invitation invitation = invite(inviterName);
		IntentForResult inbox = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(10001, inbox.requestCode);
		assertEquals(Invitations.ACTION_SHOW_INBOX, inbox.intent.getAction());
		// The chosen invitation is returned in the "invitation" extra, and 0.3 s lets the room be
		// joined.
		answer(inbox.intent, new Intent().putExtra("invitation", invitation));
		idle(0.3);
	}

	@Test
	public void autoMatchWithNobodyOnlinePlaysASimulatedOpponentAndPaysCoins() throws Exception {
		prefs().edit().putInt("totalcoins", 100).commit();
		openMenu();
		autoMatch();
		// Even with nobody online the service gives a room_ id, and loading frame 1 shows while
		// the scene waits.
		assertTrue(OnlineScene.isAutomatch);
		assertTrue(OnlineScene.mRoomId.startsWith("room_"));
		assertEquals(1, online().aniTextLoading.getCurrentTileIndex());

		// After 35 s with no opponent the room is left and a simulated opponent plays. Its panel
		// slides to y 732, and the countdown starts one second later.
		idle(35);
		assertNull(OnlineScene.mRoomId);
		idle(1.1);
		assertEquals(732, online().rectPlayer2.getY(), 0);
		assertTrue(online().txtGameStart.isVisible());
		idle(1);
		assertEquals("Game starts in...2", online().txtGameStart.getText().toString());
		playRound();
		assertFalse(online().txtGameStart.isVisible());
		collectStar();
		assertEquals("1", online().txtscorePlayer1.getText().toString());

		set(online(), "scorePlayer1", 99);
		// Setting the score to 99 makes the payout easy to trace: 100 stored coins plus 99 gives
		// 199, which is also the value submitted to the leaderboard. Idling 57 s lets the round
		// end by itself.
		idle(57);
		assertEquals("Congrats!", online().txtGameOver.getText().toString());
		assertEquals("Coins Earned: 99", online().txtEarnings.getText().toString());
		assertEquals(199, prefs().getInt("totalcoins", 0));
		List<Long> submitted = Games.Leaderboards.getSubmittedScores("YOUR_LEADERBOARD_ID");
		assertEquals(Long.valueOf(199), submitted.get(submitted.size() - 1));

		idle(3);
		OnlineScene finished = online();
		// Replay at (240, 150) starts a new auto-match in a new scene with a new room id.
		tap(240, 150);
		idle(0.1);
		assertNotSame(finished, online());
		assertTrue(OnlineScene.isAutomatch);
		assertNotNull(OnlineScene.mRoomId);
	}

	@Test
	public void resultsFollowTheScoresAndOnlyAutoMatchPaysCoins() throws Exception {
		openMenu();
		autoMatch();
		OnlineScene online = online();
		// stars, opponent's stars, opponent caught, auto-match, round finished: title, coins added
		Object[][] rounds = { { 5, 3, false, true, true, "Congrats!", 5 }, { 3, 5, true, true, true, "Congrats!", 3 },
				{ 4, 4, true, true, true, "Match Drawn!", 0 }, { 3, 5, false, true, true, "You Lose!", 0 },
				{ 9, 1, false, true, false, "You Caught!", 0 }, { 5, 3, false, false, true, "Congrats!", 0 } };
		// Traced rows: 3 stars against 5 still wins when the opponent was caught, 4 against 4 is a
		// draw, and an unfinished round shows You Caught!. Coins equal the player's stars and are
		// paid only for a finished win in auto-match.
		for (Object[] round : rounds) {
			int coinsBefore = prefs().getInt("totalcoins", 0);
			set(online, "scorePlayer1", round[0]);
			set(online, "scorePlayer2", round[1]);
			OnlineScene.isPlayer2Caught = (Boolean) round[2];
			OnlineScene.isAutomatch = (Boolean) round[3];
			gameOver(online, (Boolean) round[4]);
			String name = Arrays.toString(round);
			assertEquals(name, round[5], online.txtGameOver.getText().toString());
			assertEquals(name, coinsBefore + (Integer) round[6], prefs().getInt("totalcoins", 0));
			// The total label must follow the stored total after every round.
			assertEquals(name, "Total Coins: " + prefs().getInt("totalcoins", 0), online.txtTotalEarnings.getText().toString());
		}
	}

	@Test
	public void invitePicksAPlayerAndCreatesARoomInvitingThem() {
		openMenu();
		signIn();
		// Invite at (240, 350) opens the player picker with code 10000. Answering with one player
		// id makes a room of two in which the invitee is not yet connected.
		tap(240, 350);
		IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(10000, picker.requestCode);
		assertEquals(RealTimeMultiplayer.ACTION_SELECT_OPPONENTS, picker.intent.getAction());
		answer(picker.intent, new Intent().putStringArrayListExtra("players", new ArrayList<>(Arrays.asList("friend_13"))));
		idle(0.1);
		assertTrue(scene() instanceof OnlineScene);
		assertFalse(OnlineScene.isAutomatch);
		assertEquals(2, OnlineScene.mParticipants.size());
		Participant invitee = OnlineScene.mParticipants.get(1);
		assertEquals("friend_13", invitee.getPlayerId());
		assertFalse(invitee.isConnectedToRoom());
	}

	@Test
	public void acceptedInvitationJoinsTheInviterAndExchangesScores() throws Exception {
		openMenu();
		joinInvitation("Friendly Rival");
		assertTrue(scene() instanceof OnlineScene);
		// "Local Player" is longer than nine characters, so it shows as its first eight plus
		// "...". The inviter "Friendly Rival" shows as "Friendly".
		assertEquals("Local Pl...", online().txtPlayer1Name.getText().toString());
		assertEquals("Friendly", online().txtPlayer2Name.getText().toString());
		assertFalse(online().spriteLoading2.isVisible());
		// Once joined, the opponent's loading sprite is hidden, and their panel holds three
		// children, the third 96 units wide.
		assertEquals(3, online().rectPlayer2.getChildCount());
		assertEquals(96, online().rectPlayer2.getChildByIndex(2).getWidth(), 0);

		playRound();
		collectStar();
		List<RealTimeMessage> sent = Games.RealTimeMultiplayer.getSentMessages();
		// Collecting one star sends 'S' with the count 1, and the sent message is checked for
		// p_friend.
		RealTimeMessage last = sent.get(sent.size() - 1);
		assertEquals("p_friend", last.getSenderParticipantId());
		assertEquals('S', last.getMessageData()[0]);
		assertEquals(1, last.getMessageData()[1]);

		// A received 'S' updates the opponent's score label, and a 'C' marks them caught.
		receive('S', 3);
		assertEquals("3", online().txtscorePlayer2.getText().toString());
		receive('C', -1);
		assertTrue(OnlineScene.isPlayer2Caught);
	}

	@Test
	public void caughtByAnEnemyEndsTheRoundAndTellsTheOpponent() throws Exception {
		openMenu();
		joinInvitation("Catcher");
		waitForRound();
		int sentBefore = Games.RealTimeMultiplayer.getSentMessages().size();
		// Each step reads the newest enemy's rotation, where a multiple of 180 means it travels
		// along a column. Its lane comes from x, or from 475 minus y for a row, at a pitch of 75,
		// so y 400 gives row 1. The player then steps into that lane to be caught.
		for (int step = 0; step < 100 && !online().spritePlayer.isIgnoreUpdate(); step++) {
			Entity enemy = online().entBlackContainer.getChildByIndex(online().entBlackContainer.getChildCount() - 1);
			int tile = tileOf(online().obstacles, online().spritePlayer);
			boolean vertical = enemy.getRotation() % 180 == 0;
			int lane = Math.round(vertical ? (enemy.getX() - 165) / 75 : (475 - enemy.getY()) / 75);
			int at = vertical ? tile % 3 : tile / 3;
			if (tile >= 0 && lane != at) {
				swipeStep(vertical ? Integer.signum(lane - at) : 0, vertical ? 0 : Integer.signum(at - lane));
			} else {
				idle(0.1);
			}
		}
		// Being caught ends the round as You Caught!, sends a 'C' message and leaves the room.
		assertEquals("You Caught!", online().txtGameOver.getText().toString());
		List<RealTimeMessage> sent = Games.RealTimeMultiplayer.getSentMessages();
		assertTrue(sent.size() > sentBefore);
		assertEquals('C', sent.get(sent.size() - 1).getMessageData()[0]);
		assertNull(OnlineScene.mRoomId);
	}

	@Test
	public void opponentMessagesNeverLowerItsScoreAndMarkItCaughtOnce() throws Exception {
		openMenu();
		joinInvitation("Rival");
		playRound();
		receive('S', 6);
		// A lower score after a higher one is ignored, so the label stays at 6.
		receive('S', 4);
		assertEquals("6", online().txtscorePlayer2.getText().toString());
		assertFalse(OnlineScene.isPlayer2Caught);
		// 'X' is not 'S' but still marks the opponent caught and adds one to the stored
		// noofcaught. A second catch in the same match leaves the count alone.
		receive('X', 0);
		assertTrue(OnlineScene.isPlayer2Caught);
		assertEquals(1, prefs().getInt("noofcaught", 0));
		prefs().edit().putInt("noofcaught", 3).commit();
		receive('C', -1);
		assertEquals(3, prefs().getInt("noofcaught", 0));

		// The next match counts the opponent's scores from 0 again.
		pressBack();
		idle(2);
		acceptInvitation("Rival");
		playRound();
		receive('S', 1);
		// The new match shows 1 after the earlier 6, so the opponent's score starts again from 0.
		assertEquals("1", online().txtscorePlayer2.getText().toString());
	}

	@Test
	public void invitationBeforeSignInComesWithTheConnectionAndIsJoinedOnce() throws Exception {
		openMenu();
		// The invitation arrives before sign-in. The test expects sign-in to join its room
		// directly, with no inbox step.
		invite("Early");
		signIn();
		idle(0.3);
		assertTrue(scene() instanceof OnlineScene);
		assertEquals("Local Pl...", online().txtPlayer1Name.getText().toString());
		assertEquals("Early", online().txtPlayer2Name.getText().toString());
		waitForRound();
		assertTrue(online().aniLineUp1.isVisible());

		// Back returns to the menu, and after 2 s the same invitation has not been joined a second
		// time.
		pressBack();
		idle(2);
		assertTrue(scene() instanceof MainMenuScene);
	}

	@Test
	public void namesOfNineCharactersShowWholeLongerOnesAreCut() throws Exception {
		openMenu();
		joinInvitation("NineChars");
		// Nine characters is the longest name that shows whole, and myName holds the local name
		// uncut.
		assertEquals("NineChars", online().txtPlayer2Name.getText().toString());
		assertEquals("Local Player", OnlineScene.myName);
	}

	@Test
	public void declineTooFewPlayersOrAFailedRoomGoBackToTheMenu() throws Exception {
		openMenu();
		autoMatch();
		// A decline shows a toast and goes back to the menu.
		online().onPeerDeclined(null, Arrays.asList("p_friend"));
		assertEquals("Player declined your Request.", latestToast());
		assertTrue(scene() instanceof MainMenuScene);

		idle(2);
		tap(110, 350);
		idle(0.1);
		// A room whose only participant is the local player is treated as the opponent having
		// left.
		ArrayList<Participant> alone = new ArrayList<>(Arrays.asList(
				new Participant("p_local_player", "local_player", "Local Player", null, true)));
		online().onRoomConnected(0, new Room("room_alone", alone));
		assertEquals("Player left the Game", latestToast());
		assertTrue(scene() instanceof MainMenuScene);

		// A room that fails to connect, or to be created, comes with an error code and no room.
		idle(2);
		tap(110, 350);
		idle(0.1);
		online().onRoomConnected(GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED, null);
		assertTrue(scene() instanceof MainMenuScene);
		assertNull(OnlineScene.mRoomId);
		idle(2);
		tap(110, 350);
		// onRoomCreated is called straight after the tap, without the 0.1 s wait for the service.
		online().onRoomCreated(GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED, null);
		assertTrue(scene() instanceof MainMenuScene);

		// An invitation that the service no longer holds cannot be joined.
		idle(2);
		invite("Rival");
		IntentForResult inbox = shadowOf(activity).getNextStartedActivityForResult();
		// The inbox is answered with an invitation id the service never delivered, so joining
		// fails and the menu stays.
		answer(inbox.intent, new Intent().putExtra("invitation",
				new Invitation("inv_withdrawn", new Participant("p_friend", "friend", "Rival", null, true))));
		idle(0.3);
		assertTrue(scene() instanceof MainMenuScene);
	}

	@Test
	public void onlineSceneWithoutSignInReturnsToTheMenu() {
		openMenu();
		// Opened directly while signed out, the scene shows a toast after about 1 s and goes back
		// to the menu.
		SceneManager.getInstance().loadOnlineScene(activity.getEngine());
		assertTrue(scene() instanceof OnlineScene);
		idle(1.1);
		assertEquals("Player not signedIn", latestToast());
		assertTrue(scene() instanceof MainMenuScene);
	}

	@Test
	public void backInTheOnlineSceneLeavesTheRoomForTheMenu() {
		openMenu();
		autoMatch();
		assertNotNull(OnlineScene.mRoomId);
		// Back leaves the room at once, so mRoomId is already null when the menu shows.
		pressBack();
		assertTrue(scene() instanceof MainMenuScene);
		assertNull(OnlineScene.mRoomId);
	}
}
