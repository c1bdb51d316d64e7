/*
 * Runs one round of a swipe game on a 3-by-3 grid: a player sprite hops between cells on fling
 * gestures, collects a star that jumps to another cell, and must dodge black pieces that slide
 * along rows or columns. createScene builds everything in a fixed order, and the first swipe calls
 * startGame, which starts a self-rescheduling chain: createEnemy picks a tier from the score and
 * calls generate_5 or generate_15, and each of those schedules the next createEnemy after
 * speedWhite seconds. Collisions are checked every frame by invisible 45x45 rectangles attached to
 * the sprites. Touching the star raises score, and touching a black piece calls gameOver, which
 * saves the best score to shared preferences, submits it when signed in and animates the end
 * screen. The shared state is score, isPause, isSwipe, isMoved, speedBlack, speedWhite and the
 * obstacles list, whose cell positions are the only targets for player and star moves.
 */
package com.ralvitix.venkat.scene;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.ralvitix.venkat.MainActivity;
import com.ralvitix.venkat.base.BaseScene;
import com.ralvitix.venkat.manager.SceneManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseStrongIn;
import org.andengine.util.modifier.ease.EaseStrongOut;

/**
 * The game lives in this scene, while a CameraScene child (gScene) carries the play/pause button
 * so that it can still be drawn and touched while pause blocks this scene's own updates and
 * touches.
 */
public class GameScene extends BaseScene  {
	/**
	 * Nine invisible circle sprites, one per cell, indexed row by row from the top left (0,1,2
	 * top; 3,4,5 middle; 6,7,8 bottom). Their positions are the reference for every player move,
	 * star placement and enemy lane.
	 */
	ArrayList<Sprite> obstacles;
	private float InitialX;
	private float InitialY;
	private float TILE_DIMENSION;
	private float TILE_PADDING;
	private GestureDetector mDetector;
	/**
	 * Index counter used while createGrid fills obstacles; it runs 0..8 and ends at 9.
	 */
	private int currentTileLevel = 0;
	Rectangle rectInnerStar,rectInnerWhite,rectInnerBlack,rectTouch,rectBackground1,rectBackground2;
	/**
	 * Cell indices 0..8, shuffled to choose a random cell for the star.
	 */
	ArrayList<Integer> shuffleList;
	ArrayList<Sprite> arrEnemy;
	/**
	 * isContestent holds six flags, one per score tier in createEnemy; a flag is set the first
	 * time its tier is entered so that tier's speed, star look and background change run once.
	 */
	ArrayList<Boolean> isSwitch ,isContestent;
	/**
	 * Holds 0 and 1; after a shuffle its first entry acts as a coin flip for the axis and
	 * direction of a black piece.
	 */
	ArrayList<Integer> shuffleList0or1;
	ArrayList<Integer> shuffleList1;//top row
	ArrayList<Integer> shuffleList2;//right column
	ArrayList<Integer> shuffleList3;//down row
	ArrayList<Integer> shuffleList4;//left column
	Entity entBlackContainer,entGrid;
	/**
	 * speedBlack is the seconds a black piece takes to cross the screen; speedWhite is the delay
	 * in seconds before the next piece spawns; laneX and laneY hold the lane chosen for the piece
	 * being built.
	 */
	float tempStarX = 0,tempStarY = 0,speedBlack = 5,speedWhite = 5,laneX = 0,laneY = 0;
	AnimatedSprite spritePlayer,spriteStar;
	Sprite spriteBoard,spriteReload,spriteLeaderboard,spriteSwipe,spriteBallon;
	public AnimatedSprite btnPlayPause;
	Text txtScore,txtGameOver,txtSubGameOver,txtBest,txtLevel;
	CameraScene gScene;
	Scene scene;
	AnimatedSprite aniTape;
	/**
	 * Read from preferences in innitialize with 2 as the default.
	 */
	private static int themeno = 0;
	boolean isMusic;
	AnimatedSprite spriteBlackCircle;
	
	/**
	 * The GestureDetector is built on the UI thread because its listener-only constructor creates
	 * a Handler on the calling thread, which needs a Looper. A failure is swallowed, so mDetector
	 * can stay null, and rectTouch checks for that before forwarding events.
	 */
	public GameScene() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					mDetector = new GestureDetector(new MyGestureDetector());
				} catch (Exception e) {
						}
			}
		});
	}
	private void createBackground() {
		setBackground(new Background(new Color(1, 0.4f, 0)));

	}
	/**
	 * The order matters: innitialize creates the lists that createStar shuffles, createGrid must
	 * run before createStar and createPlayer read cell positions, createText must precede
	 * startAnimate which writes txtBest, and gScene must exist before createGameIcons attaches the
	 * pause button to it.
	 */
	@Override
	public void createScene() {
		// Built again here as well, so a scene created through createScene gets a detector even if
		// the constructor's attempt failed.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					mDetector = new GestureDetector(new MyGestureDetector());
				} catch (Exception e) {
				}
			}
		});
		gScene = new CameraScene(camera);
		gScene.setBackgroundEnabled(false);
		gScene.setTouchAreaBindingOnActionDownEnabled(true);
		// Attached with the default non-modal flags, so this scene keeps updating and taking
		// touches while gScene draws the pause button over it.
		setChildScene(gScene);
		innitialize();
		createFadeRectangle();
		createBackground();
		createText();
		createGrid();
		createStar();
		createPlayer();
		createEntity();
		createGameIcons();
		createRectangleTouch();
		startAnimate();
		checkMusic();
		// With binding on, the move and up events of a touch go to the area that got the down, so
		// a button still gets its up event if the finger slides off it.
		setTouchAreaBindingOnActionDownEnabled(true);

	}
	/**
	 * Reads the "isMusic" preference (default true) and plays or pauses the shared music object to
	 * match. The pause button also calls this to resume, so music only resumes when the preference
	 * allows it.
	 */
	private void checkMusic() {
		isMusic = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean("isMusic", true);
		if(isMusic){
			resourcesManager.myMusicObj.play();
		}else{
			if(resourcesManager.myMusicObj.isPlaying())
				resourcesManager.myMusicObj.pause();
		}
		
	}
	/**
	 * Plays the intro. The swipe hint blinks until startGame replaces its modifiers. The grid
	 * enters from X -240 to 240 while turning from 30 to 0 degrees and shrinking from 1.5 to 1,
	 * over 0.7 s; gameOver plays the same motion in reverse.
	 */
	private void startAnimate() {
		spriteSwipe = new Sprite(camera.getCenterX(), 150, resourcesManager.text_region, vbom);
		attachChild(spriteSwipe);
		storedBest = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getInt("best", 0);
		// With no saved best, txtBest stays at X 700 to the right of the play area until the first
		// star is taken.
		if(storedBest >0){
			txtBest.setText("Best: "+storedBest);
			txtBest.registerEntityModifier(new MoveXModifier(1, 700, 455, EaseStrongIn.getInstance()));
		}
		entGrid.registerEntityModifier(new MoveXModifier(0.7f, -240, 240, EaseBackOut.getInstance()));
		entGrid.registerEntityModifier(new RotationModifier(0.7f, 30, 0));
		entGrid.registerEntityModifier(new ScaleModifier(0.7f, 1.5f, 1));
		spriteSwipe.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.5f, 0, 1),new AlphaModifier(0.5f, 1, 0))));
		
	}
	/**
	 * A full-width, 700-high rectangle with alpha 0 that forwards every touch to the gesture
	 * detector and always consumes it. Swipes reach onUp, onDown, onLeft and onRight only through
	 * this path.
	 */
	private void createRectangleTouch() {
		rectTouch = new Rectangle(camera.getCenterX(), camera.getCenterY()-50, camera.getWidth(), 700, vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(mDetector != null){
					// The raw MotionEvent is passed on; onFling only compares its coordinates and
					// velocities with each other, so screen pixels are fine there.
					mDetector.onTouchEvent(pSceneTouchEvent.getMotionEvent());
				}
				return true;
			}
		};
		rectTouch.setAlpha(0);
		attachChild(rectTouch);
		registerTouchArea(rectTouch);
	}
	/**
	 * Two full-screen colour layers used by alternateBackground. rectBackground2 starts in the
	 * same orange as the scene background and is attached after rectBackground1, so it covers it;
	 * the z indexes follow the same order.
	 */
	private void createFadeRectangle() {
		rectBackground1 = new Rectangle(camera.getCenterX(), camera.getCenterY(), 480, 800, vbom);
		rectBackground2 = new Rectangle(camera.getCenterX(), camera.getCenterY(), 480, 800, vbom);

		rectBackground1.setColor(new Color(0.8f, 0.4f, 0.6f));
		rectBackground2.setColor(new Color(1f, 0.4f, 0f));
		rectBackground1.setZIndex(-2);
		rectBackground2.setZIndex(-1);
		attachChild(rectBackground1);
		attachChild(rectBackground2);
		
	}
	/**
	 * Each Text gets a long initial string because its character capacity is fixed from that
	 * string; the initial text reserves room for the longest text setText will later write, such
	 * as a ten-digit best or a game-over message up to 53 characters.
	 */
	private void createText() {
		txtBest = new Text(700, 760, resourcesManager.font, "Best: 0123456789", new TextOptions(
				HorizontalAlign.RIGHT), vbom);
		txtBest.setText("Best: "+PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getInt("best", 0)+"");
		txtScore = new Text(540, 695, resourcesManager.font, "0123456789", new TextOptions(
				HorizontalAlign.CENTER), vbom);
		txtGameOver = new Text(camera.getCenterX(), 920, resourcesManager.font, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!", new TextOptions(
				HorizontalAlign.CENTER), vbom);
		txtSubGameOver = new Text(camera.getCenterX(), 900, resourcesManager.font, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz", new TextOptions(
				HorizontalAlign.CENTER), vbom);
		txtScore.setText(score+"");
		txtScore.setScale(1.5f);
		txtSubGameOver.setScale(0.6f);
		// Anchored at its right-centre, so the score grows leftward from its X as digits are
		// added.
		txtScore.setAnchorCenter(1f, 0.5f);
		txtBest.setScale(0.7f);
		txtBest.setAnchorCenter(1f, 0.5f);
		
		
		// Starts off-screen at X -200 with a top-left anchor; alternateBackground slides it in to
		// 20 and back out when a new tier begins.
		txtLevel = new Text(-200, 710, resourcesManager.font, "Contestant 123456789", new TextOptions(
				HorizontalAlign.RIGHT), vbom);
		txtLevel.setText("Contestant 1");
		txtLevel.setScale(0.6f);
		txtLevel.setAnchorCenter(0f, 1f);
		
		attachChild(txtLevel);
		attachChild(txtBest);
		attachChild(txtScore);
		attachChild(txtGameOver);
		attachChild(txtSubGameOver);
		
		
	}
	/**
	 * Fills the lists that the star and enemy code shuffle. Each edge list holds the three cell
	 * indices along one side of the grid, and only the first entry after a shuffle is read, which
	 * picks one of three lanes.
	 */
	private void innitialize() {
		arrEnemy = new ArrayList<Sprite>();
		shuffleList = new ArrayList<Integer>();
		isSwitch = new ArrayList<Boolean>();
		isContestent = new ArrayList<Boolean>();
		for(int i = 0;i< 6;i++)
			isContestent.add(i, false);
		for(int i = 0;i<10;i++){
			isSwitch.add(i, false);
		}
		// Cells 0..8 for the star; createStar skips cell 4 when it comes first, since the player
		// starts there.
		for(int i = 0;i<9;i++){
			shuffleList.add(i);
		}
		shuffleList1 = new ArrayList<Integer>();
		shuffleList1.add(0);
		shuffleList1.add(1);
		shuffleList1.add(2);
		shuffleList2 = new ArrayList<Integer>();
		shuffleList2.add(2);
		shuffleList2.add(5);
		shuffleList2.add(8);
		shuffleList3 = new ArrayList<Integer>();
		shuffleList3.add(8);
		shuffleList3.add(7);
		shuffleList3.add(6);
		shuffleList4 = new ArrayList<Integer>();
		shuffleList4.add(6);
		shuffleList4.add(3);
		shuffleList4.add(0);

		shuffleList0or1 = new ArrayList<Integer>();
		shuffleList0or1.add(0);
		shuffleList0or1.add(1);
		themeno = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getInt("themeno", 2);
		
	}
	private float tempX,tempY;
	/**
	 * Lays out the nine cells with a step of 60 + 15 = 75. Trace: row i=0 has Y 475 and X 165,
	 * 240, 315 (cells 0..2); row 1 has Y 400 (cells 3..5); row 2 has Y 325 (cells 6..8). The
	 * centre cell 4 is at (240, 400).
	 */
	private void createGrid() {
		InitialX = 165;
		InitialY = 475;
		TILE_DIMENSION = 60;
		TILE_PADDING = 15;
		obstacles = new ArrayList<Sprite>(9);
		
		tempY = InitialY;
		tempX = InitialX;
		// A camera-sized container centred on the camera, so the grid, board, star and player can
		// slide, rotate and scale in and out as one unit.
		entGrid = new Entity(camera.getCenterX(), camera.getCenterY(), camera.getWidth(), camera.getHeight());
		attachChild(entGrid);
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {

				// The index passed to add equals the list size at each step, so each call appends.
				obstacles.add(currentTileLevel,new Sprite(tempX,tempY,resourcesManager.circle_region, vbom));
				obstacles.get(currentTileLevel).setUserData(currentTileLevel);
				obstacles.get(currentTileLevel).setVisible(false);
				entGrid.attachChild(obstacles.get(currentTileLevel));
				currentTileLevel++;
				tempX = (tempX + TILE_DIMENSION + TILE_PADDING);
			}
			tempY = (tempY - TILE_DIMENSION - TILE_PADDING);
			tempX = InitialX;
		}

	}
	/**
	 * Places the star on a random cell other than cell 4. Trace: a shuffle giving [4, 7, ...] puts
	 * the star on cell 7, and [2, ...] puts it on cell 2.
	 */
	private void createStar() {
		Collections.shuffle(shuffleList);
		if(shuffleList.get(0) == 4){
			tempStarX = obstacles.get(shuffleList.get(1)).getX();
			tempStarY = obstacles.get(shuffleList.get(1)).getY();
		}else{
			tempStarX = obstacles.get(shuffleList.get(0)).getX();
			tempStarY = obstacles.get(shuffleList.get(0)).getY();
		}
		spriteStar = new AnimatedSprite(tempStarX, tempStarY, resourcesManager.star_region, vbom);
		entGrid.attachChild(spriteStar);
		// A 45x45 hit box at the star's local centre that checks every frame for overlap with the
		// player's hit box. On a hit the star moves to a random cell other than its current one,
		// the score rises by one, and the label shows a new best whenever the score passes the
		// saved value.
		rectInnerStar = new Rectangle(spriteStar.getWidth()/2, spriteStar.getHeight()/2, 45, 45, vbom){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				if(rectInnerWhite.collidesWith(this)){
					resourcesManager.soundStar.play();
					Collections.shuffle(shuffleList);
					// Exact float comparison works because the star is only ever placed on cell
					// coordinates; when the first pick is the star's own cell, the second pick is
					// used so the star always moves.
					if(obstacles.get(shuffleList.get(0)).getX() == spriteStar.getX() && obstacles.get(shuffleList.get(0)).getY() == spriteStar.getY()){
						// Scaled to 0 here and grown back to 1 over 0.3 s below, so the star pops
						// in at its new cell.
						spriteStar.setScale(0);
						spriteStar.setPosition(obstacles.get(shuffleList.get(1)).getX(), obstacles.get(shuffleList.get(1)).getY());
						score++;
						txtScore.setText(score+"");
						// The best is saved only in gameOver, so during a run the score is
						// compared with the value saved before the run started.
						storedBest = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getInt("best", 0);
						if(score > storedBest){
							txtBest.setText("Best: "+score);
						}
						// Runs on the first star of a round: the score label slides in from X 700
						// to 450, and txtBest follows if it is still parked at 700.
						if(!isMoved){
							isMoved = true;
							txtScore.registerEntityModifier(new MoveXModifier(1, 700, 450, EaseStrongOut.getInstance()));
							if(txtBest.getX() == 700){
								txtBest.registerEntityModifier(new MoveXModifier(1, 700, 455, EaseStrongOut.getInstance()));
							}
						}
					}else{
						spriteStar.setScale(0);
						spriteStar.setPosition(obstacles.get(shuffleList.get(0)).getX(), obstacles.get(shuffleList.get(0)).getY());
						score++;
						txtScore.setText(score+"");
						storedBest = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getInt("best", 0);
						if(score > storedBest){
							txtBest.setText("Best: "+score);
						}
						if(!isMoved){
							isMoved = true;
							txtScore.registerEntityModifier(new MoveXModifier(1, 700, 450, EaseStrongOut.getInstance()));
							if(txtBest.getX() == 700){
								txtBest.registerEntityModifier(new MoveXModifier(1, 700, 455, EaseStrongOut.getInstance()));
							}
						}
					}
					spriteStar.registerEntityModifier(new ScaleModifier(0.3f, 0, 1));
				}
			}
		};
		rectInnerStar.setAlpha(0);
		spriteStar.attachChild(rectInnerStar);
		// A looping wobble between -10 and 10 degrees; later tiers in createEnemy replace it.
		spriteStar.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(0.5f, -10, 10),new RotationModifier(0.5f, 10, -10))));
	}
	

	/**
	 * The player starts on centre cell 4. The board is attached to the grid before the player, so
	 * the player draws over it.
	 */
	private void createPlayer() {
		spritePlayer = new AnimatedSprite(obstacles.get(4).getX(), obstacles.get(4).getY(), resourcesManager.player_region, vbom);
		// The player's 45x45 hit box, which the star's and black pieces' hit boxes test against
		// every frame.
		rectInnerWhite = new Rectangle(spritePlayer.getWidth()/2, spritePlayer.getHeight()/2, 45, 45, vbom);
		rectInnerWhite.setAlpha(0);
		
		spriteBoard = new Sprite(camera.getCenterX(), camera.getCenterY(), resourcesManager.board_region, vbom);
		entGrid.attachChild(spriteBoard);
		spritePlayer.attachChild(rectInnerWhite);
		entGrid.attachChild(spritePlayer);
	}
	

	/**
	 * Holds every black piece, so gameOver can freeze and hide them all by acting on this one
	 * container.
	 */
	private void createEntity() {
		entBlackContainer = new Entity(camera.getCenterX(), camera.getCenterY(), 480, 800);
		attachChild(entBlackContainer);
	}
	

	/**
	 * Creates the three buttons. Each shrinks to half size on touch down and acts on touch up. The
	 * pause button starts off-screen at X -50 until startGame slides it in, and the reload button
	 * sits below the screen until gameOver raises it.
	 */
	private void createGameIcons() {
		 btnPlayPause = new AnimatedSprite(-50, 750, resourcesManager.playpause_region, vbom){

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						System.out.println("touched");
						setScale(0.5f);
					}
					if(pSceneTouchEvent.isActionUp()){
						resourcesManager.soundButton1.play();
						setScale(1f);
						
						// Music pauses if playing; otherwise checkMusic restarts it only if the
						// preference is on.
						if(resourcesManager.myMusicObj.isPlaying()){
							resourcesManager.myMusicObj.pause();
						}else{
							checkMusic();
						}
						// setIgnoreUpdate and setCurrentTileIndex act on the button itself, while
						// setChildScene reaches the scene. Making gScene modal for update and
						// touch makes AndEngine skip this scene's updates and touch areas, which
						// freezes modifiers, collision checks, the spawn delay and swipes, while
						// gScene keeps drawing and handling the button. Tile 1 is the paused look.
						if(!isPause){
							isPause = true;
							setIgnoreUpdate(true);
							setChildScene(gScene, false, true, true);
							setCurrentTileIndex(1);
						}else{
							// Re-attaching gScene with the default flags ends the modal state, so
							// this scene updates and takes touches again.
							clearChildScene();
							setChildScene(gScene);
							setIgnoreUpdate(false);
							isPause = false;
							setCurrentTileIndex(0);
						}
					}
					return true;
				}
			};
			// Touch up plays a sound, eases its scale back to 1 and asks SceneManager to load a
			// fresh game scene.
			spriteReload = new Sprite(camera.getCenterX(), -50, resourcesManager.reload_region, vbom){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						setScale(0.5f);
					}
					if(pSceneTouchEvent.isActionUp()){
						resourcesManager.soundButton1.play();
						registerEntityModifier(new ScaleModifier(0.5f, 0.5f, 1, EaseElasticOut.getInstance()));
						
						SceneManager.getInstance().loadGameFromGame(engine);
					}
					return true;
				}
			};
			// Opens the leaderboard only with a connection and a signed-in helper. Otherwise it
			// shows a toast. RC_LEADERBOARD_GAME_ID is the request code returned to the activity.
			spriteLeaderboard = new Sprite(-40, 755, resourcesManager.leaderboard_region, vbom){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						setScale(0.5f);
					}
					if(pSceneTouchEvent.isActionUp()){
						resourcesManager.soundButton1.play();
						registerEntityModifier(new ScaleModifier(0.5f, 0.5f, 1, EaseElasticOut.getInstance()));
						if(isConnectingToInternet()){
							if(MainActivity.mHelper != null && MainActivity.mHelper.isSignedIn()){
								activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
										MainActivity.mHelper.getApiClient(),
										"YOUR_LEADERBOARD_ID"),
										MainActivity.RC_LEADERBOARD_GAME_ID);
							}else{
								displayToastError("SignIn to google account in MENU window.");
							}
						}else{
							displayToastError("Check your internet connection");
						}
					}
					return true;
				}
			};
			// The reload and leaderboard buttons are this scene's touch areas; the pause button is
			// gScene's, so it keeps getting touches while gScene is modal.
			registerTouchArea(spriteReload);
			registerTouchArea(spriteLeaderboard);
			attachChild(spriteReload);
			attachChild(spriteLeaderboard);
			gScene.attachChild(btnPlayPause);
			gScene.registerTouchArea(btnPlayPause);
		
	}
	/**
	 * Returns true as soon as any network reports CONNECTED, and false when the service or its
	 * network list is null or none is connected.
	 */
	public boolean isConnectingToInternet()
	{    
	    ConnectivityManager connectivity = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	      if (connectivity != null) 
	      {
	          NetworkInfo[] info = connectivity.getAllNetworkInfo();
	          if (info != null) 
	              for (int i = 0; i < info.length; i++) 
	                  if (info[i].getState() == NetworkInfo.State.CONNECTED)
	                  {
	                      return true;
	                  }
	      }
	      return false;
	}
	/**
	 * The toast is posted to the UI thread because touch and update callbacks run off it.
	 */
	private void displayToastError(final String msg) {
		activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
				}
			});
	}
	/**
	 * Spawns one black piece unless paused, with its tier chosen from the score: 0-10 uses 5 s
	 * crossings every 2.5 s and only vertical pieces; 11-30 uses 4 s every 1 s; 31-60 uses 3 s
	 * every 1 s; 61-100 uses 3 s every 0.8 s; 101-150 uses 3 s every 0.7 s; above 150 uses 3 s
	 * every 0.6 s. The head's tile index equals the tier number.
	 */
	private void createEnemy() {
		if(!isPause){
			// The start point is overwritten when generate_5 or generate_15 registers the piece's
			// move.
			AnimatedSprite head = new AnimatedSprite(obstacles.get(4).getX(), 820, resourcesManager.circle_black_region, vbom);
			if(score <= 10 ){

					// The first call of a round enters tier 0 and sets speedWhite to 2.5 before
					// the first spawn delay.
					if(!isContestent.get(0)){
						speedBlack = 5;
						speedWhite = 2.5f;
						isContestent.set(0, true);
					}
					head.setScale(1);
					head.setCurrentTileIndex(0);
					generate_5(head);
				
			}
			else if(score > 10 && score <=30){
				
				// Tier 1 also switches the star's look and its spin, and changes the background;
				// the same pattern repeats for each later tier.
				if(!isContestent.get(1)){
					speedBlack = 4;
					speedWhite = 1;
					spriteStar.setCurrentTileIndex(1);
					spriteStar.clearEntityModifiers();
					spriteStar.registerEntityModifier(new LoopEntityModifier(new RotationModifier(6, 0, 360)));
					alternateBackground(0, new Color(0.8f, 0.4f, 0.6f), false);
					isContestent.set(1, true);
				}
				head.setScale(1);
				head.setCurrentTileIndex(1);
				generate_15(head);
			}else if(score > 30 && score <=60){
				

				if(!isContestent.get(2)){
					speedBlack = 3;
					speedWhite = 1;
					spriteStar.setCurrentTileIndex(2);
					spriteStar.clearEntityModifiers();
					spriteStar.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(0.5f, -10, 10),new RotationModifier(0.5f, 10, -10))));
					alternateBackground(1, new Color(0.4f, 0.6f, 0.6f), true);

					isContestent.set(2, true);
				}
				head.setScale(1);
				head.setCurrentTileIndex(2);
				generate_15(head);
			}
			else if(score > 60 && score <=100){
				if(!isContestent.get(3)){
					speedBlack = 3;
					speedWhite = 0.8f;
					spriteStar.setCurrentTileIndex(3);
					spriteStar.clearEntityModifiers();
					// The sway is built from the star's X at the moment the tier starts.
					spriteStar.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.5f, spriteStar.getX(), spriteStar.getX()+10),new MoveXModifier(0.5f, spriteStar.getX()+10, spriteStar.getX()))));
					alternateBackground(2, new Color(0.23f, 0.69f, 0.46f), false);
					isContestent.set(3, true);
				}
				head.setScale(1);
				head.setCurrentTileIndex(3);
				generate_15(head);
			}
			else if(score > 100 && score <=150){
				if(!isContestent.get(4)){
					speedBlack = 3;
					speedWhite = 0.7f;
					spriteStar.setCurrentTileIndex(4);
					spriteStar.clearEntityModifiers();
					spriteStar.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(0.5f, -10, 10),new RotationModifier(0.5f, 10, -10))));
					alternateBackground(3, new Color(0.6f, 0.6f, 0.8f), true);
					isContestent.set(4, true);
				}
				head.setScale(1);
				head.setCurrentTileIndex(4);
				generate_15(head);
			}
			else if(score > 150){
				if(!isContestent.get(5)){
					speedBlack = 3;
					speedWhite = 0.6f;
					spriteStar.setCurrentTileIndex(5);
					spriteStar.clearEntityModifiers();
					spriteStar.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(0.5f, -10, 10),new RotationModifier(0.5f, 10, -10))));
					alternateBackground(4, new Color(0.23f, 0.69f, 0.46f), false);
					isContestent.set(5, true);
				}
				head.setScale(1);
				head.setCurrentTileIndex(5);
				generate_15(head);
			}
			
			
		}
			
	}
	/**
	 * Changes the backdrop colour by fading the top layer. With isChange false, the colour goes to
	 * the bottom layer and the top fades from 1 to 0 to reveal it; with true, the top gets the
	 * colour and fades from 0 to 1. Tiers 1, 3 and 5 pass false and tiers 2 and 4 pass true, so
	 * the layers take turns. The label shows "Contestant " plus index+2, so tier 1 shows
	 * Contestant 2.
	 */
	private void alternateBackground(int index, Color color1,boolean isChange) {
		if(!isChange){
			rectBackground1.setColor(color1);
			rectBackground2.registerEntityModifier(new AlphaModifier(0.5f, 1, 0));
			txtLevel.setText("Contestant "+(index+2));
			txtLevel.registerEntityModifier(new SequenceEntityModifier(new MoveXModifier(2, -200, 20, EaseStrongOut.getInstance()),new MoveXModifier(1, 20, -200, EaseStrongIn.getInstance())));
		}else{
			rectBackground2.setColor(color1);
			rectBackground2.registerEntityModifier(new AlphaModifier(0.5f, 0, 1));
			txtLevel.setText("Contestant "+(index+2));
			txtLevel.registerEntityModifier(new SequenceEntityModifier(new MoveXModifier(2, -200, 20, EaseStrongOut.getInstance()),new MoveXModifier(1, 20, -200, EaseStrongIn.getInstance())));
		}
		
	}
	/**
	 * Builds a black piece that travels up or down one column, then schedules the next spawn.
	 */
	private void generate_5(AnimatedSprite head) {
			 // The piece's hit box; overlap with the player's box ends the round. gameOver freezes
			 // entBlackContainer, which stops these per-frame checks.
			 Rectangle rectInnerBlack = new Rectangle(head.getWidth()/2, head.getHeight()/2, 45, 45, vbom){
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					if(rectInnerWhite.collidesWith(this)){
						gameOver();
					}
					super.onManagedUpdate(pSecondsElapsed);
				}
			};
			rectInnerBlack.setAlpha(0);
			head.attachChild(rectInnerBlack);
			// The tail starts rotated 180 and sits near the head's top, trailing a piece that
			// moves down; the upward branch turns it to 0 and moves it near the bottom.
			AnimatedSprite tail = new AnimatedSprite(head.getWidth()/2, 110, resourcesManager.tape_region, vbom);
			tail.setAnchorCenter(0.5f, 1);
			tail.setRotation(180);
			tail.setPosition(head.getWidth()/2, head.getHeight()-10);
			entBlackContainer.attachChild(head);
			head.attachChild(tail);
			// Two frame durations of 10 ms, so animate loops tiles 0 and 1.
			long[] arr = new long[2];
			for(int i=0;i<2;i++){
				arr[i] = 10;
			}
			tail.animate(arr, 0, 1, true);
			Collections.shuffle(shuffleList0or1);
			Collections.shuffle(shuffleList1);
			Collections.shuffle(shuffleList3);
				// Coin flip: 0 sends the piece down from Y 850 to -50, and 1 sends it up from -50
				// to 850.
				if(shuffleList0or1.get(0) == 0){

					// The top-row index 0, 1 or 2 selects the column X of cell 0, 1 or 2.
					if(shuffleList1.get(0) == 0){
						laneX = obstacles.get(0).getX();
					}else if(shuffleList1.get(0) == 1){
						laneX = obstacles.get(1).getX();
					}else{
						laneX = obstacles.get(2).getX();
					}
					head.registerEntityModifier(new MoveModifier(speedBlack, laneX, 850f, laneX, -50f,new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							// At the end of its path the piece is hidden but stays attached to
							// entBlackContainer.
							pItem.setVisible(false);
						}
					}));
				}else{
					tail.setRotation(0);
					tail.setPosition(head.getWidth()/2, 10);
					// Bottom-row indices map to columns: 6 to cell 0's X, 7 to cell 1's, and 8
					// (the else) to cell 2's.
					if(shuffleList3.get(0) == 6){
						laneX = obstacles.get(0).getX();
					}else if(shuffleList3.get(0) == 7){
						laneX = obstacles.get(1).getX();
					}else{
						laneX = obstacles.get(2).getX();
					}
					head.registerEntityModifier(new MoveModifier(speedBlack, laneX, -50f, laneX, 850f,new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							pItem.setVisible(false);
						}
					}));
				}
			
			// After speedWhite seconds this calls createEnemy, which builds the next piece and
			// schedules another delay, so each spawn schedules exactly one more.
			registerEntityModifier(new DelayModifier(speedWhite, new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {
					
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,
						IEntity pItem) {
					
					createEnemy();
				}
			}));
	}
	/**
	 * Like generate_5, but a first coin flip chooses a column or a row and a second flip, from a
	 * fresh shuffle, chooses the direction along it.
	 */
	private void generate_15(AnimatedSprite head) {
			 Rectangle rectInnerBlack = new Rectangle(head.getWidth()/2, head.getHeight()/2, 45, 45, vbom){
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					if(rectInnerWhite.collidesWith(this)){
						gameOver();
					}
					super.onManagedUpdate(pSecondsElapsed);
				}
			};
			rectInnerBlack.setAlpha(0);
			head.attachChild(rectInnerBlack);
			AnimatedSprite tail = new AnimatedSprite(head.getWidth()/2, 110, resourcesManager.tape_region, vbom);
			tail.setAnchorCenter(0.5f, 1);
			tail.setRotation(180);
			tail.setPosition(head.getWidth()/2, head.getHeight()-10);
			entBlackContainer.attachChild(head);
			head.attachChild(tail);
			long[] arr = new long[2];
			for(int i=0;i<2;i++){
				arr[i] = 10;
			}
			tail.animate(arr, 0, 1, true);
			Collections.shuffle(shuffleList0or1);
			Collections.shuffle(shuffleList1);
			Collections.shuffle(shuffleList3);
			Collections.shuffle(shuffleList2);
			Collections.shuffle(shuffleList4);
				if(shuffleList0or1.get(0) == 0){

					if(shuffleList1.get(0) == 0){
						laneX = obstacles.get(0).getX();
					}else if(shuffleList1.get(0) == 1){
						laneX = obstacles.get(1).getX();
					}else{
						laneX = obstacles.get(2).getX();
					}
					Collections.shuffle(shuffleList0or1);
					if(shuffleList0or1.get(0) == 0){
						// The head is reset to 0 degrees for a downward piece.
						head.setRotation(0);
						head.registerEntityModifier(new MoveModifier(speedBlack, laneX, 850f, laneX, -50f,new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								pItem.setVisible(false);
							}
						}));
					}else{
						tail.setRotation(0);
						tail.setPosition(head.getWidth()/2, 10);
						head.registerEntityModifier(new MoveModifier(speedBlack, laneX, -50f, laneX, 850f,new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								pItem.setVisible(false);
							}
						}));
					}
				}else{
					// The right-column index picks the row: 2 gives the top row's Y, 5 the middle
					// row's, and 8 (the else) the bottom row's.
					if(shuffleList2.get(0) == 2){
						laneY = obstacles.get(2).getY();
					}else if(shuffleList2.get(0) == 5){
						laneY = obstacles.get(5).getY();
					}else{
						laneY = obstacles.get(8).getY();
					}
					Collections.shuffle(shuffleList0or1);
					if(shuffleList0or1.get(0) == 0){
						// For a piece moving right to left, from X 530 to -50, the tail turns 270
						// and sits at the head's right side.
						tail.setRotation(270);
						tail.setPosition(head.getWidth()-20, head.getHeight()/2);
						head.registerEntityModifier(new MoveModifier(speedBlack, 530f, laneY, -50f, laneY,new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								pItem.setVisible(false);
							}
						}));
					}else{
						// For a piece moving left to right, from X -50 to 530, the tail turns 90
						// and sits at the head's left side.
						tail.setRotation(90);
						tail.setPosition(20, head.getHeight()/2);
						head.registerEntityModifier(new MoveModifier(speedBlack, -50f, laneY, 530f, laneY,new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								pItem.setVisible(false);
							}
						}));
					}
				}
			
			registerEntityModifier(new DelayModifier(speedWhite, new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {
					
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,
						IEntity pItem) {
					
					createEnemy();
				}
			}));
	}
	/**
	 * Ends the round: it stops the music, submits the score when signed in, picks a message pair,
	 * freezes the player and pieces, and plays the exit animation in two delayed steps.
	 */
	private void gameOver() {
		if(resourcesManager.myMusicObj.isPlaying()){
			resourcesManager.myMusicObj.pause();
		}
		resourcesManager.soundGameOver.play();
		
		if(MainActivity.mHelper != null && MainActivity.mHelper.isSignedIn()){
			Games.Leaderboards.submitScore(MainActivity.mHelper.getApiClient(),
					"YOUR_LEADERBOARD_ID",
					score);
		}
		int previousBest = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getInt("best", 0);
		// Picks 0..5. In the new-best branch, 1 and 2 give the same pair and 4 or 5 fall to the
		// last pair.
		int rand = new Random().nextInt(6);
		// Strictly greater, so a score equal to the saved best, including 0 against 0, takes the
		// ordinary game-over messages.
		if(score > previousBest ){
			if(rand == 0){
				txtGameOver.setText("Yellru Defeat");
				txtSubGameOver.setText("Agbek!");
			}
			else if(rand == 1){
				txtGameOver.setText("Jasti Highscore!");
				txtSubGameOver.setText("Madbek!");
			}
			else if(rand == 2){
				txtGameOver.setText("Jasti Highscore!");
				txtSubGameOver.setText("Madbek!");
			}
			else if(rand == 3){
				txtGameOver.setText("Matte Chennag");
				txtSubGameOver.setText("Adbek!");
			}
			else{
				txtGameOver.setText("Last Contestant");
				txtSubGameOver.setText("Nodbek!");
			}
			// commit writes the new best synchronously, so the next read of "best" sees it.
			PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putInt("best", score).commit();
			// After 1.3 s a new best also starts the endless balloon chain.
			registerEntityModifier(new DelayModifier(1.3f, new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {
					
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,
						IEntity pItem) {
					generateBallon();
					
				}
			}));
		}
		else{
			if(rand == 0){
				txtGameOver.setText("Game Over");
				txtSubGameOver.setText("Arta aita!");
			}
			else if(rand == 1){
				txtGameOver.setText("E Score");
				txtSubGameOver.setText("Ban Agbek!");
			}
			else if(rand == 2){
				txtGameOver.setText("Yella contestant");
				txtSubGameOver.setText("solbek!");
			}
			else if(rand == 3){
				txtGameOver.setText("Bekitta!");
				txtSubGameOver.setText("adta irbek");
			}
			else if(rand == 4){
				txtGameOver.setText("E Game!");
				txtSubGameOver.setText("Share Madbek!");
			}
			else if(rand == 5){
				txtGameOver.setText("Yak Adalla!");
				txtSubGameOver.setText("Adbek!");
			}
			else if(rand == 5){
				txtGameOver.setText("Last Surprise Ide!");
				txtSubGameOver.setText("Reach Agbek!");
			}
			else{
				txtGameOver.setText("Game Over");
				txtSubGameOver.setText("Arta aita!");
			}
		}
		txtLevel.setVisible(false);
		// Freezing the player and the container stops the player's moves and every black piece's
		// motion and hit checks, so no further collision can call gameOver.
		spritePlayer.setIgnoreUpdate(true);
		entBlackContainer.setIgnoreUpdate(true);
		// Taken out of gScene's touch list so pause can no longer toggle after the round ends.
		gScene.unregisterTouchArea(btnPlayPause);
		registerEntityModifier(new DelayModifier(1, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// After 1 s the pieces vanish, the pause button slides back off-screen, and the
				// grid leaves by reversing its entry motion.
				entBlackContainer.setVisible(false);
				btnPlayPause.registerEntityModifier(new MoveXModifier(0.5f, 60, -50, EaseBackIn.getInstance()));
				entGrid.registerEntityModifier(new MoveXModifier(0.5f, 240, -240, EaseBackIn.getInstance()));
				entGrid.registerEntityModifier(new RotationModifier(0.5f, 0, 30));
				entGrid.registerEntityModifier(new ScaleModifier(0.5f, 1, 1.5f));
				registerEntityModifier(new DelayModifier(0.5f, new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						
					}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						// Centre anchor, so the move below centres the score on the camera as it
						// scales to 2.
						txtScore.setAnchorCenter(0.5f, 0.5f);
						txtScore.registerEntityModifier(new MoveModifier(0.5f,txtScore.getX(), txtScore.getY(), camera.getCenterX(), camera.getCenterY(), EaseStrongOut.getInstance()));
						txtScore.registerEntityModifier(new ScaleModifier(0.5f, 1, 2));
						// Messages drop to Y 620 and 560, the reload button rises to Y 200 and
						// spins, and the leaderboard button slides in to X 40.
						txtGameOver.registerEntityModifier(new MoveYModifier(1, txtGameOver.getY(), 620, EaseStrongOut.getInstance()));
						txtSubGameOver.registerEntityModifier(new MoveYModifier(1, txtSubGameOver.getY(), 560, EaseStrongOut.getInstance()));
						spriteReload.registerEntityModifier(new MoveYModifier(1, spriteReload.getY(), 200, EaseStrongOut.getInstance()));
						spriteReload.registerEntityModifier(new LoopEntityModifier(new RotationModifier(6, 360, 0)));
						spriteLeaderboard.registerEntityModifier(new MoveXModifier(0.5f, -40, 40, EaseStrongOut.getInstance()));
					}
				}));
			}
		}));
	}

	/**
	 * Runs on the first swipe of a round; isSwipe makes later swipes only move the player. It
	 * fades the hint from its current alpha, slides the pause button in from -50 to 60, and starts
	 * the spawn chain.
	 */
	public void startGame(){
		isSwipe = true;
		spriteSwipe.clearEntityModifiers();
		spriteSwipe.registerEntityModifier(new AlphaModifier(0.5f, spriteSwipe.getAlpha(), 0));
		btnPlayPause.registerEntityModifier(new MoveXModifier(1, -50, 60, EaseStrongIn.getInstance()));
		createEnemy();
	}
	/**
	 * Launches a randomly tinted balloon at X 50..449 from Y -100, rising to 900 over 20 s with a
	 * wobble, and schedules another in 3 s, so balloons keep coming while the scene updates.
	 * Earlier balloons keep moving after the field points to a newer one.
	 */
	private void generateBallon() {
		Random ran = new Random();
		int x =ran.nextInt(400)+50;
		spriteBallon = new Sprite(x, -100, resourcesManager.ballon_region, vbom);
		attachChild(spriteBallon);
		float R = ran.nextFloat();
		float G = ran.nextFloat();
		float B = ran.nextFloat();
		spriteBallon.setColor(new Color(R,G,B));
		spriteBallon.registerEntityModifier(new MoveYModifier(20, spriteBallon.getY(), 900, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
		}));
		spriteBallon.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(0.5f, -10, 10),new RotationModifier(0.5f, 10, -10))));
		registerEntityModifier(new DelayModifier(3, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				generateBallon();
			}
		}));
	}

	/**
	 * Taps are received from the gesture listener and do nothing.
	 */
	public void onSingleTap() {
		
	}
	public void onDoubleTap() {
		
	}
	/**
	 * Turns flings into moves. The axis with the larger velocity decides horizontal or vertical,
	 * and a displacement over SWIPE_MIN_DISTANCE pixels on that axis sets the direction.
	 * MotionEvent Y grows downward, so a finger moving from Y 500 to 300 gives 500 - 300 = 200 > 5
	 * and calls onUp.
	 */
	public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		private static final int SWIPE_MIN_DISTANCE = 5;
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			GameScene.this.onSingleTap();
			return true;
		}
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			GameScene.this.onDoubleTap();
			return true;
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				if(Math.abs(velocityX) > Math.abs(velocityY)) {
					if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE){
						onLeft();
						return true;
					}else if(e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE){
						onRight();
						return true;
					}
				}else{
					if(e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE){
						onUp();
						return true;
					}else if(e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE){
						// Qualified because the listener's own onDown(MotionEvent) hides the outer
						// no-argument onDown inside this class; onDoubleTap above needs the same.
						GameScene.this.onDown();
						return true;
					}
				}
			} catch (Exception e) {
				System.out.println(e.toString());
			}
			// A fling with 5 pixels or less of travel on its dominant axis, or one that threw, is
			// not consumed.
			return false;
		}
	}
	/**
	 * isPause is toggled by the pause button and blocks spawning, isSwipe is set by the first
	 * swipe, and isMoved is set by the first star so the score label slides in once.
	 */
	boolean isPause = false,isSwipe = false,isMoved = false;
	private int score = 0,level = 0,storedBest = 0;
	/**
	 * Each direction handler moves the player one cell by exact position matching. Up maps cell i
	 * to i-3 for i in 3..8, and a player on the top row stays put. While a 0.2 s move is in
	 * progress the player sits between cells, so no branch matches and that swipe is ignored.
	 */
	public void onUp() {
		if(!isSwipe){
			startGame();
		}
		if(spritePlayer.getX() == obstacles.get(3).getX() && spritePlayer.getY() == obstacles.get(3).getY()){
			movePlayer(obstacles.get(0).getX(), obstacles.get(0).getY());
		}else if(spritePlayer.getX() == obstacles.get(4).getX() && spritePlayer.getY() == obstacles.get(4).getY()){
			movePlayer(obstacles.get(1).getX(), obstacles.get(1).getY());
		}else if(spritePlayer.getX() == obstacles.get(5).getX() && spritePlayer.getY() == obstacles.get(5).getY()){
			movePlayer(obstacles.get(2).getX(), obstacles.get(2).getY());
		}else if(spritePlayer.getX() == obstacles.get(6).getX() && spritePlayer.getY() == obstacles.get(6).getY()){
			movePlayer(obstacles.get(3).getX(), obstacles.get(3).getY());
		}else if(spritePlayer.getX() == obstacles.get(7).getX() && spritePlayer.getY() == obstacles.get(7).getY()){
			movePlayer(obstacles.get(4).getX(), obstacles.get(4).getY());
		}else if(spritePlayer.getX() == obstacles.get(8).getX() && spritePlayer.getY() == obstacles.get(8).getY()){
			movePlayer(obstacles.get(5).getX(), obstacles.get(5).getY());
		}
	}
	
	/**
	 * Maps cell i to i+3 for i in 0..5; the bottom row stays put.
	 */
	public void onDown() {
		if(!isSwipe){
			startGame();
		}
		if(spritePlayer.getX() == obstacles.get(0).getX() && spritePlayer.getY() == obstacles.get(0).getY()){
			movePlayer(obstacles.get(3).getX(), obstacles.get(3).getY());
		}else if(spritePlayer.getX() == obstacles.get(1).getX() && spritePlayer.getY() == obstacles.get(1).getY()){
			movePlayer(obstacles.get(4).getX(), obstacles.get(4).getY());
		}else if(spritePlayer.getX() == obstacles.get(2).getX() && spritePlayer.getY() == obstacles.get(2).getY()){
			movePlayer(obstacles.get(5).getX(), obstacles.get(5).getY());
		}else if(spritePlayer.getX() == obstacles.get(3).getX() && spritePlayer.getY() == obstacles.get(3).getY()){
			movePlayer(obstacles.get(6).getX(), obstacles.get(6).getY());
		}else if(spritePlayer.getX() == obstacles.get(4).getX() && spritePlayer.getY() == obstacles.get(4).getY()){
			movePlayer(obstacles.get(7).getX(), obstacles.get(7).getY());
		}else if(spritePlayer.getX() == obstacles.get(5).getX() && spritePlayer.getY() == obstacles.get(5).getY()){
			movePlayer(obstacles.get(8).getX(), obstacles.get(8).getY());
		}
	}
	
	/**
	 * Maps cell i to i-1 for cells outside the left column (0, 3, 6), which stay put.
	 */
	public void onLeft() {
		if(!isSwipe){
			startGame();
		}
		if(spritePlayer.getX() == obstacles.get(1).getX() && spritePlayer.getY() == obstacles.get(1).getY()){
			movePlayer(obstacles.get(0).getX(), obstacles.get(0).getY());
		}else if(spritePlayer.getX() == obstacles.get(2).getX() && spritePlayer.getY() == obstacles.get(2).getY()){
			movePlayer(obstacles.get(1).getX(), obstacles.get(1).getY());
		}else if(spritePlayer.getX() == obstacles.get(4).getX() && spritePlayer.getY() == obstacles.get(4).getY()){
			movePlayer(obstacles.get(3).getX(), obstacles.get(3).getY());
		}else if(spritePlayer.getX() == obstacles.get(5).getX() && spritePlayer.getY() == obstacles.get(5).getY()){
			movePlayer(obstacles.get(4).getX(), obstacles.get(4).getY());
		}else if(spritePlayer.getX() == obstacles.get(7).getX() && spritePlayer.getY() == obstacles.get(7).getY()){
			movePlayer(obstacles.get(6).getX(), obstacles.get(6).getY());
		}else if(spritePlayer.getX() == obstacles.get(8).getX() && spritePlayer.getY() == obstacles.get(8).getY()){
			movePlayer(obstacles.get(7).getX(), obstacles.get(7).getY());
		}
	}
	
	/**
	 * Maps cell i to i+1 for cells outside the right column (2, 5, 8), which stay put.
	 */
	public void onRight() {
		if(!isSwipe){
			startGame();
		}
		if(spritePlayer.getX() == obstacles.get(0).getX() && spritePlayer.getY() == obstacles.get(0).getY()){
			movePlayer(obstacles.get(1).getX(), obstacles.get(1).getY());
		}else if(spritePlayer.getX() == obstacles.get(1).getX() && spritePlayer.getY() == obstacles.get(1).getY()){
			movePlayer(obstacles.get(2).getX(), obstacles.get(2).getY());
		}else if(spritePlayer.getX() == obstacles.get(3).getX() && spritePlayer.getY() == obstacles.get(3).getY()){
			movePlayer(obstacles.get(4).getX(), obstacles.get(4).getY());
		}else if(spritePlayer.getX() == obstacles.get(4).getX() && spritePlayer.getY() == obstacles.get(4).getY()){
			movePlayer(obstacles.get(5).getX(), obstacles.get(5).getY());
		}else if(spritePlayer.getX() == obstacles.get(6).getX() && spritePlayer.getY() == obstacles.get(6).getY()){
			movePlayer(obstacles.get(7).getX(), obstacles.get(7).getY());
		}else if(spritePlayer.getX() == obstacles.get(7).getX() && spritePlayer.getY() == obstacles.get(7).getY()){
			movePlayer(obstacles.get(8).getX(), obstacles.get(8).getY());
		}
	}

	/**
	 * Eases the player from its current position to the target over 0.2 s; the hit boxes follow
	 * because they are the player's children.
	 */
	public void movePlayer(float x,float y){
		spritePlayer.registerEntityModifier(new MoveModifier(0.2f, spritePlayer.getX(), spritePlayer.getY(), x, y, EaseStrongOut.getInstance()));
	}
	/**
	 * The back key hands control to SceneManager to return to the menu.
	 */
	@Override
	public void onBackKeyPressed() {
			SceneManager.getInstance().loadBackMenuFromGame(engine);
		
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
		
	}

	
	

}
