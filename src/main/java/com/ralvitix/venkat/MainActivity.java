/*
 * Runs an AndEngine game in a 480×800 portrait camera at a 60 fps cap and keeps Play Games sign-in
 * and invitations alive across the activity lifecycle. Engine startup hands the engine, camera and
 * vertex buffer manager to the ResourcesManager singleton. It then shows the splash scene and
 * swaps to the menu scene two seconds later through SceneManager. Results from the player picker
 * and the invitation inbox are stored in the static Data and btnStatus fields before the online
 * scene is loaded. Background music pauses and resumes with the activity, gated by the "isMusic"
 * preference, and a banner ad is layered over the render surface.
 */
package com.ralvitix.venkat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.example.games.basegameutils.GameHelper;
import com.ralvitix.venkat.manager.ResourcesManager;
import com.ralvitix.venkat.manager.SceneManager;
import com.ralvitix.venkat.scene.MainMenuScene;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class MainActivity extends BaseGameActivity implements OnInvitationReceivedListener
{
	 /**
	  * Created in onCreateEngineOptions and passed to ResourcesManager.prepareManager, so it must
	  * exist before onCreateResources runs.
	  */
	 private static BoundCamera camera; 
	 AdView adView;
	 /**
	  * Assigned in onCreateResources; onPause and onResume only touch it behind isGameLoaded().
	  */
	 private ResourcesManager resourcesManager;
	 
	 static Context contextDummy;
	 //Play Games services
	public static  GameHelper mHelper;
	/**
	 * isSignedIn is written only by the RC_SIGN_IN branch of onActivityResult.
	 */
	public static  boolean isSignedIn,isConnect;
	public static final String LEADERBOARD_GAME_ID = "YOUR_LEADERBOARD_GAME_ID";
	public static final String LEADERBOARD_ONLINE_ID = "YOUR_LEADERBOARD_ONLINE_ID";
	/**
	 * These request codes are the cases matched in onActivityResult.
	 */
	public static final int RC_SELECT_PLAYERS=10000;
	public static final int RC_LEADERBOARD_GAME_ID = 101;
	public static final int RC_LEADERBOARD_ONLINE_ID = 102;
	public static final int RC_SIGN_IN = 9001;
	public final static int RC_INVITATION_INBOX = 10001;
	public final static int RC_WAITING_ROOM = 10002;
	//0 by default, 1 after selecting players, 2 after accepting an invitation
	public static int btnStatus=0;  
	//Intent for automatch and invite
	public static Intent Data;
	
	public Engine onCreateEngine(EngineOptions pEngineOptions)
	{
		
		return new LimitedFPSEngine(pEngineOptions, 60);
	}
	
	@Override
	public EngineOptions onCreateEngineOptions() 
	{
		// World space spans x 0..480 and y 0..800; FillResolutionPolicy stretches it to the whole
		// screen without keeping the aspect ratio.
		camera=new BoundCamera(0, 0, 480, 800);
		camera.setZClippingPlanes(-100, 100);
		
		EngineOptions engineOptions=new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), camera);
		// Without these flags the engine's music and sound managers used by
		// ResourcesManager.loadSplashScreen are not enabled.
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		return engineOptions;
	}

	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws IOException {
		
		
			// Must run before any ResourcesManager load method, because those read the engine and
			// activity fields set here.
			ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
			resourcesManager = ResourcesManager.getInstance();
			
			pOnCreateResourcesCallback.onCreateResourcesFinished();
		
		
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws IOException {
	
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
		
	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws IOException {
		
		 
		 // One-shot timer: the handler unregisters itself when it fires, so the menu scene is
		 // created only once, 2 seconds after population.
		 mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() 
		    {                      

		        public void onTimePassed(final TimerHandler pTimerHandler) 
		        {
		           
		        	mEngine.unregisterUpdateHandler(pTimerHandler);
		        	SceneManager.getInstance().createMenuScene();
		        }
		    }));
		
		
		pOnPopulateSceneCallback.onPopulateSceneFinished();
		
	}
	
	
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) 
	  {
	       if (keyCode == KeyEvent.KEYCODE_BACK) 
	       {
	           SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
	       }
	       // Returns false for every key, so nothing is reported as consumed, even after the back
	       // key has been forwarded to the scene.
	       return false; 
	  }
	
	@Override
	public void onPause() 
	{
		super.onPause();
		
		// myMusicObj is created only during resource loading, so it is guarded until the game
		// reports loaded.
		if(isGameLoaded())
		{
			if(resourcesManager.myMusicObj.isPlaying())
			{
				resourcesManager.myMusicObj.pause();
			}
			
		}
	}
	@Override
	protected synchronized void onResume()
	{
		super.onResume();
		
		System.gc();
		if(isGameLoaded())
		{
			SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// A missing preference counts as music on.
			boolean isMusic=pref.getBoolean("isMusic", true);
			
			
			  if(isMusic)
				  {
				 resourcesManager.myMusicObj.setVolume(0.5f);
				 
			      	resourcesManager.myMusicObj.play();
				  }
		
		}
	}	
		@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must happen in onCreate because onStart dereferences mHelper right after.
		innitiateSignIn(this);
	
	}
	
	public void innitiateSignIn(Activity activity)
	{
		mHelper=new GameHelper(activity, GameHelper.CLIENT_GAMES|GameHelper.CLIENT_PLUS|GameHelper.CLIENT_APPSTATE);
		GameHelper.GameHelperListener gameHelperListener=new GameHelper.GameHelperListener() 
		{
			
			@Override
			public void onSignInSucceeded() 
			{
				// The invitation listener is registered only after a successful sign-in, so
				// onInvitationReceived fires only for a signed-in player.
				Games.Invitations.registerInvitationListener(mHelper.getApiClient(),    MainActivity.this);
			}
			
			@Override
			public void onSignInFailed() 
			{
				
			}
		};
		
		mHelper.setup(gameHelperListener);
		// Allowing zero automatic attempts means GameHelper will not sign in on its own at
		// startup.
		mHelper.setMaxAutoSignInAttempts(0);
		mHelper.onStart(activity);
	}
	
	@Override
	protected void onStart() 
	{
        super.onStart();
        mHelper.onStart(this);
    }

    @Override
	protected void onStop() {
        super.onStop();
        mHelper.onStop();
      
    }
	@Override
	protected void onActivityResult(int request, int response, Intent data)
	{
		// Every result is forwarded to GameHelper first, so it can finish its own sign-in
		// resolution before this switch looks at the code.
		mHelper.onActivityResult(request, response,data);
		switch(request)
		{
		case RC_SIGN_IN:
			if(response==Activity.RESULT_OK)
			  isSignedIn=true;
			else
			   isSignedIn=false;
			break;
		case RC_SELECT_PLAYERS:
			if(response==Activity.RESULT_OK)
			{
				Data=data;
				btnStatus=1; //1 means players were selected
				// Clears every engine update handler, including a still-pending splash timer,
				// before the online scene loads; the inbox branch does not do this.
				mEngine.clearUpdateHandlers();
				SceneManager.getInstance().loadOnlineScene(mEngine);
			}
			
			break;
		case RC_INVITATION_INBOX:
		     if (response == Activity.RESULT_OK) 
			{
			   Data=data;
				btnStatus=2;
				SceneManager.getInstance().loadOnlineScene(mEngine);
			}
			break;
		}
		
	}
	@Override
	protected void onSetContentView() 
	{  
	    final RelativeLayout relativeLayout = new RelativeLayout(this);
	    final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	    // The layout is built by hand here instead of using the base class default, so a banner
	    // can sit on top of the render surface.
	    this.mRenderSurfaceView = new RenderSurfaceView(this);
	    mRenderSurfaceView.setRenderer(mEngine, this);
	    final RelativeLayout.LayoutParams surfaceViewLayoutParams =new RelativeLayout.LayoutParams(BaseGameActivity.createSurfaceViewLayoutParams());
	    surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    relativeLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
	    
	    FrameLayout adframe=new FrameLayout(this);
		FrameLayout.LayoutParams fparams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		 adView = new AdView(this); 
		// A full-size frame holds the ad anchored bottom-centre, overlapping the bottom of the
		// game view.
		FrameLayout.LayoutParams adParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL) ;
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.refreshDrawableState();
		adframe.addView(adView, adParam);
		relativeLayout.addView(adframe,fparams);
		
		
		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
		
		// The ad request is posted to the UI thread, and any exception is only printed, so a
		// failed load leaves the game running without an ad.
		this.runOnUiThread(new Runnable() 
		{
			
			@Override
			public void run() 
			{
				try 
				{
					AdRequest adRequest = new AdRequest.Builder().build();
			         adView.loadAd(adRequest);
				} 
				catch (Exception e) 
				{
					System.out.println("Exception"+ e.toString());
				}
			}
		});
		   
		
	}
	
	

	@Override
	public void onInvitationReceived(Invitation invitation) 
	{
		// Every received invitation triggers the static menu refresh; the Invitation object itself
		// is not read.
		MainMenuScene.seeInvitees();
		
	}
	
	@Override
	public void onInvitationRemoved(String invitationId) {
	}

	
	
}
