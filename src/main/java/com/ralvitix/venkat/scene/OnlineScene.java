/*
 * Runs an online two-player round of a 3x3 grid dodging game, paired through Google Play Games
 * real-time multiplayer. createScene builds the sprites, then on the UI thread enters a room by
 * the path MainActivity.btnStatus selects. Room callbacks store the room id, participants and own
 * id in static fields, slide the player panels in and call startAnimate, whose countdown starts
 * the border timer, enemy spawns and swipe input. Star pickups raise scorePlayer1 and message the
 * peer; touching an enemy ends the round as caught, and the timer's end decides win, draw or loss.
 * Auto-match without a peer after 35 s switches to a simulated opponent.
 */
package com.ralvitix.venkat.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.common.images.ImageManager.OnImageLoadedListener;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.ralvitix.venkat.MainActivity;
import com.ralvitix.venkat.base.BaseScene;
import com.ralvitix.venkat.manager.SceneManager;
import com.ralvitix.venkat.manager.SceneManager.SceneType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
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
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseStrongIn;
import org.andengine.util.modifier.ease.EaseStrongOut;

/**
 * One instance is the room update, room status and message listener given to every RoomConfig
 * builder here, so all the callbacks below act on this scene's sprites and on the static room
 * fields.
 */
public class OnlineScene extends BaseScene implements RealTimeMessageReceivedListener, RoomUpdateListener, RoomStatusUpdateListener {
	
		static OnlineScene dummycontext;
		public static final int RC_SELECT_PLAYERS = 10000;
		public static final int RC_INVITATION_INBOX = 10001;
		public static final int RC_WAITING_ROOM = 10002;
		/**
		 * Display name of the local participant, captured in onRoomCreated or onRoomConnected;
		 * gameOver puts it on the name label when it is not null, replacing the shortened form.
		 */
		public static String myName;
		/**
		 * Last opponent score received. It is static, so innitialize resets it for each match.
		 */
		private  static  int prevScore=0;

	    /**
	     * Participants of the current room, filled by the room callbacks; broadcastScore walks
	     * this list, so it has to be set before any score is sent.
	     */
	    static  ArrayList<Participant> mParticipants = null;


	    /**
	     * Theme index read from preferences, default 2; values 0, 1 and 2 choose the star and
	     * player tiles, and 2 also hides the grid circles and adds a board sprite.
	     */
	    private static int themeno=0;

	    /**
	     * True once a room was requested with auto-match criteria; it decides whether a win earns
	     * coins and whether the 35 s fallback may replace a missing opponent.
	     */
	    static boolean isAutomatch=false;
	    /**
	     * Set only in onRoomConnected, when every participant is connected; the fallback timer
	     * checks it and does nothing once it is true.
	     */
	    static boolean isPlayerAvailable=false;
	    /**
	     * Marks that the opponent was caught, reported either by a non-'S' message or by the
	     * simulated opponent; gameOver then counts a lower local score as a win.
	     */
	    static boolean  isPlayer2Caught=false;

		/**
		 * Non-null only while inside a room; leaveRoom uses it as the in-room flag and clears it,
		 * so repeated leave calls do nothing.
		 */
		static String mRoomId = null;
		static String mMyId = null;
		static String mPlayerId=null;
		/**
		 * Shared send buffer rewritten in place by each send: byte 0 holds the status character
		 * and byte 1 the score; byte 2 is not written here.
		 */
		static byte[] mMsgBuf = new byte[3];
        
        MainActivity activity1;

		/**
		 * Stays null if creation on the UI thread fails or has not run yet; the touch handler
		 * checks for null before forwarding events.
		 */
		private GestureDetector mDetector;
		 
		 
		//Sprites,Modifiers
		Text txtBest,txtLevel,txtGameStart,txtGameOver,txtCaughtIndication,txtEarnings,txtTotalEarnings,txtLoading,txtPlayer1Name,txtPlayer2Name,
		 txtscorePlayer1,txtscorePlayer2;
		Scene scene;
		CameraScene gScene;
		Rectangle  rectInnerWhite,rectInnerBlack,rectInnerStar,rectBackground1,rectBackground2,rectTouch,rectPlayer1,rectPlayer2;
		Entity entGrid,entBlackContainer;
		public AnimatedSprite btnPlayPause;
		Sprite spriteSwipe,rectAvatarHolder,spriteBoard,spriteBallon,spriteLeaderboard,spriteCaught,spriteReload;
		boolean isMusic;
		AnimatedSprite aniLineUp1,aniLineUp2,aniLineRight,aniLineDown,aniLineLeft,aniAvatarPlayer1,aniAvatarPlayer2,aniTape,aniTextLoading;
		Sprite spriteLoading1,spriteLoading2;
		  AnimatedSprite spritePlayer,spriteStar,spriteBlackCircle;
		  Bitmap myLogo;
		  
		  
		//ArrayLists
		ArrayList<Sprite> obstacles;
		ArrayList<Integer> shuffleList,imageShuffleList,shuffleList1,shuffleList2,shuffleList3,shuffleList4,shuffleList0or1;
	    ArrayList<Sprite> arrEnemy;
	    ArrayList<Float> arrSpeed;
	    ArrayList<Boolean> isSwitch;
	    
	    //Floats,integers,strings,boolean
	    private float InitialX,InitialY,TILE_DIMENSION,TILE_PADDING,tempX,tempY;
		/**
		 * Running index used while createGrid fills obstacles; it starts at 0 for each new scene
		 * and ends at 9.
		 */
		private int  currentTileLevel = 0;
		float tempStarX=0,tempStarY=0;
		/**
		 * speedBlack is how many seconds an enemy takes to cross the screen and speedWhite how
		 * many seconds pass before the next spawn; createEnemy resets both from the score on every
		 * spawn.
		 */
		float speedBlack=5,speedWhite=5;
		/**
		 * Column x or row y chosen for the enemy being launched, read from a grid cell.
		 */
		float laneX=0,laneY=0;
		/**
		 * scorePlayer1 counts local star pickups; scorePlayer2 mirrors the opponent, from incoming
		 * messages or from the simulated opponent.
		 */
		private int scorePlayer1=0,scorePlayer2=0,level=0,dumscorePlayer1=0;
		/**
		 * isPause stops the spawn loop when true; isAlreadyGameOver is set on a catch so the
		 * timer's end does not run gameOver a second time.
		 */
		boolean  isPause=false,isSwipe=false,isMoved=false,isAlreadyGameOver=false;

	  

	     /**
	      * Builds the gesture detector on the UI thread, because the listener-only GestureDetector
	      * constructor needs a thread with a Looper. A failure is swallowed and leaves mDetector
	      * null, which makes swipes do nothing.
	      */
	     public OnlineScene(  ) {
	     
	    	 activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					try
					{
						mDetector = new GestureDetector(new MyGestureDetector());
					}
				  catch(Exception e){}
				   
				}
			});

	     }

	     private void createBackground() {
	         // Same orange that rectBackground2 starts with, so the first level looks the same
	         // whichever layer shows.
	         setBackground(new Background(new Color(1f,0.4f,0f)));
	     }

	     /**
	      * Order matters: innitialize resets the statics and loads themeno before createGrid reads
	      * it, createGrid fills obstacles before createStar and createPlayer read cell positions,
	      * and the fade rectangles are attached first so everything later draws over them.
	      */
	     @Override
	     public void createScene() {
	    	 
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
		  	  createAvatar();
		  	  checkMusic();
		  	  // Lets the area that got ACTION_DOWN keep receiving that touch's move and up events,
		  	  // so a swipe that leaves rectTouch still reaches the gesture detector.
		  	  setTouchAreaBindingOnActionDownEnabled(true);
	    
	    	 // Room setup makes Play Games calls and may show toasts, so it is posted to the UI
	    	 // thread; an exception there is only printed and the scene keeps showing its loading
	    	 // text.
	    	 activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						try
						{
							createSignIn();
						}
					  catch(Exception e){
						  System.out.println("Error macha");
					  }
					   
					}
				});
	    
		  	// onRoomCreated later switches this sprite to its second tile, and startAnimate fades
		  	// it out.
		  	aniTextLoading = new AnimatedSprite( camera.getCenterX(), camera.getCenterY(), resourcesManager.txtloading_region, vbom);
		   	  attachChild(aniTextLoading);
		   	  // Pulses between invisible and opaque every half second until startAnimate clears
		   	  // the loop.
		   	  aniTextLoading.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.5f, 0f, 1f),new AlphaModifier(0.5f, 1f,0))));
	    
	     }
	  
	     /**
	      * Builds two 110-unit player panels at y 932; the room callbacks slide them down to 732.
	      * rectPlayer1 is anchored by its left edge at x 10, rectPlayer2 by its right edge at x
	      * 470. Five line sprites ring panel 1 and form the round timer, which animateTimer1 to
	      * animateTimer5 run in order: right half of the top edge, right side, bottom, left side,
	      * then the left half of the top.
	      */
	     private void createAvatar() {
	    	 
	    	 spriteCaught = new Sprite( 640, 732, resourcesManager.playercaught_region, vbom);
	    	 spriteCaught.setAnchorCenter(1, 0.5f);
	    	 attachChild(spriteCaught);
	    	 
	    	 aniAvatarPlayer1 = new AnimatedSprite( 50,  50, resourcesManager.avatar_region, vbom);
	    	 rectPlayer1 = new Rectangle(10, 932, 110, 110, vbom);
	    	 rectPlayer1.setAnchorCenter(0, 0.5f);
	    	 aniAvatarPlayer1.setPosition(rectPlayer1.getWidth()/2, rectPlayer1.getHeight()/2);
	    	 // For width 110 this puts the half line at x 82.5, the right half of the top edge;
	    	 // aniLineUp2 below sits at 27.5, the left half.
	    	 aniLineUp1 = new AnimatedSprite( rectPlayer1.getWidth()/2+rectPlayer1.getWidth()/4,  rectPlayer1.getHeight()-5, resourcesManager.linehalf_region, vbom);
	    	 
	    	 rectPlayer1.attachChild(aniLineUp1);
	    	 aniLineRight = new AnimatedSprite( rectPlayer1.getWidth()-5,  rectPlayer1.getHeight()/2, resourcesManager.linefull_region, vbom);
	    	 aniLineRight.setRotation(270f);
	    	 rectPlayer1.attachChild(aniLineRight);
	    	 
	    	 aniLineDown = new AnimatedSprite( rectPlayer1.getWidth()/2,  5, resourcesManager.linefull_region, vbom);
	    	 rectPlayer1.attachChild(aniLineDown);
	    	 
	    	aniLineLeft = new AnimatedSprite( 5,  rectPlayer1.getHeight()/2, resourcesManager.linefull_region, vbom);
	    	 aniLineLeft.setRotation(90f);
	    	 rectPlayer1.attachChild(aniLineLeft);
	    	 
	    	 aniLineUp2 = new AnimatedSprite( rectPlayer1.getWidth()/4,  rectPlayer1.getHeight()-5, resourcesManager.linehalf_region, vbom);
	    	 aniLineUp2.setRotation(360f);
	    	 rectPlayer1.attachChild(aniLineUp2);
	
	    	
	    	 aniAvatarPlayer2 = new AnimatedSprite( 50, 50, resourcesManager.avatar_region, vbom);
	    	 // Tile 1 shows for the opponent until a room callback or the fallback picks a random
	    	 // tile.
	    	 aniAvatarPlayer2.setCurrentTileIndex(1);
	    	 rectPlayer2 = new Rectangle(470, 932, 110, 110, vbom);
	    	 rectPlayer2.setAnchorCenter(1, 0.5f);
	    	 aniAvatarPlayer2.setPosition(rectPlayer2.getWidth()/2, rectPlayer2.getHeight()/2);
	    	 
	    	 rectPlayer1.attachChild(aniAvatarPlayer1);
	    	 this.attachChild(rectPlayer1);
	    	 rectPlayer2.attachChild(aniAvatarPlayer2);
	    	 this.attachChild(rectPlayer2);
	    	 // The initial string sets how many characters this Text can hold later, which is why
	    	 // the room callbacks cut long names before setText.
	    	 txtPlayer1Name = new Text(-150, 655, resourcesManager.font, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJLMNOPQRSTUVWXYZ", new TextOptions(HorizontalAlign.CENTER), vbom);
	    	 txtPlayer1Name.setAnchorCenter(0, 0.5f);
	    	 txtPlayer1Name.setScale(0.5f);
	    	 txtPlayer1Name.setColor(Color.WHITE);
	    	 txtPlayer1Name.setText("Player1");
	    	 attachChild(txtPlayer1Name);
	    	 txtPlayer2Name = new Text(620, 655, resourcesManager.font, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJLMNOPQRSTUVWXYZ", new TextOptions(HorizontalAlign.CENTER), vbom);
	    	 txtPlayer2Name.setScale(0.5f);
	    	 txtPlayer2Name.setAnchorCenter(1, 0.5f);
	    	 txtPlayer2Name.setColor(Color.WHITE);
	    	 txtPlayer2Name.setText("player19");
	    	 attachChild(txtPlayer2Name);
	    	 
	    	
	    	 // The timer border stays hidden until the countdown in startAnimate ends.
	    	 aniLineDown.setVisible(false); 	aniLineLeft.setVisible(false); aniLineRight.setVisible(false);	 aniLineUp1.setVisible(false); aniLineUp2.setVisible(false);
	    	 		
	     }
	     
	     
	    /**
	     * Runs on the UI thread. With a signed-in helper the status value picks the entry path; a
	     * value outside 0 to 3 starts nothing and the scene keeps showing its loading text.
	     */
	    private void createSignIn()
	    {
	    	System.out.println("called signin");
	    	if(MainActivity.mHelper != null && MainActivity.mHelper.isSignedIn())
	    	{
	    			if(MainActivity.btnStatus == 0) //trying for automatch
	        		{
	        			createAutomatch();
	        		}
	        		else if(MainActivity.btnStatus == 1) //selecting players automatch
	        		{
	        			handleSelectPlayersResult();
	        		}
	        		else if(MainActivity.btnStatus == 2) //Accepting invitation
	        		{	        			
	        			// Reads the invitation parcelled under "invitation" in MainActivity.Data
	        			// and joins by its id.
	        			Invitation invitation = MainActivity.Data.getExtras().getParcelable("invitation");
	        			acceptInviteToRoom(invitation.getInvitationId());
	        		}
	        		else if(MainActivity.btnStatus == 3) //inbox accepted clicked
	        		{
	        			acceptInviteToRoom(MainActivity.mHelper.getInvitationId());
	        		}
	    	}
	    	else
	    	{//Leave the online scene to main menu
	    			// Without a signed-in helper, a one-shot 1 s engine timer shows a toast and
	    			// returns to the menu; unregistering the handler inside its own callback keeps
	    			// it from firing again.
	    			engine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() 
	    			{							
	    				@Override
	    				public void onTimePassed(TimerHandler pTimerHandler) 
	    				{

	    					engine.unregisterUpdateHandler(pTimerHandler);
	    					activity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									
									Toast.makeText(activity.getApplicationContext(), "Player not signedIn", Toast.LENGTH_LONG).show();
									
								}
							});
	    					
	    					SceneManager.getInstance().loadBackMenuFromOnline(engine);
	    				} 
	    			}));
	    	}
		
	    }
	    
	    
	    
	    /**
	     * Creates a fresh room asking Play Games for exactly one random opponent (minimum and
	     * maximum 1, no exclusive role bits) and marks the match as auto-matched, which enables
	     * coin rewards and the 35 s fallback. RoomConfig.builder(this) makes this scene the room
	     * update listener, and the next two calls add it as message and status listener; the
	     * result arrives in onRoomCreated.
	     */
	    private void createAutomatch()
	    {
	    	System.out.println("automatch");
	    	isAutomatch=true;
	    	 // auto-match criteria to invite one random automatch opponent.
    	    Bundle am = RoomConfig.createAutoMatchCriteria(1, 1, 0);

    	    // build the room config:
    	    RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
    	    roomConfigBuilder.setMessageReceivedListener(this);
    	    roomConfigBuilder.setRoomStatusUpdateListener(this);
    	    roomConfigBuilder.setAutoMatchCriteria(am);
    	    RoomConfig roomConfig = roomConfigBuilder.build();

    	    // create room:
    	    Games.RealTimeMultiplayer.create(MainActivity.mHelper.getApiClient(), roomConfig);

    	    // prevent screen from sleeping during handshake
            keepScreenOn();
	    }
	    
	    /**
	     * Builds a room from the player picker's result held in MainActivity.Data: every id in
	     * "players" is invited, and auto-match slots are added only when the picker asked for
	     * some. For example one invitee with both counts 0 gives an invitation-only room, so
	     * isAutomatch stays false, a win pays no coins, and the 35 s fallback does not start a
	     * simulated opponent.
	     */
	    private void handleSelectPlayersResult() 
	    {
			final  Intent data = MainActivity.Data;
	        final ArrayList<String> invitees = data.getStringArrayListExtra("players");
	        Bundle autoMatchCriteria = null;
	        int minAutoMatchPlayers = data.getIntExtra("min_automatch_players", 0);
	        int maxAutoMatchPlayers = data.getIntExtra("max_automatch_players", 0);
	        // Either count above zero is enough to request auto-match; both counts go to
	        // createAutoMatchCriteria unchanged.
	        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) 
	        {
	        	isAutomatch=true;
	            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
	                    minAutoMatchPlayers, maxAutoMatchPlayers, 0);
	        } 

	        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
	    
	        rtmConfigBuilder.addPlayersToInvite(invitees);
	        rtmConfigBuilder.setMessageReceivedListener(this);
	        rtmConfigBuilder.setRoomStatusUpdateListener(this);
	        if (autoMatchCriteria != null) 
	        {
	            rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
	        }


	        // prevent screen from sleeping during handshake
	        keepScreenOn();

	        Games.RealTimeMultiplayer.create(MainActivity.mHelper.getApiClient(), rtmConfigBuilder.build());

	    }

		
	    
	    /**
	     * Joins the room for the given invitation id. A null id, as when the helper holds no
	     * invitation, shows a toast, leaves any current room and returns to the menu.
	     */
	    private void  acceptInviteToRoom(String inv)
	    {
	    	if(inv != null)
	    	{
	    		 RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
	    	    roomConfigBuilder.setInvitationIdToAccept(inv)
	    	            .setMessageReceivedListener(this)
	    	            .setRoomStatusUpdateListener(this);

	    	    // prevent screen from sleeping during handshake
	    	    keepScreenOn();


	    	    Games.RealTimeMultiplayer.join(MainActivity.mHelper.getApiClient(), roomConfigBuilder.build());
	    	}
	    	else
	    	{
	    		activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						Toast.makeText(activity.getApplicationContext(), "Player Left the game.", Toast.LENGTH_LONG).show();
						
					}
				});
		
	    		leaveRoom();
	    		SceneManager.getInstance().loadBackMenuFromOnline(engine);
	    	}
	    	
	    }

	    /**
	     * Sets FLAG_KEEP_SCREEN_ON on the activity window so the display stays on while the room
	     * handshake runs.
	     */
	    public static void keepScreenOn() 
	    {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        
	    }

	    // Show the waiting room UI to track the progress of other players as they enter the
	    // room and get connected.
	    private void showWaitingRoom(Room room)
	    {
	        // minimum number of players required for our game
	        // (Integer.MAX_VALUE means everyone has to join before the game starts).
	        final int MIN_PLAYERS = Integer.MAX_VALUE;
	        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(MainActivity.mHelper	.getApiClient(), room, MIN_PLAYERS);

	        // show waiting room UI
	        activity.startActivityForResult(i, RC_WAITING_ROOM);

	    }
	    
	   

		/**
		 * Music preference defaults to on; when it is off the shared track is paused only if it is
		 * playing.
		 */
		private void checkMusic(){
	     	isMusic=PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean("isMusic", true);
	     	if(isMusic){
	     		resourcesManager.myMusicObj.play();
	     	}else{
	     		if(resourcesManager.myMusicObj.isPlaying()){
	            	 resourcesManager.myMusicObj.pause();
	     		}
	             
	         }

	     }
	     
	    
	    
	    
	    /**
	     * Starts the round once an opponent exists, real or simulated. It fades the loading text
	     * from its current alpha, slides both score labels in, and swings the grid from x -240 to
	     * 240 while it unrotates and shrinks from 1.5 to 1. Four chained 1 s delays then run the
	     * countdown: show the start text at 1 s, change it at 2 s and 3 s, and at 4 s hide it,
	     * show the timer border, start spawning and register rectTouch.
	     */
	    private void startAnimate()
		   {
			   
			  aniTextLoading.clearEntityModifiers();
			  aniTextLoading.registerEntityModifier(new AlphaModifier(0.5f, aniTextLoading.getAlpha(),0f));
			 
			  
			  txtscorePlayer1.registerEntityModifier(new MoveXModifier(0.5f, -40,10,EaseStrongIn.getInstance() ));
			 
			  txtscorePlayer2.registerEntityModifier(new MoveXModifier(0.5f, 540, 470,EaseStrongIn.getInstance() ));
			  
			  entGrid.registerEntityModifier(new MoveXModifier(0.7f, -240,240,EaseBackOut.getInstance() ));
			  entGrid.registerEntityModifier(new RotationModifier(0.7f, 30,0));
	    	  entGrid.registerEntityModifier(new ScaleModifier(0.7f, 1.5f, 1.0f));
			  
	    	  
 		  // Each nested DelayModifier is registered on the scene from the previous one's finish
 		  // callback, so the steps run one second apart in a fixed order.
 		  registerEntityModifier(new DelayModifier(1f, new IEntityModifierListener() {
 			 
 			  @Override
               public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

              }
			  @Override
              public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {

				 // At this first step the text still reads as created in createText.
				 txtGameStart.setVisible(true);
				
	 			  registerEntityModifier(new DelayModifier(1f, new IEntityModifierListener() {
		 			 
		 			  @Override
		                   public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

		                   }
					  @Override
		                   public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {

						      // Same length as the starting text, so it fits the Text's character
						      // capacity.
						      txtGameStart.setText("Game starts in...2");
		            	
       	 			  registerEntityModifier(new DelayModifier(1f, new IEntityModifierListener() {
        		 			 
       		 			  @Override
       		                   public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

       		                   }
       					  @Override
       		                   public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {

       						      txtGameStart.setText("Game starts in...1");
       		            	
         	 			  registerEntityModifier(new DelayModifier(1f, new IEntityModifierListener() {
          		 			 
          		 			  @Override
          		                   public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

          		                   }
          					  @Override
          		                   public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {

          						      txtGameStart.setVisible(false);

          		                	   aniLineDown.setVisible(true);
          			    	       aniLineLeft.setVisible(true);
          			    	  	   aniLineRight.setVisible(true);
          			    	  	   aniLineUp1.setVisible(true);
          			    	  	   aniLineUp2.setVisible(true);
          		                	   animateTimer1();
                      	    		  createEnemy();
                      	    		  
                      	    		  // Swipes count only from here on, because rectTouch becomes
                      	    		  // a touch area only now; earlier touches never reach the
                      	    		  // gesture detector.
                      	    		  registerTouchArea(rectTouch);
          		            	
          		                   }
       		                   }));
       		            	
        		                   }
 		                   }));
 		            	
   		                   }
			                   }));
			            	
		                   }
						
			                   }));
		   }
		   
		   /**
		    * An invisible full-width rectangle, 700 tall and centred 50 below the camera centre,
		    * that hands each raw MotionEvent to the GestureDetector. Returning true consumes the
		    * touch so areas beneath it do not get it.
		    */
		   private void createRectangleTouch()
		   {
			   rectTouch = new Rectangle(camera.getCenterX(), camera.getCenterY()-50, camera.getWidth(), 700, vbom)
		       {
		                @Override
		                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		                {
		                	if(mDetector!=null)
		                	{
		                		mDetector.onTouchEvent(pSceneTouchEvent.getMotionEvent());
		                	}
		                	
		                	return true;
		                }
		        };
		        // Alpha 0 keeps it invisible while it still takes touches once registered.
		        rectTouch.setAlpha(0);
		        attachChild(rectTouch);
		   }
	    /**
	     * Two stacked rectangles used for level colour changes. rectBackground2 starts with the
	     * background's orange and is attached second, so it covers rectBackground1;
	     * alternateBackground recolours one of them and fades rectBackground2 in or out to
	     * crossfade.
	     */
	    private void createFadeRectangle()
	    {
	       rectBackground1 = new Rectangle(camera.getCenterX(), camera.getCenterY(), 480, 800, vbom);
	       rectBackground2 = new Rectangle(camera.getCenterX(), camera.getCenterY(), 480, 800, vbom);
	       rectBackground1.setColor(new Color(0.8f,0.4f,0.6f));
	       rectBackground2.setColor(new Color(1f,0.4f,0f));
	       rectBackground1.setZIndex(-2);
	       rectBackground2.setZIndex(-1);
	      
	        attachChild(rectBackground1);
	        attachChild(rectBackground2);
	            
	    }
	   
	   
	    
	    /**
	     * Score labels start off-screen at x -100 and 540 and are slid in by startAnimate; the
	     * game-over, earnings and hint labels also start outside the view and are slid in by
	     * gameOver or the caught handlers. Each Text's initial string fixes its character
	     * capacity.
	     */
	    private void createText()
	    {
	    	
	        // The digit string only sizes the label; it is replaced by the score below.
	        txtscorePlayer1 = new Text(-100, 590, resourcesManager.font, "0123456789", new TextOptions(HorizontalAlign.CENTER), vbom);
	        txtscorePlayer2 = new Text(540, 590, resourcesManager.font, "0123456789", new TextOptions(HorizontalAlign.CENTER), vbom);
	        
	        
	        txtGameStart= new Text(camera.getCenterX(), 150, resourcesManager.font, "Game Starts in...3", new TextOptions(HorizontalAlign.CENTER), vbom);
	        txtGameStart.setScale(0.6f);
	        
	        txtGameOver = new Text(camera.getCenterX(), 920, resourcesManager.font, "Congratulations! You Lose!", new TextOptions(HorizontalAlign.CENTER), vbom);
	        // Starts left of the view at -240; gameOver slides it to the centre only for
	        // auto-matched games.
	        txtEarnings = new Text(-240, 300, resourcesManager.font, "Coins Earned: 0123456789", new TextOptions(HorizontalAlign.CENTER), vbom);
	        txtTotalEarnings = new Text(720, 250, resourcesManager.font, "Total Coins: 0123456789", new TextOptions(HorizontalAlign.CENTER), vbom);
	        
	        txtEarnings.setScale(0.5f);
	        txtTotalEarnings.setScale(0.6f);
	        
	        txtEarnings.setText("Coins Earned: 0");
	        txtTotalEarnings.setText("Total Coins: 0");
	       
	        txtscorePlayer1.setText(scorePlayer1+"");
	        txtscorePlayer2.setText(scorePlayer2+"");
	        
	        txtscorePlayer1.setScale(1.5f);
	        txtscorePlayer2.setScale(1.5f);
	        
	        
	        // A left anchor for player 1 and a right anchor for player 2 make the scores grow
	        // inward from the screen edges as digits are added.
	        txtscorePlayer1.setAnchorCenter(0, 0.5f);
	        txtscorePlayer2.setAnchorCenter(1, 0.5f);
	       
	        txtLevel = new Text(-150, 135, resourcesManager.font, "Level 123456789", new TextOptions(HorizontalAlign.RIGHT), vbom);
	       
	        txtLevel.setText("Level 1");
	        
	        txtLevel.setScale(0.6f);
	      
	        // Anchored at its top-left, so the level slide in alternateBackground moves its left
	        // edge from -150 to 25 and back to -120.
	        txtLevel.setAnchorCenter(0, 1);
	        
	         // Sits below the view at y -50 until a caught opponent slides it up to 150 as a hint.
	         txtCaughtIndication= new Text(camera.getCenterX(), -50, resourcesManager.font, "Stay alive until timer ends.", new TextOptions(HorizontalAlign.RIGHT), vbom);
	         txtCaughtIndication.setScale(0.6f);
	        
	        attachChild(txtLevel);
	        attachChild(txtscorePlayer1);
	        attachChild(txtscorePlayer2);
	        attachChild(txtGameOver);
	        attachChild(txtGameStart);
	        attachChild(txtEarnings);
	        attachChild(txtTotalEarnings);
	        attachChild(txtCaughtIndication);
	        
	        txtGameStart.setVisible(false);
	    }

	    
	  
	   /**
	    * Resets the static match flags and prevScore, since statics outlive one scene instance,
	    * then builds the index lists that star, enemy and avatar choices shuffle. Grid cells are
	    * numbered row by row from the top left, 0 to 8.
	    */
	   private void innitialize()
	   {
		   isAutomatch=false;
		   isPlayerAvailable=false;
		   isPlayer2Caught=false;
		   prevScore=0;
		   
		   arrEnemy=new ArrayList<Sprite>();
	    	 shuffleList=new ArrayList<Integer>();
	    	 imageShuffleList=new ArrayList<Integer>();
	    	 arrSpeed=new ArrayList<Float>();
	    	 isSwitch=new ArrayList<Boolean>();
	    	 
	    	 // One one-shot flag per level index for alternateBackground; indices 0 to 3 are used.
	    	 for(int i=0;i<10;i++)
	    	 {
	    		 isSwitch.add(i, false);
	    	 }
	    
	    	 // Cell indices 0 to 8; createStar and the star's pickup shuffle them to pick cells.
	    	 for(int i = 0; i < 9; ++i)
	      		shuffleList.add(i);

	    	 // Avatar tile indices 0 to 8 for a random opponent picture.
	    	 for(int i = 0; i < 9; ++i)
		      		imageShuffleList.add(i);

	    	 // Top row, cells 0 to 2: its first element after a shuffle gives an enemy's column.
	    	 shuffleList1=new ArrayList<Integer>();
	    	 shuffleList1.add(0);
	    	 shuffleList1.add(1);
	    	 shuffleList1.add(2);

	    	 // Right column, cells 2, 5 and 8: its first element after a shuffle gives an enemy's
	    	 // row.
	    	 shuffleList2=new ArrayList<Integer>();
	    	 shuffleList2.add(2);
	    	 shuffleList2.add(5);
	    	 shuffleList2.add(8);

	    	 shuffleList3=new ArrayList<Integer>();
	    	 shuffleList3.add(8);
	    	 shuffleList3.add(7);
	    	 shuffleList3.add(6);

	    	 shuffleList4=new ArrayList<Integer>();
	    	 shuffleList4.add(6);
	    	 shuffleList4.add(3);
	    	 shuffleList4.add(0);
	    	 
	    	 
	    	 // A two-value coin: shuffling and reading element 0 gives 0 or 1 with even odds.
	    	 shuffleList0or1=new ArrayList<Integer>();
	    	 shuffleList0or1.add(0);
	    	 shuffleList0or1.add(1);
	    	

	    	 arrSpeed.add(1f);
	    	 arrSpeed.add(2f);
	    	 arrSpeed.add(3f);
	    	 
	    	 // themeno has to be loaded here, before createGrid, createStar and createPlayer
	    	 // choose tiles from it.
	    	 themeno=PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getInt("themeno", 2);	
	    	 
	   }

	   
	   /**
	    * Lays out nine cells in rows of three inside entGrid, 75 apart (60 size plus 15 padding).
	    * Row 0 sits at y 475 and each row is 75 lower; columns sit at x 165, 240 and 315. For
	    * example index 5 is row 1, column 2, at (315, 400), and index 4, the centre, is (240,
	    * 400). These positions drive star spawns, player moves and enemy lanes.
	    */
	   private void createGrid()
	    {
	    	
	    	InitialX=165;
	    	InitialY=475;
	    	TILE_DIMENSION=60;
	    	TILE_PADDING = 15;

	        obstacles = new ArrayList<Sprite>(9);
	       

	        tempY=InitialY;
	        tempX=InitialX;


	        // The grid starts at x -240, left of the view, and startAnimate moves it to 240;
	        // incrementPlayer2Score and the message handler test for x 240 to know the grid is in
	        // play.
	        entGrid = new Entity(-240, camera.getCenterY(), camera.getWidth(), camera.getHeight());
	        attachChild(entGrid);
	    
	        for(int i = 0; i < 3; i++)
	        {
	            for(int j = 0; j < 3; j++)
	            {
	                // Inserting at currentTileLevel appends, because the index equals the list
	                // size at each step, so list order matches the row-by-row numbering.
	                obstacles.add(currentTileLevel, new Sprite(tempX, tempY, resourcesManager.circle_region, vbom));
	                obstacles.get(currentTileLevel).setUserData(currentTileLevel);
	                // Theme 2 hides the circles, and createPlayer adds a board sprite for that
	                // theme.
	                if(themeno==2)
	                obstacles.get(currentTileLevel).setVisible(false);
	                entGrid.attachChild(obstacles.get(currentTileLevel));
	                
	                currentTileLevel++;
	                tempX = tempX + TILE_DIMENSION + TILE_PADDING;
	            }
	            
	            tempY=tempY-TILE_DIMENSION-TILE_PADDING;
	            tempX=InitialX;
	            
	        }
	        
	    }
	    
	    /**
	     * Puts the star on a random cell other than the centre, where the player starts: after a
	     * shuffle the first index is used unless it is 4, in which case the second is.
	     */
	    private void createStar(){
	    	 Collections.shuffle(shuffleList);
				 
		    	if(shuffleList.get(0)==4){
		    		tempStarX=obstacles.get(shuffleList.get(1)).getX();
		   		    tempStarY=obstacles.get(shuffleList.get(1)).getY();
		   		
		    	}else{
		    		tempStarX=obstacles.get(shuffleList.get(0)).getX();
					tempStarY=obstacles.get(shuffleList.get(0)).getY();
		    	}
		   

	    	spriteStar = new AnimatedSprite( tempStarX, tempStarY, resourcesManager.star_region, vbom);
	    	entGrid.attachChild(spriteStar);
	    	 // Hidden 45x45 hit box on the star's centre; the player carries a matching box, so a
	    	 // pickup needs the two boxes to overlap, not just the sprites' edges.
	    	 rectInnerStar = new Rectangle(spriteStar.getWidth()/2, spriteStar.getHeight()/2, 45, 45, vbom)
	    	 {
	    		 @Override
  				protected void onManagedUpdate(float pSecondsElapsed)
  		        {
  		              
  		        			super.onManagedUpdate(pSecondsElapsed);
  		        // Checked every frame. On a hit the star jumps to a newly shuffled cell: the first
  		        // one, or the second when the first is the star's own cell, so it never stays
  		        // where it was. Each hit adds one to scorePlayer1 and sends it to the peer.
  		        if(rectInnerWhite.collidesWith(this))
  	        	{
	  				resourcesManager.soundStar.play();
  	        		Collections.shuffle(shuffleList);
  					  
  	        		if(obstacles.get(shuffleList.get(0)).getX()==spriteStar.getX()&&obstacles.get(shuffleList.get(0)).getY()==spriteStar.getY())
  					 {
  	        			spriteStar.setScale(0);

  	        			spriteStar.setPosition(obstacles.get(shuffleList.get(1)).getX(), obstacles.get(shuffleList.get(1)).getY());
  	        			scorePlayer1++; 
  						  txtscorePlayer1.setText(""+scorePlayer1);
						// Tells the opponent the new score as an 'S' message.
						broadcastScore('S',scorePlayer1);
  					  
  					 }
  	        		else
	  				 {
  					 
  					        spriteStar.setScale(0);

  	        				spriteStar.setPosition(obstacles.get(shuffleList.get(0)).getX(), obstacles.get(shuffleList.get(0)).getY());
  	        				scorePlayer1++; 
  	        				txtscorePlayer1.setText(""+scorePlayer1);
  							broadcastScore('S',scorePlayer1);
  				
  	        	  	 }
	  			  
					// Regrows the star from zero so the jump reads as a respawn.
					spriteStar.registerEntityModifier(new ScaleModifier(0.3f, 0f, 1f));
		
  	        }
  		          
  		        }
  		 
	    	 };
	    	 
	    	if(themeno==0)
	    	spriteStar.setCurrentTileIndex(0);
	    	else if(themeno==1)
	    	{
	    		spriteStar.setCurrentTileIndex(1);
	    		// Theme 1 also rocks the star between 0 and 30 degrees each second.
	    		spriteStar.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(0.5f, 0,30),new RotationModifier(0.5f, 30,0))));
	    	}
	    	else if(themeno==2)
	    	{
	    	   spriteStar.setCurrentTileIndex(2);
	    	   
	    	}
	    	 rectInnerStar.setAlpha(0);
	    	 spriteStar.attachChild(rectInnerStar);
	    	 // Every theme gets a slow full turn every 6 seconds.
	    	 spriteStar.registerEntityModifier(new LoopEntityModifier(new RotationModifier(6f, 0,360)));
		
	    }

	    /**
	     * Places the player on cell 4, the grid centre, with a hidden 45x45 hit box that the star
	     * and enemy boxes test against. Theme 2 adds a board sprite at the camera centre inside
	     * entGrid before the player, so the player draws over it.
	     */
	    private void createPlayer()
	    {
	    	spritePlayer=new AnimatedSprite( obstacles.get(4).getX(), obstacles.get(4).getY(), resourcesManager.player_region, vbom);
	    	
	    	rectInnerWhite = new Rectangle(spritePlayer.getWidth()/2, spritePlayer.getHeight()/2, 45, 45, vbom);
	    	rectInnerWhite.setAlpha(0);
	     	  
	    
	    	if(themeno==0)
	    	{
	    		
	    	spritePlayer.setCurrentTileIndex(0);
	    	
	    	}
	    	else if(themeno==1)
	    	spritePlayer.setCurrentTileIndex(1);
	    	else if(themeno==2){
	    	spritePlayer.setCurrentTileIndex(2);
	    	spriteBoard=new Sprite(camera.getCenterX(), camera.getCenterY(), resourcesManager.board_region, vbom);
	    	entGrid.attachChild(spriteBoard);
	    	
	    	}
	      	 spritePlayer.attachChild(rectInnerWhite);
	    	 entGrid.attachChild(spritePlayer);
	    
	   }
	    
	    
	    
	    /**
	     * Holds every enemy. gameOver stops its updates, which freezes the enemies and their hit
	     * checks, and later hides it.
	     */
	    private void createEntity(){
	    	entBlackContainer = new Entity(camera.getCenterX(), camera.getCenterY(), 480, 800);
		      this.attachChild(entBlackContainer);
	    	
	    }
	    
	    /**
	     * Builds the two result-screen buttons outside the view, spriteReload at y -50 and
	     * spriteLeaderboard at x -40; gameOver slides them in to y 150 and x 40. Both are
	     * registered as touch areas here rather than when shown.
	     */
	    private void createGameIcons()
	    {
	    	

	    	spriteReload = new Sprite(camera.getCenterX(), -50, resourcesManager.automatch_region, vbom)
	    	{
	    	
	    		@Override
                public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, 
	                             final float pTouchAreaLocalX, 
	                             final float pTouchAreaLocalY)
	    		{
				
				if(pSceneTouchEvent.isActionDown())
				{
					// Shrinks on press; the release restores the scale with an elastic ease.
					setScale(0.5f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					resourcesManager.soundButton1.play();
					
					registerEntityModifier(new ScaleModifier(0.5f, 0.5f, 1, EaseElasticOut.getInstance()));
					// Resets the entry path to auto-match, leaves the room if still in one, and
					// reloads this scene for a new match.
					MainActivity.btnStatus = 0;
					leaveRoom(); 
					SceneManager.getInstance().loadOnlineFromOnline(engine);
					
				}
				
				return true;    	
	    		}
	    	};
	    	   spriteLeaderboard = new Sprite(-40, 755, resourcesManager.leaderboard_region, vbom)
		    	{
		    	
		    		@Override
	                public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, 
		                             final float pTouchAreaLocalX, 
		                             final float pTouchAreaLocalY)
		    		{
					
					if(pSceneTouchEvent.isActionDown())
					{
						setScale(0.5f);
					}
					if(pSceneTouchEvent.isActionUp())
					{
						resourcesManager.soundButton1.play();
						
						registerEntityModifier(new ScaleModifier(0.5f, 0.5f, 1, EaseElasticOut.getInstance()));
						
						// Opens the leaderboard only with a connection and a signed-in helper;
						// each other case shows a toast naming what is missing.
						if(isConnectingToInternet())
						{
							if(MainActivity.mHelper != null)
							{
								 if (MainActivity.mHelper.isSignedIn())
									 {
										 activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(MainActivity.mHelper.getApiClient(), "YOUR_LEADERBOARD_ID"), MainActivity.RC_LEADERBOARD_ONLINE_ID);
									 }
									     else
									 {
									     	displayToastError("SignIn to google account in MENU window.");
									 }
							}
							
							else
							{
								displayToastError("SignIn to google account in MENU window.");
							}
								
						}
						else
						{
							 displayToastError("Check your internet connection");
						}
				
					}
					
					
					return true;    	
		    		}
		    	};
	    	
	    	 registerTouchArea(spriteReload);
	    	 registerTouchArea(spriteLeaderboard);
	    	 
	    	 attachChild(spriteReload);
	    	 attachChild(spriteLeaderboard);
	    }
	    
	    /**
	     * Returns true when any network the ConnectivityManager reports is in the CONNECTED state,
	     * false when none is or when the service or the list is null. It checks link state only,
	     * not whether a server can be reached.
	     */
	    public boolean isConnectingToInternet(){
		       
		        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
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
	     * Posts a long toast to the UI thread, as toasts have to be shown from it.
	     */
	    private void displayToastError(String msg)
	    {
	    	activity.runOnUiThread(new Runnable()
	    	{
				
				@Override
				public void run() {
					
					Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
					
				}
			});
			
	    }
	    
	    
	    /**
	     * One spawn step, rerun by each enemy's delay. The score sets the pace: up to 10, enemies
	     * take 5 s to cross and spawn every 2.5 s; above 10 they take 4 s and spawn every 1 s, and
	     * passing 10, 20, 30 and 40 starts the next level colour. For example a score of 25 calls
	     * alternateBackground(1, ..., true), shown as Level 3. With isPause true nothing spawns
	     * and the loop ends, since only generate_15 schedules the next step.
	     */
	    private void createEnemy(){
	    	
	    	  if(!isPause)
	          {
	              	if( scorePlayer1 <=  10   )
	                {
	              		speedBlack=5;
	              		speedWhite=2.5f;
	                    generate_15();
	              	}
	              	else if( scorePlayer1>10 && scorePlayer1 <= 20 )
	                {
	              		speedBlack=4;
	              		speedWhite=1f;
	                    generate_15();
	              		alternateBackground(0,new Color(0.8f,0.4f,0.6f),false);
	                }
	              	else if( scorePlayer1>20 && scorePlayer1 <= 30 )
	                {
	              		speedBlack=4;
	              		speedWhite=1f;
	                    generate_15();
	              		alternateBackground(1,new Color(0.4f,0.6f,0.6f),true);
	                }
	              	else if( scorePlayer1>30 && scorePlayer1 <= 40 )
	                {
	              		speedBlack=4;
	              		speedWhite=1f;
	                    generate_15();
	              		alternateBackground(2,new Color(0.23f,0.69f,0.46f),false);
	                }
	              	else if( scorePlayer1>40 )
	                {
	              		speedBlack=4;
	              		speedWhite=1f;
		                generate_15();
		          		alternateBackground(3,new Color(0.6f,0.6f,0.8f),true);
	                }
	              	
	          }
	    	
	    }
	   
	    
	   
	    private void animateLevelText(int index)
	    {
	    }
	    
	    /**
	     * Runs each level change once, guarded by the flag at index. With isChange false it
	     * recolours rectBackground1 behind and fades rectBackground2 out; with isChange true it
	     * recolours rectBackground2 and fades it in. Alternating gives a crossfade from the
	     * current colour: index 0 reveals the pink rectangle behind, index 1 fades a new colour in
	     * on top, index 2 recolours the back one and fades the front out again. The label shows
	     * index plus 2.
	     */
	    private void alternateBackground(final int index,final Color color1,boolean isChange)
	    {
	    	
	    	if(!isChange)
	    	 {
	         	if(!isSwitch.get(index))
		         {
		         	isSwitch.set(index, true);
		         	
		         	  rectBackground1.setColor(color1);
		         	  rectBackground2.registerEntityModifier(new AlphaModifier(0.5f, 1, 0));
		         	 txtLevel.setText("Level "+(index+2));
		     		  txtLevel.registerEntityModifier(new SequenceEntityModifier(new MoveXModifier(2, -150, 25,EaseStrongOut.getInstance()),new MoveXModifier(1,25, -120,EaseStrongIn.getInstance())));
		        
		         }
	         
	    	 }
	    	 
	    	 else
	    	 {
	    		 if(!isSwitch.get(index))
			         {
			         	isSwitch.set(index, true);
			         	        
			         	 rectBackground2.setColor(color1);
			         	 rectBackground2.registerEntityModifier(new AlphaModifier(0.5f, 0, 1));

			         	 txtLevel.setText("Level "+(index+2));
			     		  txtLevel.registerEntityModifier(new SequenceEntityModifier(new MoveXModifier(2, -150, 25,EaseStrongOut.getInstance()),new MoveXModifier(1,25, -120,EaseStrongIn.getInstance())));
			        
			         }
		         
	    	 }
	    

	    }
	    
	 
	  
	   
	    private void generate_5()
	    {
	    	 final AnimatedSprite head = new AnimatedSprite( obstacles.get(4).getX(), 820, resourcesManager.circle_black_region, vbom);

	    	  Rectangle rectInnerBlack = new Rectangle(head.getWidth()/2, head.getHeight()/2, 45, 45, vbom)
		      {
	    		  @Override
	    			protected void onManagedUpdate(float pSecondsElapsed)
			        {
			              
			        if(rectInnerWhite.collidesWith(this))
		        	{
			        	isAlreadyGameOver=true;
			        	broadcastScore('C',-1);
			        	gameOver(false);
			        	leaveRoom();
		        	}	        	
			     
		        	super.onManagedUpdate(pSecondsElapsed);
			        }
		      };
		      
		      rectInnerBlack.setAlpha(0);
	    	  
	    	final int rand = new Random().nextInt(5);
	    	
	    	if(rand == 0) 
	     	{
	    		head.setCurrentTileIndex(0);
	     	}
	     	else if(rand == 1)
	     	{
	     		head.setCurrentTileIndex(1);
	     	}
	     	else if(rand == 2)
	     	{
	     		head.setCurrentTileIndex(2);
	     	}
	     	else if(rand == 3)
	     	{
	     		head.setCurrentTileIndex(3);
	     	}
	     	else if(rand == 4)
	     	{
	     		head.setCurrentTileIndex(4);
	     	}
	     	else if(rand == 5)
	     	{
	     		head.setCurrentTileIndex(5);
	     	}
	     	
	    	head.attachChild(rectInnerBlack);
	    	
	    	
	     	final AnimatedSprite tail = new AnimatedSprite( head.getWidth()/2, 110,resourcesManager.tape_region, vbom);
	     	
	     	tail.setRotation(180);
	     	 
	    	entBlackContainer.attachChild(head);
	    	head.attachChild(tail);
	    	
	    	long[] arr = new long[2];
	    	 for(int i =0; i < 2; i++)
	        	  arr[i] = 10;	 
	        	 
	       tail.animate(arr,0,1,true);
	       Collections.shuffle(shuffleList0or1);
	       Collections.shuffle(shuffleList1);
	       Collections.shuffle(shuffleList3);
	       
	       int coin=shuffleList0or1.get(0);
	       if(coin==0)
	       {
	    	   //moving down
	    	   int k=shuffleList1.get(0);
	    	   if(k==0)
	    	   laneX=obstacles.get(0).getX();
	    	   else if(k==1)
	    	   laneX=obstacles.get(1).getX();
	    	   else 
	    	   laneX=obstacles.get(2).getX();
		    	   
		    	   head.registerEntityModifier(new MoveModifier(speedBlack, laneX, 850, laneX, -50, new IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							
							pItem.setVisible(false);
							
						}
					}));
	    	  
	       }
	       else
	       {
	    	   //moving up
	    	   head.setRotation(180);
	    	   int k=shuffleList3.get(0);
	    	   if(k==6)
	    	   laneX=obstacles.get(0).getX();
	    	   else if(k==7)
	    	   laneX=obstacles.get(1).getX();
	    	   else 
	    	   laneX=obstacles.get(2).getX();
		    	   
		    	   head.registerEntityModifier(new MoveModifier(speedBlack, laneX, -50, laneX, 850, new IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							
							pItem.setVisible(false);
							
						}
					}));
	    	  
	       }
	       
	       this.registerEntityModifier(new DelayModifier(speedWhite, new IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					
					createEnemy();
				
				}
			}));


	    }
	    
	    
	    
	    /**
	     * Launches one enemy along a random grid line and schedules the next spawn. The head
	     * starts at the centre column's x and y 820 inside entBlackContainer, and lane values are
	     * read from grid cells. A coin picks vertical or horizontal, the first entry of the
	     * top-row or right-column list picks the line, and a second coin picks the direction.
	     */
	    private void generate_15()
	    {
	    	 final AnimatedSprite head = new AnimatedSprite( obstacles.get(4).getX(), 820, resourcesManager.circle_black_region, vbom);

	    	  // Each frame, overlap with the player's hit box ends the round as caught: the flag
	    	  // blocks the timer's own gameOver, the peer gets a 'C' message with -1, and
	    	  // gameOver(false) stops entBlackContainer updates, which ends this check on later
	    	  // frames. The leaveRoom after gameOver finds mRoomId already cleared and does
	    	  // nothing.
	    	  Rectangle rectInnerBlack = new Rectangle(head.getWidth()/2, head.getHeight()/2, 45, 45, vbom)
		      {
	    		  @Override
	    			protected void onManagedUpdate(float pSecondsElapsed)
			        {
			              
			        if(rectInnerWhite.collidesWith(this))
		        	{
			        	
			        	isAlreadyGameOver=true;
			        	broadcastScore('C',-1);
			        	gameOver(false);
			        	leaveRoom();
		        	}	        	
			     
		        	super.onManagedUpdate(pSecondsElapsed);
			        }
		      };
		      
		      rectInnerBlack.setAlpha(0);
	    	  
	    	// nextInt(5) yields 0 to 4, so one of the first five head tiles is chosen.
	    	final int rand = new Random().nextInt(5);
	    	
	    	if(rand == 0) 
	     	{
	    		head.setCurrentTileIndex(0);
	     	}
	     	else if(rand == 1)
	     	{
	     		head.setCurrentTileIndex(1);
	     	}
	     	else if(rand == 2)
	     	{
	     		head.setCurrentTileIndex(2);
	     	}
	     	else if(rand == 3)
	     	{
	     		head.setCurrentTileIndex(3);
	     	}
	     	else if(rand == 4)
	     	{
	     		head.setCurrentTileIndex(4);
	     	}
	     	else if(rand == 5)
	     	{
	     		head.setCurrentTileIndex(5);
	     	}
	     	
	    	head.attachChild(rectInnerBlack);
	    	
	    	
	     	// Tape tail 110 above the head's centre, turned 180 degrees; as a child it turns with
	     	// the head.
	     	final AnimatedSprite tail = new AnimatedSprite( head.getWidth()/2, 110,resourcesManager.tape_region, vbom);
	     	
	     	tail.setRotation(180);
	     	 
	    	// Adding the head to the enemy container lets gameOver freeze and hide all enemies
	    	// together.
	    	entBlackContainer.attachChild(head);
	    	head.attachChild(tail);
	    	
	    	// Two frames of 10 ms each, looped, for a flicker.
	    	long[] arr = new long[2];
	    	 for(int i =0; i < 2; i++)
	        	  arr[i] = 10;	 
	        	 
	       tail.animate(arr,0,1,true);
	       Collections.shuffle(shuffleList0or1);
	       Collections.shuffle(shuffleList1);
	       Collections.shuffle(shuffleList3);
	       Collections.shuffle(shuffleList2);
	       Collections.shuffle(shuffleList4);
	       
	       // Worked example: a coin of 1 and a right-column pick of 5 give laneY 400 (row 1), and
	       // a second coin of 0 sends the head from x 530 to -50 along that row, turned 90
	       // degrees.
	       int coin=shuffleList0or1.get(0);
	       if(coin==0)
	       {
	    	   //moving vertically
	    	   int k=shuffleList1.get(0);
	    	   if(k==0)
	    	   laneX=obstacles.get(0).getX();
	    	   else if(k==1)
	    	   laneX=obstacles.get(1).getX();
	    	   else 
	    	   laneX=obstacles.get(2).getX();
	    	   
	    	   // A fresh shuffle picks the direction independently of the axis choice.
	    	   Collections.shuffle(shuffleList0or1);
	    	   
	    	    coin=shuffleList0or1.get(0);
	    	    
	    	   if(coin==0)//move straight down
	    	   {
	    		    head.setRotation(0);
	    		    head.registerEntityModifier(new MoveModifier(speedBlack, laneX, 850, laneX, -50, new IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							
							// The head is hidden once it leaves the screen; it stays a child of
							// entBlackContainer.
							pItem.setVisible(false);
							
						}
					}));
	    	   
	    	   }
	    	   
	    	   else//move up
	    	   {
	    		   
	    		   head.setRotation(180);
	    		   head.registerEntityModifier(new MoveModifier(speedBlack, laneX, -50, laneX, 850, new IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							
							pItem.setVisible(false);
							
						}
					}));
	    	   
	    	   }
	    	  
	       }
	       else
	       {
	    	   //moving horizontally
	    	   
	    	  int  k=shuffleList2.get(0);
	    	   if(k==2)
	    	   laneY=obstacles.get(2).getY();
	    	   else if(k==5)
	    	   laneY=obstacles.get(5).getY();
	    	   else 
	    	   laneY=obstacles.get(8).getY();
	    	   
	    	   
	    	   Collections.shuffle(shuffleList0or1);
		    	   
	    	    coin=shuffleList0or1.get(0);
	    	    
	    	   if(coin==0)//right to left
	    	   {
	    		    head.setRotation(90);
	    		    head.registerEntityModifier(new MoveModifier(speedBlack, 530, laneY, -50, laneY, new IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							
							pItem.setVisible(false);
							
						}
					}));
	    	   
	    	   }
	    	   
	    	   else//left to right
	    	   {
	    		   head.setRotation(270);
	    		   head.registerEntityModifier(new MoveModifier(speedBlack, -50, laneY, 530, laneY, new IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							
							pItem.setVisible(false);
							
						}
					}));
	    	   
	    	   }
	    	  
	       }
	       
	       // The next spawn comes speedWhite seconds later whether or not this enemy has finished,
	       // so enemies overlap: with a 4 s crossing and 1 s spacing about four move at once.
	       this.registerEntityModifier(new DelayModifier(speedWhite, new IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					
					createEnemy();
				
				}
			}));


	    }
	    
	
	/**
	 * Ends the round. isFinished true means the timer ran out: a higher score wins, a lower one
	 * also wins when the opponent was caught, and equal scores draw whether or not the opponent
	 * was caught. For example 12 against 15 with isPlayer2Caught is a win, and 12 against 12 is a
	 * draw. isFinished false means the local player was caught. Only an auto-matched win pays
	 * coins equal to scorePlayer1, saved to preferences and submitted as the leaderboard score.
	 */
	private void gameOver(boolean isFinished){
		
		// Leaves the room before building the result screen; on the caught path the 'C' message
		// has already been sent by then.
		leaveRoom();
		
		 aniLineRight.setVisible(false);
   	     aniLineDown.setVisible(false);
   	  	 aniLineLeft.setVisible(false);
   	  	 aniLineUp1.setVisible(false);
   	  	 aniLineUp2.setVisible(false);   
   	  	txtCaughtIndication.setVisible(false);
		
		if(resourcesManager.myMusicObj.isPlaying()){
       	 resourcesManager.myMusicObj.pause();
		}
        resourcesManager.soundGameOver.play();
        
        // Stored coin total, 0 when none has been saved; every result shows it.
        int totalCoins=PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getInt("totalcoins", 0);
        
        if(isFinished)
		{
			if (scorePlayer1 > scorePlayer2||(scorePlayer1 < scorePlayer2&&isPlayer2Caught)) 
			{
				txtGameOver.setText("Congrats!");
		       
			 		if(isAutomatch)
			        {
				          // Worked example: 40 stored coins and a winning score of 12 store 52 and
				          // submit 52 to the leaderboard.
				          totalCoins = totalCoins + scorePlayer1;
					      txtEarnings.setText("Coins Earned: "+scorePlayer1);
					      PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putInt("totalcoins", totalCoins).commit();
					      //UPDATE THE LEADERBOARD SCORE
					      Games.Leaderboards.submitScore(MainActivity.mHelper.getApiClient(), "YOUR_LEADERBOARD_ID", totalCoins);
					      
			        }
			 		txtTotalEarnings.setText("Total Coins: "+ totalCoins);
			 		// Only a win starts the balloon loop.
			 		generateBallon();
			}
			else
			{
					if(scorePlayer1==scorePlayer2)
					{
						txtGameOver.setText("Match Drawn!");
						txtTotalEarnings.setText("Total Coins: "+ totalCoins);
					}
					else
					{
						txtGameOver.setText("You Lose!");
						txtTotalEarnings.setText("Total Coins: "+ totalCoins);
					}
			
			}
		}
		else
		{
			// A catch shows this without comparing scores.
			txtGameOver.setText("You Caught!");
			txtTotalEarnings.setText("Total Coins: "+ totalCoins);
		}
		 	
		  txtLevel.setVisible(false);
		  // Stops updates of the player and of the enemy container, freezing their movement and
		  // the enemy hit checks.
		  this.spritePlayer.setIgnoreUpdate(true);
      	  this.entBlackContainer.setIgnoreUpdate(true);
	
      	  // After 1 s the enemies vanish and the grid swings back to x -240; 0.5 s later the
      	  // result layout slides into place.
      	  registerEntityModifier(new DelayModifier(1f, new IEntityModifierListener() {
      		  
      		@Override
      		public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {

      			    }
      			    @Override
      	            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
      			 
      			    	entBlackContainer.setVisible(false);
        		  	    // The reverse of the grid entry in startAnimate.
        		  	    entGrid.registerEntityModifier(new MoveXModifier(0.5f, 240,-240,EaseBackIn.getInstance() ));
        		  	    entGrid.registerEntityModifier(new RotationModifier(0.5f, 0,30));
          	    	    entGrid.registerEntityModifier(new ScaleModifier(0.5f, 1.0f, 1.5f));
          	    	    
      			    	registerEntityModifier(new DelayModifier(0.5f, new IEntityModifierListener() {
         		  		  
        		@Override
         		public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {

         			    }
         			    @Override
         	            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {

         			    	// Re-anchored at its centre so the move puts the panel's centre at the
         			    	// camera centre's x and y 560.
         			    	rectPlayer1.setAnchorCenter(0.5f, 0.5f);
         	    	  	    rectPlayer1.registerEntityModifier(new MoveModifier(1f ,  rectPlayer1.getX(), rectPlayer1.getY(), camera.getCenterX()  , 560,EaseStrongOut.getInstance()));
         	    	    	
         	    	  	    txtPlayer1Name.setAnchorCenter(0.5f, 0.5f);
         	    			  // Replaces the possibly shortened label with the full stored name.
         	    			  if(myName!=null)
         	    	  	    	txtPlayer1Name.setText(myName);
         	    	  	    txtPlayer1Name.registerEntityModifier(new MoveModifier(1f ,  txtPlayer1Name.getX(), txtPlayer1Name.getY(), camera.getCenterX()  , 480,EaseStrongOut.getInstance()));
         	    	
         	    	  	    // Everything for player 2 moves right, to x 640 or 932.
         	    	  	    spriteCaught.registerEntityModifier(new MoveXModifier(0.5f ,  spriteCaught.getX(), 640, EaseStrongIn.getInstance()));
         	    	  	    rectPlayer2.registerEntityModifier(new MoveXModifier(0.5f ,  rectPlayer2.getX(), 932, EaseStrongIn.getInstance()));
         	    	  	    txtPlayer2Name.registerEntityModifier(new MoveXModifier(0.5f ,  txtPlayer2Name.getX(), 640, EaseStrongIn.getInstance()));
     	    	  	    	txtscorePlayer2.registerEntityModifier(new MoveXModifier(0.5f ,  txtPlayer2Name.getX(), 640, EaseStrongIn.getInstance()));

         	    	  	    // Only the earnings slide depends on isAutomatch; the total-coins
         	    	  	    // slide and the lines after it run for every result.
         	    	  	    if(isAutomatch)
        			            txtEarnings.registerEntityModifier(new MoveXModifier(1f ,  txtEarnings.getX(), camera.getCenterX(), EaseStrongIn.getInstance()));
        			            txtTotalEarnings.registerEntityModifier(new MoveXModifier(1f ,  txtTotalEarnings.getX(), camera.getCenterX(), EaseStrongIn.getInstance()));
        			            // Re-anchored at its centre so the score lands centred, doubled in
        			            // size, just below the camera centre.
        			            txtscorePlayer1.setAnchorCenter(0.5f, 0.5f);
             
        			            txtscorePlayer1.registerEntityModifier(new MoveModifier(0.5f ,  txtscorePlayer1.getX(), txtscorePlayer1.getY(), camera.getCenterX(), camera.getCenterY()-10,EaseStrongOut.getInstance()));
        			            txtscorePlayer1.registerEntityModifier(new ScaleModifier(0.5f, 1f, 2f));
        			            
            			         txtGameOver.registerEntityModifier(new MoveYModifier(1f, txtGameOver.getY(), 680, EaseStrongOut.getInstance()));
            			         spriteReload.registerEntityModifier(new MoveYModifier(1f, spriteReload.getY(), 150, EaseStrongOut.getInstance()));
            			         spriteLeaderboard.registerEntityModifier(new MoveXModifier(0.5f, -40, 40, EaseStrongOut.getInstance()));
         			    	
           		    		}
          			    }));
      			    	
        		    		}
         			    }));
		
	}
	
	/**
	 * Starts the spawn loop directly, without the countdown or the timer border.
	 */
	public void startGame()
	{
		createEnemy();
	}
	
	  /**
	   * Adds a balloon at a random x from 50 to 449 with a random tint, rising from y -100 to 900
	   * over 20 s. Each call schedules the next after 3 s, so balloons keep coming for as long as
	   * the scene updates.
	   */
	  private void generateBallon()
	  {
		Random ran=new Random();
		int x= ran.nextInt(400)+50;//position x
	    
	    spriteBallon = new Sprite(x, -100, resourcesManager.ballon_region, vbom);
	    attachChild(spriteBallon);
	    
	    
	    float R = ran.nextFloat();
	    float G = ran.nextFloat();
        float B = ran.nextFloat();
        spriteBallon.setColor(new Color(R,G,B));
        spriteBallon.registerEntityModifier(new  MoveYModifier(20f, spriteBallon.getY(), 900, new IEntityModifierListener() {
			
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			}
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
		}));
	    
	    registerEntityModifier(new DelayModifier(3f, new IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				generateBallon();
				
			}
		}));
	    
	  }
	 
	 @Override
	    public void onBackKeyPressed() 
	    {
	    	SceneManager.getInstance().loadBackMenuFromOnline(engine);	        
	    }
	 
	 @Override
	    public SceneType getSceneType() 
	    {
	        return SceneType.SCENE_MENU;
	    }
	 
	 /**
	  * Resets the entry path to auto-match, leaves any room, and clears a held invitation so a
	  * later visit does not accept it again.
	  */
	 @Override
	    public void disposeScene() 
	    {   
		    MainActivity.btnStatus=0;
		    leaveRoom();
		    
		    if(MainActivity.mHelper.getInvitationId()!=null)
		    {
		    	MainActivity.mHelper.clearInvitation();
		    }
	   }
	 

	   //Swipe gestures on the touch area move the player on the grid
	 
	 public class MyGestureDetector extends SimpleOnGestureListener 
	  {
	      /**
	       * A fling must travel more than 5 pixels along its dominant axis to count as a swipe.
	       */
	      private static final int SWIPE_MIN_DISTANCE = 5;

	      @Override
	      public boolean onSingleTapConfirmed(MotionEvent e)
	      {
	          onSingleTap();
	          return true;

	      }
	      @Override
	      public boolean onDoubleTap(MotionEvent e)
	      {
	    	  OnlineScene.this.onDoubleTap();
	          return true;
	      }
	      /**
	       * The larger velocity picks horizontal or vertical, then the distance from the first to
	       * the second event picks the direction. MotionEvent y grows downward, so a second event
	       * below the first means a downward swipe. Example: velocities (-800, 100) and x going
	       * from 300 to 200 give a difference of 100, so onLeft runs. Exceptions are printed and
	       * the fling is reported as unhandled.
	       */
	      @Override
	      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	              float velocityY) 
	      {
	          boolean result = false;
	           try
	           {
	              if( Math.abs(velocityX) > Math.abs(velocityY)  )
	              {	            	  
            		  if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE) 
	            	  {

	            		  onLeft();
	            		 
		                  result = true;
	            	  }		            	         
		             else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE)
		             {

		            	 onRight();
		            	 
		                 result = true;
		            }			      
	           
	              }
	              else
	              {			            	  
		              if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE)
		              {
		            	  
		            	  onUp();
		            	  
		            	  result = true;
		              }			        			             
		              else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE) 
		              {           	  

		            	  OnlineScene.this.onDown();

			        	  result = true;			            	  
			          }	              	            		            	        	            
	                        
	              }

	           }
	            catch (Exception e)
	            {
	            	System.out.println(e.toString());
	            }

	           return result;
	      }
	  }
	 
	public   void onSingleTap()
	    {
	    
	    }
	    public   void onDoubleTap()
	    {	 
	    
	    }
	    
	    /**
	     * Moves the player one row up from the middle or bottom row; on the top row nothing
	     * happens. The position is matched by exact float equality with a cell, so while a 0.2 s
	     * move is running the player is on no cell and swipes are ignored until it arrives.
	     */
	    public   void onUp()
        {
               if(spritePlayer.getX() == obstacles.get(3).getX() && spritePlayer.getY() == obstacles.get(3).getY())
              {
                  movePlayer(obstacles.get(0).getX(), obstacles.get(0).getY());//up from 4
              }
              else if(spritePlayer.getX() == obstacles.get(4).getX() && spritePlayer.getY() == obstacles.get(4).getY())
              {
                  movePlayer(obstacles.get(1).getX(), obstacles.get(1).getY());//up from 5
              }
              else if(spritePlayer.getX() == obstacles.get(5).getX() && spritePlayer.getY() == obstacles.get(5).getY())
              {
                  movePlayer(obstacles.get(2).getX(), obstacles.get(2).getY());//up from 6
              }
              else if(spritePlayer.getX() == obstacles.get(6).getX() && spritePlayer.getY() == obstacles.get(6).getY())
              {
                  movePlayer(obstacles.get(3).getX(), obstacles.get(3).getY());//up from 7
              }
              else if(spritePlayer.getX() == obstacles.get(7).getX() && spritePlayer.getY() ==  obstacles.get(7).getY())
              {
                  movePlayer(obstacles.get(4).getX(), obstacles.get(4).getY());//up from 8
              }
              else if(spritePlayer.getX() == obstacles.get(8).getX() && spritePlayer.getY() == obstacles.get(8).getY())
              {
                  movePlayer(obstacles.get(5).getX(), obstacles.get(5).getY());//up from 9
              }           
        }

        
        /**
         * One row down from the top or middle row; on the bottom row nothing happens, with the
         * same exact-position matching as onUp.
         */
        public   void onDown()
        {
            if(spritePlayer.getX() == obstacles.get(0).getX() && spritePlayer.getY() == obstacles.get(0).getY())
            {
                movePlayer(obstacles.get(3).getX(), obstacles.get(3).getY());//top of 1 down
            }
            else if(spritePlayer.getX() == obstacles.get(1).getX() && spritePlayer.getY() == obstacles.get(1).getY())
            {
                movePlayer(obstacles.get(4).getX(), obstacles.get(4).getY());//top of 2 down
            }
            else if(spritePlayer.getX() == obstacles.get(2).getX() && spritePlayer.getY() == obstacles.get(2).getY())
            {
                movePlayer(obstacles.get(5).getX(), obstacles.get(5).getY());//top of 3 down
            }
            else if(spritePlayer.getX() == obstacles.get(3).getX() && spritePlayer.getY() == obstacles.get(3).getY())
            {
                movePlayer(obstacles.get(6).getX(), obstacles.get(6).getY());//top of 4 down
            }
            else if(spritePlayer.getX() == obstacles.get(4).getX() && spritePlayer.getY() ==  obstacles.get(4).getY())
            {
                movePlayer(obstacles.get(7).getX(), obstacles.get(7).getY());//top of 5 down
            }
            else if(spritePlayer.getX() == obstacles.get(5).getX() && spritePlayer.getY() == obstacles.get(5).getY())
            {
                movePlayer(obstacles.get(8).getX(), obstacles.get(8).getY());//top of 6 down
            }
        }

        
        /**
         * One column left from the middle or right column; the left column is a no-op.
         */
        public   void onLeft()
        {
            if(spritePlayer.getX() == obstacles.get(1).getX() && spritePlayer.getY() == obstacles.get(1).getY())
            {
                movePlayer(obstacles.get(0).getX(), obstacles.get(0).getY());//left of 2
            }
            else if(spritePlayer.getX() == obstacles.get(2).getX() && spritePlayer.getY() == obstacles.get(2).getY())
            {
                movePlayer(obstacles.get(1).getX(), obstacles.get(1).getY());//left of 3
            }
            else if(spritePlayer.getX() == obstacles.get(4).getX() && spritePlayer.getY() == obstacles.get(4).getY())
            {
                movePlayer(obstacles.get(3).getX(), obstacles.get(3).getY());//left of 5
            }
            else if(spritePlayer.getX() == obstacles.get(5).getX() && spritePlayer.getY() == obstacles.get(5).getY())
            {
                movePlayer(obstacles.get(4).getX(), obstacles.get(4).getY());//left of 6
            }
            else if(spritePlayer.getX() == obstacles.get(7).getX() && spritePlayer.getY() == obstacles.get(7).getY())
            {
                movePlayer(obstacles.get(6).getX(), obstacles.get(6).getY());//left of 8
            }
            else if(spritePlayer.getX() == obstacles.get(8).getX() && spritePlayer.getY() == obstacles.get(8).getY())
            {
                movePlayer(obstacles.get(7).getX(), obstacles.get(7).getY());//left of 9
            }
        }

        
        /**
         * One column right from the left or middle column; the right column is a no-op.
         */
        public   void onRight()
        {
            if(spritePlayer.getX() == obstacles.get(0).getX() && spritePlayer.getY() == obstacles.get(0).getY())
            {
                movePlayer(obstacles.get(1).getX(), obstacles.get(1).getY());//right of 1
            }
            else if(spritePlayer.getX() == obstacles.get(1).getX() && spritePlayer.getY() == obstacles.get(1).getY())
            {
                movePlayer(obstacles.get(2).getX(), obstacles.get(2).getY());//right of 2
            }
            else if(spritePlayer.getX() == obstacles.get(3).getX() && spritePlayer.getY() == obstacles.get(3).getY())
            {
                movePlayer(obstacles.get(4).getX(), obstacles.get(4).getY());//right of 4
            }
            else if(spritePlayer.getX() == obstacles.get(4).getX() && spritePlayer.getY() == obstacles.get(4).getY())
            {
                movePlayer(obstacles.get(5).getX(), obstacles.get(5).getY());//right of 5
            }
            else if(spritePlayer.getX() == obstacles.get(6).getX() && spritePlayer.getY() == obstacles.get(6).getY())
            {
                movePlayer(obstacles.get(7).getX(), obstacles.get(7).getY());//right of 7
            }
            else if(spritePlayer.getX() == obstacles.get(7).getX() && spritePlayer.getY() == obstacles.get(7).getY())
            {
                movePlayer(obstacles.get(8).getX(), obstacles.get(8).getY());//right of 8
            }
        }
	  
        /**
         * Eases from the current position to the target cell in 0.2 s.
         */
        public void movePlayer(float x, float y)
        {
             spritePlayer.registerEntityModifier(new MoveModifier(0.2f, spritePlayer.getX(), spritePlayer.getY(), x, y, EaseStrongOut.getInstance()));
        }
	 
		//Animating Timer
	 
        private void animateTimer1()
        {
        	
        	// The border timer: 30 frames of 200 ms on the top-right half line (6 s), 75 frames
        	// each on the right, bottom and left sides (15 s each), then 30 on the top-left half
        	// line, 57 s in all. Each stage hides its line when done and starts the next.
        	long[] arr = new long[30];
         	 for(int i =0; i < 30; i++)
            	  arr[i] =200;	
            	 
        	// Plays frames 0 to 29 once without looping; the finish callback hands over to the
        	// right side.
        	aniLineUp1.animate(arr,  0, 29, false,new IAnimationListener() {
      			
      			@Override
      			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,int pInitialLoopCount) {
      				
      			}
      			
      			@Override
      			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,int pRemainingLoopCount, int pInitialLoopCount) {
      				
      			}
      			
      			@Override
      			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,int pOldFrameIndex, int pNewFrameIndex) 
      			{
      				
      			}
      			
      			@Override
      			public void onAnimationFinished(AnimatedSprite pAnimatedSprite)
      			{
      				aniLineUp1.setVisible(false);
      				animateTimer2();
      				
      			}
      	});
        	
        }
        
        private void animateTimer2()
        {
        	
        	// Right side: 75 frames at 200 ms, 15 s.
        	long[] arr = new long[75];
         	 for(int i =0; i < 75; i++)
            	  arr[i] =200;	
            	 
        	aniLineRight.animate(arr,  0, 74, false,new IAnimationListener() {
      			
      			@Override
      			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,int pInitialLoopCount) {
      				
      			}
      			
      			@Override
      			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,int pRemainingLoopCount, int pInitialLoopCount) {
      				
      			}
      			
      			@Override
      			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,int pOldFrameIndex, int pNewFrameIndex){
      				
      			}
      			
      			@Override
      			public void onAnimationFinished(AnimatedSprite pAnimatedSprite)
      			{
      				aniLineRight.setVisible(false);
      				animateTimer3();
      				
      			}
      	});
        	
        }
        
        
        private void animateTimer3()
        {
        	
        	// Bottom side, another 15 s.
        	long[] arr = new long[75];
         	 for(int i =0; i < 75; i++)
            	  arr[i] =200;	
            	 
        	aniLineDown.animate(arr,  0, 74, false,new IAnimationListener() {
      			
      			@Override
      			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,int pInitialLoopCount) {
      				
      			}
      			
      			@Override
      			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,int pRemainingLoopCount, int pInitialLoopCount) {
      				
      			}
      			
      			@Override
      			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,int pOldFrameIndex, int pNewFrameIndex){
      				
      			}
      			
      			@Override
      			public void onAnimationFinished(AnimatedSprite pAnimatedSprite)
      			{
      				aniLineDown.setVisible(false);
      				animateTimer4();
      				
      			}
      	});
        	
        }
        
        private void animateTimer4()
        {
        	
        	// Left side, another 15 s.
        	long[] arr = new long[75];
         	 for(int i =0; i < 75; i++)
            	  arr[i] =200;	
            	 
        	aniLineLeft.animate(arr,  0, 74, false,new IAnimationListener() {
      			
      			@Override
      			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,int pInitialLoopCount) {
      				
      			}
      			
      			@Override
      			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,int pRemainingLoopCount, int pInitialLoopCount) {
      				
      			}
      			
      			@Override
      			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,int pOldFrameIndex, int pNewFrameIndex){
      				
      			}
      			
      			@Override
      			public void onAnimationFinished(AnimatedSprite pAnimatedSprite)
      			{
      				aniLineLeft.setVisible(false);
      				animateTimer5();
      				
      			}
      	});
        	
        }
        
        private void animateTimer5()
        {
        	
        	// Last 6 s stage; its end closes the round as finished.
        	long[] arr = new long[30];
         	 for(int i =0; i < 30; i++)
            	  arr[i] =200;	
            	 
        	aniLineUp2.animate(arr,  0, 29, false,new IAnimationListener() {
      			
      			@Override
      			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,int pInitialLoopCount) {
      				
      			}
      			
      			@Override
      			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,int pRemainingLoopCount, int pInitialLoopCount) {
      				
      			}
      			
      			@Override
      			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,int pOldFrameIndex, int pNewFrameIndex) {
      				
      			}
      			
      			@Override
      			public void onAnimationFinished(AnimatedSprite pAnimatedSprite)
      			{
      				aniLineUp2.setVisible(false);
      				// The chain keeps running after a catch, so this flag is what stops a second
      				// gameOver from rebuilding the result screen.
      				if(!isAlreadyGameOver)
      				gameOver(true);
      				
      			}
      	});
        	
        }
		
        /**
         * Writes the status character and score into the shared buffer and sends it reliably to
         * every other participant still connected to the room, skipping the local id. The score is
         * cast to a byte, so only -128 to 127 arrive unchanged: 130 would arrive as -126. The
         * caught message carries -1, which the receiver does not read.
         */
        void broadcastScore(char charStatus,int broadcastScore)
    	{
    		mMsgBuf[0] = (byte)charStatus;
    		mMsgBuf[1] = (byte)broadcastScore;
    	       // send to every participant except ourselves that is connected to the room
    	    for (Participant p : mParticipants) 
    	    {
    	       if (!p.getParticipantId().equals(mMyId)) 
    	       {
    	    	   if(p.isConnectedToRoom())
    	    	   {
    	    		   // With a null callback no delivery result is handled here.
    	    		   Games.RealTimeMultiplayer.sendReliableMessage(MainActivity.mHelper.getApiClient(), null, mMsgBuf, mRoomId, p.getParticipantId());
    	    	   }
    	       }
    	    }    
    	    
    	}
        
        
        /**
         * Leaves through the Play Games API and clears mRoomId, so later calls do nothing until a
         * room callback sets it again.
         */
        public void leaveRoom() 
        {
            if (mRoomId != null) 
            {
                Games.RealTimeMultiplayer.leave(MainActivity.mHelper.getApiClient(), this, mRoomId);
                mRoomId = null;
            } 
            
        }
        
        @Override
        public void onConnectedToRoom(Room room) {
        	// Stores the same room fields as onRoomConnected, from this earlier callback.
        	mRoomId = room.getRoomId();
        	mParticipants = room.getParticipants();
        	mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(MainActivity.mHelper.getApiClient()));
        }

        @Override
        public void onDisconnectedFromRoom(Room room) {
              
        }

        @Override
        public void onRoomAutoMatching(Room room) {
              
        }
        
        @Override
        public void onJoinedRoom(int statusCode, Room room) {
        	// A failed join brings no room, and no other callback follows it.
        	if(statusCode != GamesStatusCodes.STATUS_OK)
        		SceneManager.getInstance().loadBackMenuFromOnline(engine);
        }

        @Override
        public void onLeftRoom(int statusCode, String roomId) {
              
        }

        /**
         * All participants are connected: record the room, show the opponent and start the round.
         * isPlayerAvailable stops the 35 s fallback to a simulated opponent. Any exception in here,
         * such as a failed status with no room, leaves the room and goes back to the menu.
         */
        @Override
        public void onRoomConnected(int statusCode, Room room) {
              
        	try
        	{
        		System.out.println("Room connected");
        		System.out.println("player size: "+room.getParticipants().size());
        		isPlayerAvailable=true;
                        mRoomId = room.getRoomId();
                        mParticipants = room.getParticipants();
                        mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(MainActivity.mHelper.getApiClient()));
                        
                        // Random opponent avatar tile from 0 to 8, shown until the real picture
                        // loads.
                        Collections.shuffle(imageShuffleList);
        		   aniAvatarPlayer2.setCurrentTileIndex(imageShuffleList.get(0));
        		   rectPlayer2.registerEntityModifier(new MoveYModifier(1f ,  932, 732,EaseStrongOut.getInstance()));
             	   txtPlayer2Name.registerEntityModifier(new MoveXModifier(1f ,  620,470,EaseStrongOut.getInstance()));
                        int noOfPlayers=0;
              	
        		   for (Participant p : mParticipants) 
        		   {
        			    noOfPlayers++;
        		        String pid = p.getParticipantId();
        		        // The y 932 test shows whether onRoomCreated already slid the local panel
        		        // in; a device that joined by invitation arrives here with the panel still
        		        // up, so it slides down now.
        		        if (pid.equals(mMyId)&&rectPlayer1.getY()==932) 
        		        {
        		        	 System.out.println("Enterd to 2nd");
        		        	 
        		        	rectPlayer1.registerEntityModifier(new MoveYModifier(1f ,  932, 732,EaseStrongOut.getInstance()));
                            txtPlayer1Name.registerEntityModifier(new MoveXModifier(1f ,  -150,10,EaseStrongOut.getInstance()));
        		        
        		        	
        		        	System.out.println("Hope not this"+ p.getDisplayName());
        		        	if(p.getDisplayName()!=null)
        		        		myName=p.getDisplayName();
        		        	
        		        	// Names longer than 9 characters are cut to 8 plus "...", so
        		        	// "abcdefghij" shows as "abcdefgh..."; a 9-character name shows whole.
        		        	if(p.getDisplayName().length()>9)
        		        		txtPlayer1Name.setText(p.getDisplayName().substring(0,8)+"...");
        		        	else
        		        		txtPlayer1Name.setText(""+ p.getDisplayName());
        		        	
        		        	 if(p.getIconImageUri()!=null)
        		        	 {
        		        	
     		        	     // A spinner in the panel centre turns until the picture loads.
     		        	     spriteLoading1 = new Sprite(rectPlayer1.getWidth()/2,  rectPlayer1.getHeight()/2, resourcesManager.loading_region, vbom);
         		        	 rectPlayer1.attachChild(spriteLoading1);
         		        	 
         		        	spriteLoading1.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1f, 0,360)));
    
     		        	     // ImageManager delivers the participant's icon, keyed by its URI,
     		        	     // through the listener.
     		        	     ImageManager imageManager = ImageManager.create(activity);  
     		        	     imageManager.loadImage(new OnImageLoadedListener() 
     		        	     {
     		        	     	
     		        	     	 @Override
     		        	     	 public void onImageLoaded(Uri uri, Drawable drawable,boolean isRequested) 
     		        	     	 {
     		        	     		
     		        	     		 System.out.println("Image Loaded: ");
     		        	     		 
     		        	     		 try
     		        	     		 {
     		        	     		// The picture is copied into a 256x256 texture atlas at its
     		        	     		// origin and shown as a 96x96 sprite at (55, 55), the centre
     		        	     		// of the 110 panel. If the drawable is null or not a
     		        	     		// BitmapDrawable, the exception is printed and the spinner
     		        	     		// keeps turning.
     		        	     		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
     		        	     		final BitmapTextureAtlasSource source = new BitmapTextureAtlasSource(bitmap);
     		        	     		final BitmapTextureAtlas texture = new BitmapTextureAtlas(((BaseGameActivity)activity).getTextureManager(),256,256);
     		        	     		texture.addTextureAtlasSource(source, 0, 0);
     		        	     		texture.load();
     		        	     		final TextureRegion textureRegion = TextureRegionFactory.createFromSource(texture,source,0,0);
     		        	     		Sprite avatar = new Sprite(55,55,textureRegion,vbom);
     		        	     		avatar.setWidth(96);
     		        	     		avatar.setHeight(96);
     		        	     		rectPlayer1.attachChild(avatar);
     		        	     		
     		        	     		spriteLoading1.setVisible(false);
     		        				spriteLoading1.clearEntityModifiers();
     		        	     		System.out.println(avatar.getWidth());
     		        	     		 }
     		        	     		 catch(Exception e){System.out.println(e.toString());}
     		        	     		
     		        	     }}, p.getIconImageUri());      	
        		        	 }
        		        }
        		        else
        		        { 
        		        		if(!pid.equals(mMyId)) 
        		        		{
        		        			 System.out.println(" random "+ p.getDisplayName()); 
	        				        // The opponent's name is cut to 8 characters, with no
	        				        // ellipsis.
	        				        if(p.getDisplayName().length()>9)
	        				        txtPlayer2Name.setText(""+ p.getDisplayName().substring(0,8));
	        				        else
	        					    txtPlayer2Name.setText(""+ p.getDisplayName());
	        				        
	        		 			       if(p.getIconImageUri()!=null)
	        		 			       {
	        		 			   
		        		 	     		  spriteLoading2 = new Sprite(rectPlayer2.getWidth()/2,  rectPlayer2.getHeight()/2, resourcesManager.loading_region, vbom);
		        		 	          	  rectPlayer2.attachChild(spriteLoading2);
		        		 	                   
		        		 	         	 spriteLoading2.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1f, 0,360)));
		        		 	     		 ImageManager imageManager = ImageManager.create(activity);
		        		 	     		 imageManager.loadImage(new OnImageLoadedListener()
		        		 	     		 {
		        		 	     	 
		        		 	     	 @Override
		        		 	     	 public void onImageLoaded(Uri uri, Drawable drawable,boolean isRequested) 
		        		 	     	 {
		        		 	     		
		        		 	     		 System.out.println("Image Loaded: ");
		        		 	     		 
		        		 	     		 try
		        		 	     		 {
		        		 	     		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		        		 	     		final BitmapTextureAtlasSource source = new BitmapTextureAtlasSource(bitmap);
		        		 	     		final BitmapTextureAtlas texture = new BitmapTextureAtlas(((BaseGameActivity)activity).getTextureManager(),256,256);
		        		 	     		texture.addTextureAtlasSource(source, 0, 0);
		        		 	     		texture.load();
		        		 	     		final TextureRegion textureRegion = TextureRegionFactory.createFromSource(texture,source,0,0);
		        		 	     		Sprite avatar = new Sprite(55,55,textureRegion,vbom);
		        		 	     		avatar.setWidth(96);
		        		 	     		avatar.setHeight(96);
		        		 	     		rectPlayer2.attachChild(avatar);
		        		 	     		spriteLoading2.setVisible(false);
		        		 				spriteLoading2.clearEntityModifiers();
		        		 	     		System.out.println(avatar.getWidth());
		        		 	     		 }
		        		 	     		 catch(Exception e){System.out.println(e.toString());}
		        		 	     		
		        		 	     }}, p.getIconImageUri());      	
	        		 			       }
        		        		}
        		        }
        		   }//for
              	
              	startAnimate();       
              	
              	System.out.println("no of players "+noOfPlayers);
              	// Anything other than exactly two participants is treated as a player who left:
              	// toast, leave, back to the menu.
              	if(noOfPlayers!=2)
              	{
              		activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(activity.getApplicationContext(), "Player left the Game", Toast.LENGTH_LONG).show();
							
						}
					});
              		
              		leaveRoom();
              		SceneManager.getInstance().loadBackMenuFromOnline(engine);
              	
              	}
              	
        	}//try
        	catch(Exception e)
        	{
        		leaveRoom();
        		SceneManager.getInstance().loadBackMenuFromOnline(engine);
        	}

        }

        @Override
        public void onRoomConnecting(Room room) {
              
        }

        /**
         * Room created, possibly before any opponent joins. Shows the local panel and name,
         * switches the loading text to its second tile and starts the 35 s fallback timer. An
         * exception here, such as a failed status with no room, goes back to the menu instead.
         */
        @Override
        public void onRoomCreated(int statusCode, Room room) 
        {
        	System.out.println("Room created");
        	 try
         	{
               
                    mRoomId = room.getRoomId();
                    mParticipants = room.getParticipants();
                    mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(MainActivity.mHelper.getApiClient()));
                 
                   // Tile 1 of the loading text replaces tile 0 once the room exists.
                   aniTextLoading.setCurrentTileIndex(1);
                   rectPlayer1.registerEntityModifier(new MoveYModifier(1f ,  932, 732,EaseStrongOut.getInstance()));
         		   txtPlayer1Name.registerEntityModifier(new MoveXModifier(1f ,  -150,10,EaseStrongOut.getInstance()));
         		   
     		        for (Participant p : mParticipants) 
     		        {
     		            String pid = p.getParticipantId();
     		           if (pid.equals(mMyId)) 
     		            {
     		        	   System.out.println("Room created"+ p.getDisplayName());
     		        	   
     		        	if(p.getDisplayName()!=null)
     		        		myName=p.getDisplayName();
     		        	
     		        	// Same cut as in onRoomConnected: more than 9 characters become 8 plus
     		        	// "...".
     		        	if(p.getDisplayName().length()>9)
     		        		txtPlayer1Name.setText(p.getDisplayName().substring(0,8)+"...");
     		        	else
     		        		txtPlayer1Name.setText(""+ p.getDisplayName());
     		        	
     		        		   if(p.getIconImageUri()!=null)
     		        		   {
                		       spriteLoading1 = new Sprite(rectPlayer1.getWidth()/2,  rectPlayer1.getHeight()/2, resourcesManager.loading_region, vbom);
                  	           rectPlayer1.attachChild(spriteLoading1);
                                  
                  	         spriteLoading1.registerEntityModifier(new LoopEntityModifier(new RotationModifier(1f, 0,360)));
             		    
                  	             ImageManager imageManager = ImageManager.create(activity);
                  	             imageManager.loadImage(new OnImageLoadedListener() {

                public void onImageLoaded(Uri uri, Drawable drawable, boolean isRequested) {

                    System.out.println("Image Loaded: ");
                    
                    try
                    {
                    	Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        final BitmapTextureAtlasSource source = new BitmapTextureAtlasSource(bitmap);
                        final BitmapTextureAtlas texture = new BitmapTextureAtlas(((BaseGameActivity)activity).getTextureManager(),256,256);
                        texture.addTextureAtlasSource(source, 0, 0);
                        texture.load();
                        final TextureRegion textureRegion = TextureRegionFactory.createFromSource(texture,source,0,0);
                        Sprite avatar = new Sprite(55,55,textureRegion,vbom);
                        avatar.setWidth(96);
                        avatar.setHeight(96);
                  		rectPlayer1.attachChild(avatar);
                  		
                  		 spriteLoading1.setVisible(false);
            				spriteLoading1.clearEntityModifiers();
                  		System.out.println(avatar.getWidth());
                    }
                    catch(Exception e){System.out.println(e.toString());}
                    
                }}, p.getIconImageUri());      	
     		        	   }
     		            }
                 }
         		  
         		 // Armed for every created room, but it acts only for auto-match rooms that still
         		 // have no connected opponent 35 s later.
         		 startCountDownTimer(); 
         	}
         	catch(Exception e)
         	{
         		leaveRoom();
         		SceneManager.getInstance().loadBackMenuFromOnline(engine);
         	}
        	
        }

        
        /**
         * After 35 s, an auto-match with no connected opponent leaves the room and carries on
         * against a simulated one: random avatar, panel slide-in, the usual countdown, and a first
         * simulated point 5 s later. The name label keeps the text set in createAvatar.
         * onRoomConnected does not cancel this delay; isPlayerAvailable is what stops it.
         */
        private void startCountDownTimer() {
			
        	 registerEntityModifier(new DelayModifier(35f, new IEntityModifierListener() {
        			
        			@Override
        			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        				
        			}
        			
        			@Override
        			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        				
        				if(isAutomatch&&!isPlayerAvailable)
        				{
        					leaveRoom();
        			
                    	    	  Collections.shuffle(imageShuffleList);
                    	          aniAvatarPlayer2.setCurrentTileIndex(imageShuffleList.get(0));
                           
                               rectPlayer2.registerEntityModifier(new MoveYModifier(1f ,  932, 732,EaseStrongOut.getInstance()));
                    	       txtPlayer2Name.registerEntityModifier(new MoveXModifier(1f , 620,470,EaseStrongOut.getInstance()));
                    	       
                    	       	startAnimate();
                           
                    	       incrementPlayer2Score(5);
        				}
        				
        			}
        		}));
        	 
		}
        
        /**
         * Drives the simulated opponent. With a connection, after valueSpeed seconds it adds a
         * point and draws from 0 to 29: a 10, 1 chance in 30, makes the opponent caught and ends
         * the chain; any other draw schedules the next point 1 to 3 s later. A call that finds no
         * connection schedules nothing, which also ends the chain. Example: an opponent reaching
         * 20 before a catch takes about 5 plus 19 times 2 s on average, roughly 43 s.
         */
        private void incrementPlayer2Score(final float valueSpeed)
        {
        	try
        	{
        		if(isConnectingToInternet())
            	{
            		 	  			registerEntityModifier(new DelayModifier(valueSpeed, new IEntityModifierListener() 
            		 	  			{
            		 	  			
            		 	  				@Override
            		 	  				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) 
            		 	  				{
            		 	  					
            		 	  				}
            		 	  			
            		 	  				@Override
            		 	  				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
            		 	  				{
            		 	  				
            		 	  					scorePlayer2++;
            		 	  					txtscorePlayer2.setText(""+scorePlayer2);
            		 	  					int caughtorno=new Random().nextInt(30);
            		 	  					
            		 	  					if(caughtorno==10)
            		 	  					{
            		 	  						
            		 	  						isPlayer2Caught=true;
            		 	  						// The caught opponent's panel and labels slide to
            		 	  						// the right.
            		 	  						rectPlayer2.registerEntityModifier(new MoveXModifier(1f ,  rectPlayer2.getX(), 932, EaseStrongIn.getInstance()));
            		 	  		            	txtPlayer2Name.registerEntityModifier(new MoveXModifier(0.5f ,  txtPlayer2Name.getX(), 640, EaseStrongIn.getInstance()));
            		 	  		            	txtscorePlayer2.registerEntityModifier(new MoveXModifier(0.5f ,  txtPlayer2Name.getX(), 640, EaseStrongIn.getInstance()));
            		 	  		            	
            		 	  		            	// The count is stored in preferences, so the
            		 	  		            	// stay-alive hint appears for the first three
            		 	  		            	// catches over all games and then no more.
            		 	  		            	int noofcaught=PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getInt("noofcaught", 0);
            		 	  		            	// the hint is only shown the first few times
            		 	  		            	if(noofcaught<3)
            		 	  		            	{
            		 	  		            		// The hint slides up when this 8 s delay starts and
            		 	  		            		// back down when it ends.
            		 	  		            		registerEntityModifier(new DelayModifier(8f, new IEntityModifierListener() {
                 		        	      			    	
                 		        	      			    	@Override
                 		        	      			    	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                 		        	      			    		txtCaughtIndication.registerEntityModifier(new MoveYModifier(1f,txtCaughtIndication.getY(),  150, EaseStrongOut.getInstance()));

                 		        	      			    	}
                 		        	      			    	
                 		        	      			    	@Override
                 		        	      			    	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                 		        	      			    		txtCaughtIndication.registerEntityModifier(new MoveYModifier(1f,txtCaughtIndication.getY(),  -50, EaseStrongIn.getInstance()));
                 		        	      			    	
                 		        	      			    	}
                 		        	      			    }));
            		 	  		            		noofcaught++;
            		 	  		            		PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putInt("noofcaught", noofcaught).commit();
            		 	  		            	}
            		 	  		            	
            		 	  		            	
            		 	  		            	// x 240 means the grid is in play, not still
            		 	  		            	// entering or already swung away, so the caught
            		 	  		            	// badge slides in only during a round.
            		 	  		            	if(entGrid.getX() == 240)
        					            	   		spriteCaught.registerEntityModifier(new MoveXModifier(1f ,  spriteCaught.getX(), 470, EaseStrongOut.getInstance()));
      
            		 	  					}
            		 	  					else
            		 	  					{
            		 	  						incrementPlayer2Score(new Random().nextInt(3)+1);
            		 	  					}
            		 	  			
            		 	  				}
            		 	  			}));

            	}
        	}
        	catch(Exception e)
        	{
        		
        	}
        	
        }
        
        /**
         * Any decline ends the attempt: toast, leave, and back to the menu.
         */
        @Override
        public void onPeerDeclined(Room room, List<String> participantIds) {
                      
       	   activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					Toast.makeText(activity.getApplicationContext(), "Player declined your Request.", Toast.LENGTH_LONG).show();
					
				}
			});
       	    
       	   	leaveRoom();	        	
        	SceneManager.getInstance().loadBackMenuFromOnline(engine);
              
        }

        @Override
        public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
              
        }

        @Override
        public void onPeerJoined(Room room, List<String> participantIds) {
              
        }

        @Override
        public void onPeerLeft(Room room, List<String> participantIds) {
              
        }

        @Override
        public void onPeersConnected(Room room, List<String> participantIds) {
              
        }

        @Override
        public void onPeersDisconnected(Room room, List<String> participantIds) {
              
        }

        @Override
        public void onP2PConnected(String participantId) {
              
        }

        @Override
        public void onP2PDisconnected(String participantId) {
              
        }

        @Override
        public void onRealTimeMessageReceived(RealTimeMessage rtm)
        {
        	// An 'S' message carries the opponent's score in byte 1; any other first byte is taken
        	// as the opponent being caught. The score is shown only when it beats the previous one
        	// received, but prevScore takes every value: with prevScore 3, a 4 shows 4, and a
        	// later 2 is not shown but lowers prevScore to 2.
        	byte[] buf = rtm.getMessageData();
        	
        	  if(buf[0] == 'S')
              {
              	
        		  if(prevScore < buf[1])
        		  {
        				scorePlayer2 = buf[1];
        				txtscorePlayer2.setText(""+scorePlayer2);
        		   }	
        		  prevScore = buf[1];
        	  }
              else
              {
            	  // Same slide-out, hint and badge as the simulated catch in
            	  // incrementPlayer2Score, with 1 s slides; the flag lets a lower local score
            	  // still win when the timer ends.
            	  isPlayer2Caught=true;
            	  rectPlayer2.registerEntityModifier(new MoveXModifier(1f ,  rectPlayer2.getX(), 932, EaseStrongIn.getInstance()));
  	            	txtPlayer2Name.registerEntityModifier(new MoveXModifier(1f ,  txtPlayer2Name.getX(), 640, EaseStrongIn.getInstance()));
  	            	txtscorePlayer2.registerEntityModifier(new MoveXModifier(1f ,  txtPlayer2Name.getX(), 640, EaseStrongIn.getInstance()));
  	            	
  	            	int noofcaught=PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getInt("noofcaught", 0);
  	            	// the hint is only shown the first few times
  	            	if(noofcaught<3)
  	            	{
  	            		registerEntityModifier(new DelayModifier(8f, new IEntityModifierListener() {
	      			    	
	      			    	@Override
	      			    	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	      			    		txtCaughtIndication.registerEntityModifier(new MoveYModifier(0.5f,txtCaughtIndication.getY(),  150, EaseStrongOut.getInstance()));

	      			    	}
	      			    	
	      			    	@Override
	      			    	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
	      			    		txtCaughtIndication.registerEntityModifier(new MoveYModifier(0.5f,txtCaughtIndication.getY(),  -50, EaseStrongIn.getInstance()));
	      			    	
	      			    	}
	      			    }));
  	            		noofcaught++;
  	            		PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putInt("noofcaught", noofcaught).commit();
  	            	}
  	            	
  	            	
  	            	if(entGrid.getX() == 240)
		            	 spriteCaught.registerEntityModifier(new MoveXModifier(1f ,  spriteCaught.getX(), 470, EaseStrongOut.getInstance()));
  
              }
	     
        }
        
    
}
