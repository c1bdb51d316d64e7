/*
 * Holds, as one eagerly created singleton, the engine, activity, camera and vertex buffer manager
 * together with every texture region, font and sound the scenes read from its public fields.
 * prepareManager must be called first, which MainActivity does in onCreateResources, because every
 * loader dereferences activity or engine. loadSplashScreen creates the splash atlas plus all music
 * and sound. loadMenuResources and loadGameResources each fill a 1024×1024 atlas and build a
 * stroke font. Each atlas is packed by BlackPawnTextureAtlasBuilder and then loaded onto the GPU.
 * The asset base path is static state on the factories, so each loader sets it before naming
 * files.
 */
package com.ralvitix.venkat.manager;

import android.graphics.Color;

import com.ralvitix.venkat.MainActivity;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager 
{
	
	//--------------------------------
	// VARIABLES
	//--------------------------------
	
	//Global variables
	public Engine engine;
	/**
	 * Used as the asset context and as the source of the texture and font managers; it is null
	 * until prepareManager runs.
	 */
	public MainActivity activity;
	public BoundCamera camera;
	public VertexBufferObjectManager vbom;

	
	//Fonts
	public Font font;
	
	
	
	
	//TextureRegion or other graphics of splash screen
	public TextureRegion splash_region;
	
	//GameTypeAtlas
	public BuildableBitmapTextureAtlas gameTextureAtlas;
	/**
	 * Grouped by kind, not by atlas: logo, coinboard, signin and connecting are filled by
	 * loadMenuGraphics, while the rest come from loadGameGraphics.
	 */
	public TextureRegion circle_region,logo_region,coinboard_region,signin_region,connecting_region,automatch_region;
	public TiledTextureRegion online_region,theme_region,circle_black_region,player_region,avatar_region;
	public TiledTextureRegion linefull_region,linehalf_region,txtloading_region,tape_region,playpause_region;
	public TextureRegion reload_region,leaderboard_region,text_region,baseavatar_region,playercaught_region;
	public TextureRegion ballon_region,board_region;
	
	//MenuTypeAtlas1
		private BuildableBitmapTextureAtlas menuTextureAtlas1;
		/**
		 * loading_region is filled by loadGameGraphics, and themecircle_region and adfree_region
		 * come from the menu atlas.
		 */
		public TextureRegion setting_region,loading_region;
		public TextureRegion themecircle_region,adfree_region;
		public TiledTextureRegion icon_region;
	
	//SplashTypeAtlas
		private BuildableBitmapTextureAtlas splashTextureAtlas;
	
		//Audio  
		public Music myMusicObj;
		/**
		 * Created in loadSplashScreen alongside the music, not in the menu or game audio loaders.
		 */
		public Sound soundButton1,soundButton2,soundStar,soundGameOver;
	
	//--------------------------------------
	// CLASS LOGIC
	//--------------------------------------
		public TiledTextureRegion star_region;
		/**
		 * Runs graphics, then font, then audio; the audio step has no body, so only the atlas and
		 * font change.
		 */
		public void loadMenuResources()
		{
			loadMenuGraphics();
			loadMenuFonts();
			loadMenuAudio();
		}
		/**
		 * Its font step rebuilds the shared font field, replacing any font built by loadMenuFonts.
		 */
		public void loadGameResources()
		{
			loadGameGraphics();
			loadGameFonts();
			loadGameAudio();
		}
		private void loadMenuGraphics()
		{
			// Both factory methods below resolve file names under gfx/game/, because the base path
			// is global factory state.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
			
			menuTextureAtlas1= new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
			logo_region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas1, activity, "logo.png");
			coinboard_region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas1, activity, "coinboard.png");
			// A 4×1 tiled region splits online.png into four equal frames; for example, a
			// 400-pixel-wide image gives tiles 100 pixels wide, with indices 0 to 3.
			online_region=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas1, activity, "online.png", 4, 1);
			// 3 columns by 2 rows give 6 frames, indexed 0 to 5 row by row.
			theme_region=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas1, activity, "theme.png", 3, 2);
			themecircle_region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas1, activity, "themecircle.png");
			icon_region=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas1, activity, "icon.png", 3, 2);
			adfree_region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas1, activity, "adfree.png");
			signin_region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas1, activity, "btnSignIn.png");
			// Uses the same loading.png as the game atlas's loading_region, but it lives in a
			// separate texture.
			connecting_region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas1, activity, "loading.png");
			
		
			try 
			{
			     // Packing uses a border spacing of 0 with 1-pixel source spacing and padding. If
			     // the sources don't fit in 1024×1024, build throws and load() is skipped because
			     // it shares the try.
			     menuTextureAtlas1.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			     menuTextureAtlas1.load();
			} 
			catch (TextureAtlasBuilderException e)
			{
			    Debug.e(e);
			}
			
			
		}
		private void loadMenuAudio()
		{
			
		}
		private void loadGameGraphics()
		{
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
			
			gameTextureAtlas=new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
			circle_region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "circle.png");
			player_region=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "player.png", 3, 1);
			star_region=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "star.png", 3, 2);
			circle_black_region=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "circle_black.png", 3, 2);
			
			reload_region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "reload.png");
			tape_region=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "tape.png", 2, 1);
			playpause_region=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "play_pause.png", 2, 1);
			avatar_region=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "avatar.png", 3, 3);
			leaderboard_region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "leaderboard.png");
			text_region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "text.png");
			ballon_region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "ballon.png");
			board_region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "board.png");
			baseavatar_region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "baseavatar.png");
			// 9×9 slices the image into 81 frames.
			linefull_region=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "linefull.png", 9, 9);
			// 6 columns by 5 rows give 30 frames.
			linehalf_region=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "linehalf.png", 6,5);
			txtloading_region=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "textLoading.png", 2, 1);
			loading_region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "loading.png");
			playercaught_region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "playerCaught.png");
			automatch_region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "automatch.png");
         try 
			{
			     gameTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			     gameTextureAtlas.load();
			} 
			catch (TextureAtlasBuilderException e)
			{
			    Debug.e(e);
			}
		}
		private void loadGameFonts()
		{
			FontFactory.setAssetBasePath("font/");
			// A separate 512×512 texture holds the glyphs, with premultiplied alpha for the
			// stroked edges.
			final ITexture mainFontTexture=new BitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// The font is 60 px, antialiased, with white fill and a 0.5 white stroke.
			font=FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "font1.ttf", 60, true, Color.WHITE, 0.5f, Color.WHITE);
			font.load();
		}
		private void loadGameAudio()
		{
			
		}
		public void loadSplashScreen()
		{

		
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
			splashTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
			splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity,"splash.png");
			
		
		     //Audio
		    try 
		    {
		    // The music is given its full asset path because MusicFactory's base path is not set
		    // here, while the sounds below go through SoundFactory's "music/" base path.
		    myMusicObj=MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "music/music.mp3");
		    // Looping makes the music restart continuously until MainActivity pauses it.
		    myMusicObj.setLooping(true);
		    
		    //Sounds
		    SoundFactory.setAssetBasePath("music/");
		    soundStar=SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "star.mp3");
		    soundGameOver=SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "gameover.mp3");
		    soundButton1=SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "button1.mp3");
		    soundButton2=SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "button2.mp3");
		    
			 
		    } 
			catch (IOException e) 
			{
		
				// One IOException aborts the rest of the block; for example, a missing star.mp3
				// leaves soundGameOver and both button sounds null.
				Debug.e(e);
			}
		    try 
		    {
		         // The splash atlas is built in its own try after audio, so an audio failure does
		         // not stop the splash texture from loading.
		         splashTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
		         splashTextureAtlas.load();
		    } 
		    catch (TextureAtlasBuilderException e)
		    {
		         e.printStackTrace();
			}		    
				
			
		}
		/**
		 * Identical to loadGameFonts, so whichever of the two runs last owns the font field.
		 */
		private void loadMenuFonts()
		{
			FontFactory.setAssetBasePath("font/");
			final ITexture mainFontTexture=new BitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			font=FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "font1.ttf", 60, true, Color.WHITE, 0.5f, Color.WHITE);
			font.load();
		}
	
		public void unloadSplashScreen()
		{
			
		}
		public void unloadMenuTextures()
		{
			// Frees only the GPU texture; the region objects remain, and loadMenuTextures can
			// upload the same atlas again. This needs loadMenuGraphics to have run, or the atlas
			// is null.
			menuTextureAtlas1.unload();
		}
		public void loadMenuTextures()
		{
			menuTextureAtlas1.load();
		}
	
	
		
		//-------------------------------------------------
		//GETTER AND SETTER
		//-------------------------------------------------
	
		public static void prepareManager(Engine engine,MainActivity activity,BoundCamera camera,VertexBufferObjectManager vbom)
		{
			// Each getInstance call returns the same INSTANCE, so these four writes configure the
			// one shared manager.
			getInstance().engine=engine;
			getInstance().activity=activity;
			getInstance().camera=camera; 
			getInstance().vbom=vbom;
		}
		
		 /**
		  * Created when the class initializes, before prepareManager, so every field starts null
		  * until set.
		  */
		 private static final ResourcesManager INSTANCE = new ResourcesManager();

		    public static ResourcesManager getInstance() {
		        return INSTANCE;
		    }
	

}
