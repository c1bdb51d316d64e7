/*
 * Builds the game's main menu scene: a logo, the coin total, a play button, online-match controls,
 * a contestants badge chosen from the stored best score, and a bottom strip of music, sound, share
 * and leaderboard icons, all animated in on creation. Progress and settings live in the default
 * shared preferences (audio flags, coins, best score, rating counter), which the scene reads while
 * building and writes from touch handlers. A repeating one-second engine timer polls
 * MainActivity.mHelper to switch between the sign-in sprite, a spinning connecting indicator and
 * three online buttons, and it jumps to the online scene when an invitation is pending. Most
 * buttons shrink on press and spring back on release; the play button also runs the exit animation
 * and loads the game scene two seconds later. Dialogs, toasts and Games API screens go through the
 * activity, with UI work posted to its UI thread.
 */
package com.ralvitix.venkat.scene;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.ralvitix.venkat.MainActivity;
import com.ralvitix.venkat.base.BaseScene;
import com.ralvitix.venkat.manager.SceneManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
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
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseStrongIn;
import org.andengine.util.modifier.ease.EaseStrongOut;

/**
 * Widgets are kept as fields so that the creation helpers, both animation methods and the polling
 * timer all work on the same instances; the create helpers must therefore run before anything that
 * animates, retiles or registers them.
 */
public class MainMenuScene extends BaseScene {

    /**
     * Local copies of the "isMusic" and "isSound" preferences, both defaulting to true; the
     * handlers re-read the preferences before using them, so these never act as the lasting source
     * of truth.
     */
    boolean isMusic, isSound;
    /**
     * Holds the most recently launched Games API intent; being static, one value is shared by
     * every instance of this scene.
     */
    public static Intent intent;

    /**
     * spriteNoContestants is the placeholder badge for low best scores and reuses the theme-circle
     * texture; spriteThemeCircle is created only by createButtonTheme.
     */
    Sprite coinBoard, spriteLogo, spriteConnecting, spriteAdFree, spriteNoContestants, spriteThemeCircle;
    /**
     * entPlatform is the parent of nearly every menu widget, so it sets their coordinate space;
     * entDowStripe is the bottom settings strip, which slides in and out on its own.
     */
    Entity entDowStripe, entPlatform;
    public Sprite spriteSignIn;
    Text txtTheme, txtOnline, txtTotalEarnings;

    /**
     * Multi-tile sprites whose tile index selects the icon or its state, for example music tile 0
     * means playing and 1 paused, sound tile 2 means audible and 3 muted.
     */
    AnimatedSprite aniLeaderBoard, aniContestants, aniTheme1, aniTheme2, aniTheme3, aniShare, aniSound, aniMusic,
            aniPlay;
    /**
     * The three online-match buttons start hidden and without touch areas; they are shown and
     * registered only when the helper reports a signed-in user.
     */
    public AnimatedSprite aniAutomatch, aniSend, aniSee;

    /**
     * Build order matters: createPlatform must come before the helpers that attach to entPlatform,
     * and startAnimate, checkMusicSound and onlineButtonEnable use sprites those helpers create,
     * so reordering would give a NullPointerException.
     */
    @Override
    public void createScene() {
        createBackground();
        createPlatform();
        createCoinBoard();
        createButtonPlay();
        createButtonOnline();
        createContestents();
        createButtonSetting();
        startAnimate();
        checkMusicSound();
        // Binds each touch to the area that received ACTION_DOWN, so the release still reaches a
        // button after it has shrunk to half size under the finger.
        setTouchAreaBindingOnActionDownEnabled(true);
        // Shows the online buttons at once for an already signed-in user instead of waiting the
        // second before the polling timer first fires.
        if (MainActivity.mHelper != null) {
            if (MainActivity.mHelper.isSignedIn()) {
                unregisterTouchArea(spriteSignIn);
                spriteSignIn.setVisible(false);
                aniAutomatch.setVisible(true);
                aniSee.setVisible(true);
                aniSend.setVisible(true);
                registerTouchArea(aniAutomatch);
                registerTouchArea(aniSee);
                registerTouchArea(aniSend);
            }
        }
        // Starts the repeating poll that keeps the online controls in step with the helper's
        // connection and sign-in state.
        onlineButtonEnable();
        // The rating counter defaults to 1, so the first build reads 1 even though nothing was
        // ever stored.
        int rateCount = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                .getInt("ratecount", 1);
        boolean isRate = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                .getBoolean("israte", false);
        // Once "Rate it" has been pressed, "israte" is true and the counter is neither tested nor
        // advanced again.
        if (!isRate) {
            // The count grows by one per menu build, so the prompt appears on the 10th, 20th, 30th
            // build and so on: the tenth build reads 10, shows the dialog and stores 11, and
            // builds 11 to 19 stay quiet.
            if (rateCount % 10 == 0) {
                alertRateDialog();
            }
            rateCount++;
            // commit writes synchronously, so the new count is on disk before scene creation
            // continues.
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                    .putInt("ratecount", rateCount).commit();

        }

    }

    private void createBackground() {
        setBackground(new Background(new Color(1f, 0.4f, 0f)));
    }

    /**
     * Badge thresholds on the stored "best" score: up to 10 gives the placeholder circle, 11-30
     * tile 0, 31-60 tile 1, 61-100 tile 2, 101-150 tile 3, 151-500 tile 4 and above 500 tile 5. A
     * best of 45, for example, fails the first two tests and shows tile 1. The badge is attached
     * to the scene itself, not to entPlatform.
     */
    private void createContestents() {
        // This caption is stored in txtTheme, which is why EndAnimate's txtTheme.setVisible(false)
        // hides it.
        txtTheme = new Text(camera.getCenterX(), 260, resourcesManager.font, "Defeated Contestants",
                new TextOptions(HorizontalAlign.RIGHT), vbom);
        txtTheme.setScale(0.6f);
        attachChild(txtTheme);
        spriteNoContestants = new Sprite(camera.getCenterX(), 180, resourcesManager.themecircle_region, vbom);
        // Both candidates are always created but only one is attached, so aniContestants exists
        // even when unseen and EndAnimate can animate it without a null check.
        aniContestants = new AnimatedSprite(camera.getCenterX(), 180, resourcesManager.theme_region, vbom);
        int score = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getInt("best", 0);

        // A missing score reads as 0, and any negative value also lands in this first branch.
        if (score <= 10) {
            attachChild(spriteNoContestants);
        } else if (score > 10 && score <= 30) {
            aniContestants.setCurrentTileIndex(0);
            attachChild(aniContestants);

        } else if (score > 30 && score <= 60) {
            aniContestants.setCurrentTileIndex(1);
            attachChild(aniContestants);
        } else if (score > 60 && score <= 100) {
            aniContestants.setCurrentTileIndex(2);
            attachChild(aniContestants);
        } else if (score > 100 && score <= 150) {
            aniContestants.setCurrentTileIndex(3);
            attachChild(aniContestants);
        } else if (score > 150 && score <= 500) {
            aniContestants.setCurrentTileIndex(4);
            attachChild(aniContestants);
        } else if (score > 500) {
            aniContestants.setCurrentTileIndex(5);
            attachChild(aniContestants);
        }

    }

    /**
     * The dialog is built inside runOnUiThread because Android dialogs must be created on the UI
     * thread; any exception while building or showing it is ignored.
     */
    private void alertRateDialog() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    new AlertDialog.Builder(activity).setIcon(android.R.drawable.btn_default).setTitle("Rate Madbek!")
                            .setMessage("If you like Please rate it...")
                            .setPositiveButton("Rate it", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // Tries the store app's market URI first; if no activity
                                        // can handle it, startActivity throws and the catch opens
                                        // the same listing over HTTP instead.
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=com.ralvitix.hucchavenkat"));
                                        activity.startActivity(intent);
                                    } catch (Exception e) {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(
                                                        "http://play.google.com/store/apps/details?id=com.ralvitix.hucchavenkat")));
                                    }
                                    // Only the positive button sets "israte", so "Not Now" or
                                    // dismissing the dialog keeps the ten-build cycle going.
                                    PreferenceManager
                                            .getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                                            .putBoolean("israte", true).commit();
                                }
                            }).setNegativeButton("Not Now", null).show();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * One-second repeating timer that moves the UI only toward the signed-in state: it hides the
     * sign-in sprite and shows and registers the three online buttons, but never reverts them.
     */
    private void checkSignedIn() {
        engine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if (MainActivity.mHelper != null) {
                    if (MainActivity.mHelper.isSignedIn()) {
                        unregisterTouchArea(spriteSignIn);
                        spriteSignIn.setVisible(false);
                        aniAutomatch.setVisible(true);
                        aniSee.setVisible(true);
                        aniSend.setVisible(true);
                        registerTouchArea(aniAutomatch);
                        registerTouchArea(aniSee);
                        registerTouchArea(aniSend);

                    }
                }
                // reset restarts the one-second countdown, turning the one-shot TimerHandler into
                // a repeating poll.
                pTimerHandler.reset();
            }
        }));
    }

    /**
     * Starts the helper's interactive sign-in flow on the UI thread; exceptions are caught and
     * dropped, and the polling timer then reflects whatever state the helper reaches.
     */
    private void createSignIn() {

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    MainActivity.mHelper.beginUserInitiatedSignIn();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Expects mHelper to be non-null and signed in; being private, its only caller is the send
     * button, which checks both first.
     */
    private void invitePlayers() {

        // The minimum and maximum are both one, so the picker selects exactly one other player.
        // The result reaches the activity under RC_SELECT_PLAYERS.
        intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(MainActivity.mHelper.getApiClient(), 1, 1);
        activity.startActivityForResult(intent, MainActivity.RC_SELECT_PLAYERS);

    }

    /**
     * This method is static, so it can be called without a scene instance. It relies on the static
     * activity and shares the static intent field with invitePlayers. The inbox result comes back
     * under RC_INVITATION_INBOX.
     */
    public static void seeInvitees() {
        // launch the intent to show the invitation inbox screen
        intent = Games.Invitations.getInvitationInboxIntent(MainActivity.mHelper.getApiClient());
        activity.startActivityForResult(intent, MainActivity.RC_INVITATION_INBOX);
    }

    /**
     * Applies the stored audio settings at build time. Music on starts playback at volume 0.8 with
     * tile 0, while off shows tile 1 and leaves playback untouched. Sound on sets both button
     * clicks to 0.4, game-over to 1 and the star sound to 0.6 with tile 2; off sets all four to 0
     * with tile 3.
     */
    private void checkMusicSound() {
        isMusic = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean("isMusic",
                true);
        isSound = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean("isSound",
                true);
        if (isMusic) {
            aniMusic.setCurrentTileIndex(0);
            resourcesManager.myMusicObj.play();
            resourcesManager.myMusicObj.setVolume(0.8f);
        } else {
            aniMusic.setCurrentTileIndex(1);
        }
        if (isSound) {
            resourcesManager.soundButton1.setVolume(0.4f);
            resourcesManager.soundButton2.setVolume(0.4f);
            resourcesManager.soundGameOver.setVolume(1f);
            resourcesManager.soundStar.setVolume(0.6f);

            aniSound.setCurrentTileIndex(2);
        } else {
            resourcesManager.soundButton1.setVolume(0f);
            resourcesManager.soundButton2.setVolume(0f);
            resourcesManager.soundGameOver.setVolume(0);
            resourcesManager.soundStar.setVolume(0);
            aniSound.setCurrentTileIndex(3);
        }
    }

    /**
     * Entrance animation: the coin board drops from y 960 to 750 in one second, the play, sign-in
     * and online buttons grow from scale 0 to 1 over two seconds with an elastic overshoot, and
     * the settings strip rises from -50 to 70 in two seconds. Hidden online buttons animate too,
     * so they are already full size when the timer reveals them.
     */
    private void startAnimate() {
        coinBoard.registerEntityModifier(new MoveYModifier(1, 960, 750, EaseStrongOut.getInstance()));
        aniPlay.registerEntityModifier(new ScaleModifier(2f, 0, 1.0f, EaseElasticOut.getInstance()));
        spriteSignIn.registerEntityModifier(new ScaleModifier(2f, 0, 1.0f, EaseElasticOut.getInstance()));
        aniAutomatch.registerEntityModifier(new ScaleModifier(2f, 0, 1.0f, EaseElasticOut.getInstance()));
        aniSend.registerEntityModifier(new ScaleModifier(2f, 0, 1.0f, EaseElasticOut.getInstance()));
        aniSee.registerEntityModifier(new ScaleModifier(2f, 0, 1.0f, EaseElasticOut.getInstance()));
        entDowStripe.registerEntityModifier(new MoveYModifier(2, -50, 70, EaseStrongOut.getInstance()));
    }

    /**
     * Exit animation, the reverse of startAnimate done in one second: captions and the spinner
     * vanish at once, the coin board and strip slide back off, and buttons, logo and badge shrink
     * with a back-in ease.
     */
    private void EndAnimate() {
        spriteConnecting.setVisible(false);
        txtOnline.setVisible(false);
        txtTheme.setVisible(false);
        spriteNoContestants.setVisible(false);
        coinBoard.registerEntityModifier(new MoveYModifier(1, 750, 960, EaseStrongIn.getInstance()));
        spriteSignIn.registerEntityModifier(new ScaleModifier(1f, 1.0f, 0, EaseBackIn.getInstance()));
        aniPlay.registerEntityModifier(new ScaleModifier(1f, 1.0f, 0, EaseBackIn.getInstance()));

        aniAutomatch.registerEntityModifier(new ScaleModifier(1f, 1.0f, 0, EaseBackIn.getInstance()));
        aniSend.registerEntityModifier(new ScaleModifier(1f, 1.0f, 0, EaseBackIn.getInstance()));
        aniSee.registerEntityModifier(new ScaleModifier(1f, 1.0f, 0, EaseBackIn.getInstance()));

        aniContestants.registerEntityModifier(new ScaleModifier(1f, 1.0f, 0, EaseBackIn.getInstance()));

        entDowStripe.registerEntityModifier(new MoveYModifier(1, 70, -50, EaseStrongIn.getInstance()));
        spriteLogo.registerEntityModifier(new ScaleModifier(1f, 1.0f, 0, EaseBackIn.getInstance()));

        // These alpha modifiers run alongside the scale modifiers registered above on the same
        // sprites, so each button shrinks and fades out over the same second.
        aniPlay.registerEntityModifier(new AlphaModifier(1f, 1.0f, 0));
        spriteSignIn.registerEntityModifier(new AlphaModifier(1f, 1.0f, 0));
        aniAutomatch.registerEntityModifier(new AlphaModifier(1f, 1.0f, 0));
        aniSend.registerEntityModifier(new AlphaModifier(1f, 1.0f, 0));
        aniSee.registerEntityModifier(new AlphaModifier(1f, 1.0f, 0));
        aniContestants.registerEntityModifier(new AlphaModifier(1f, 1.0f, 0));

    }

    private void createPlatform() {
        // The 960 by 800 platform is positioned with its centre on the camera's right edge at
        // mid-height; children attached to it use its local coordinates, and moving it moves the
        // whole menu with it.
        entPlatform = new Entity(camera.getWidth(), camera.getCenterY(), 960, 800);

        spriteLogo = new Sprite(camera.getCenterX(), 630, resourcesManager.logo_region, vbom);
        entPlatform.attachChild(spriteLogo);
        attachChild(entPlatform);
    }

    /**
     * Shows "totalcoins" (default 0) to the right of the coin board and then shifts the board left
     * by the text's width, so longer totals push the board further left.
     */
    private void createCoinBoard() {
        int totalCoins = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                .getInt("totalcoins", 0);
        coinBoard = new Sprite(470, 750, resourcesManager.coinboard_region, vbom);

        // The ten-digit initial string sizes the Text's character buffer, since this constructor
        // reserves as many characters as the initial text has, so the shown total can be at most
        // ten characters long.
        txtTotalEarnings = new Text(coinBoard.getWidth() + 5, 45, resourcesManager.font, "0123456789",
                new TextOptions(HorizontalAlign.RIGHT), vbom);
        txtTotalEarnings.setScale(0.8f);
        txtTotalEarnings.setAnchorCenter(0f, 0.5f);
        txtTotalEarnings.setText(totalCoins + "");
        // With anchor (1, 0.5), setX places the board's right edge, and the text, as a child, is
        // placed relative to the board's own left edge.
        coinBoard.setAnchorCenter(1f, 0.5f);
        // Trace with an unscaled text width w: the board's right edge lands at 460 - w, the text
        // starts 5 px beyond it at 465 - w, so the unscaled text always ends at 465 whatever the
        // number.
        coinBoard.setX(480 - (txtTotalEarnings.getWidth() + 20));
        coinBoard.attachChild(txtTotalEarnings);

        entPlatform.attachChild(coinBoard);

    }

    /**
     * The play button uses tile 0 of the online sheet and starts a game only after the release
     * animation and the exit animation have played.
     */
    private void createButtonPlay() {
        aniPlay = new AnimatedSprite(camera.getCenterX(), 630, resourcesManager.online_region, vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                // Press shrinks the button to half size at once; release plays the click and
                // springs it back from 0.5 to 1 over half a second.
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(0.5f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    resourcesManager.soundButton1.play();
                    this.registerEntityModifier(
                            new ScaleModifier(0.5f, 0.5f, 1f, new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                    // EndAnimate waits for the spring-back to finish, so the
                                    // release feedback is seen before the menu collapses.
                                    EndAnimate();
                                    // The two-second delay is registered on this button, the
                                    // nearest enclosing entity, which gives the one-second exit
                                    // animation time to complete before the scene switch.
                                    DelayModifier delayModifier = new DelayModifier(2f,
                                            new IEntityModifier.IEntityModifierListener() {
                                                @Override
                                                public void onModifierStarted(IModifier<IEntity> pModifier,
                                                        IEntity pItem) {

                                                }

                                                @Override
                                                public void onModifierFinished(IModifier<IEntity> pModifier,
                                                        IEntity pItem) {
                                                    SceneManager.getInstance().loadGameScene(engine);
                                                }
                                            });
                                    registerEntityModifier(delayModifier);

                                }
                            }, EaseElasticOut.getInstance()));
                }
                // Returning true marks the touch as handled by this button.
                return true;
            }
        };
        entPlatform.attachChild(aniPlay);
        registerTouchArea(aniPlay);
    }

    /**
     * Builds the online area: a caption, the sign-in sprite, three online buttons in a row 130 px
     * apart at y 350, and a connecting spinner in the middle position.
     */
    private void createButtonOnline() {
        txtOnline = new Text(camera.getCenterX(), 450, resourcesManager.font, "Online match",
                new TextOptions(HorizontalAlign.RIGHT), vbom);
        txtOnline.setScale(0.6f);
        spriteSignIn = new Sprite(camera.getCenterX(), 370, resourcesManager.signin_region,
                vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(0.5f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    resourcesManager.soundButton1.play();
                    this.registerEntityModifier(new ScaleModifier(0.5f, 0.5f, 1f, EaseElasticOut.getInstance()));
                    // Connectivity is checked before asking the helper to sign in; without a
                    // network only a toast appears.
                    if (isConnectingToInternet()) {
                        createSignIn();
                    } else {
                        displayToastError("Check your internet connection");
                    }
                }
                return true;
            }
        };

        // Left button, tile 1, 130 px left of centre; it needs a network but, unlike the other
        // two, does not check sign-in itself and relies on being visible only when signed in.
        aniAutomatch = new AnimatedSprite(camera.getCenterX() - 130, 350, resourcesManager.online_region,
                vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(0.5f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    resourcesManager.soundButton1.play();
                    this.registerEntityModifier(new ScaleModifier(0.5f, 0.5f, 1f, EaseElasticOut.getInstance()));
                    if (isConnectingToInternet()) {
                        // Records btnStatus 0 and clears every engine update handler, including
                        // the polling timer, before switching to the online scene.
                        MainActivity.btnStatus = 0;
                        engine.clearUpdateHandlers();
                        SceneManager.getInstance().loadOnlineScene(engine);
                    } else {
                        displayToastError("Check your internet connection");
                    }
                }
                return true;
            }
        };

        // Middle button, tile 2: with a network and a signed-in helper it opens the
        // single-opponent picker through invitePlayers, and otherwise shows a toast.
        aniSend = new AnimatedSprite(camera.getCenterX(), 350, resourcesManager.online_region, vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(0.5f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    resourcesManager.soundButton1.play();
                    this.registerEntityModifier(new ScaleModifier(0.5f, 0.5f, 1f, EaseElasticOut.getInstance()));
                    if (isConnectingToInternet()) {
                        // The sign-in state is checked again here because the button stays visible
                        // after a sign-out until the next timer tick, up to a second later, hides
                        // it.
                        if (MainActivity.mHelper != null && MainActivity.mHelper.isSignedIn()) {
                            invitePlayers();
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity.getApplicationContext(), "Not signedIn",
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } else {
                        displayToastError("Check your internet connection");
                    }

                }
                return true;
            }
        };

        // Right button, tile 3: same network and sign-in checks as the middle button, then it
        // opens the invitation inbox through seeInvitees.
        aniSee = new AnimatedSprite(camera.getCenterX() + 130, 350, resourcesManager.online_region, vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(0.5f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    resourcesManager.soundButton1.play();
                    this.registerEntityModifier(new ScaleModifier(0.5f, 0.5f, 1f, EaseElasticOut.getInstance()));
                    if (isConnectingToInternet()) {
                        if (MainActivity.mHelper != null && MainActivity.mHelper.isSignedIn()) {
                            seeInvitees();
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity.getApplicationContext(), "Not signedIn",
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } else {
                        displayToastError("Check your internet connection");
                    }
                }
                return true;
            }
        };

        // Spinner shown in place of the online buttons while the helper is connecting; the looping
        // modifier turns it 0 to 360 degrees once a second forever, even while hidden.
        spriteConnecting = new Sprite(camera.getCenterX(), 350, resourcesManager.connecting_region, vbom);
        entPlatform.attachChild(spriteConnecting);
        spriteConnecting.setVisible(false);
        spriteConnecting.registerEntityModifier(
                new LoopEntityModifier(new RotationModifier(1, 0, 360)));
        aniAutomatch.setCurrentTileIndex(1);
        aniSend.setCurrentTileIndex(2);
        aniSee.setCurrentTileIndex(3);

        // Only the sign-in sprite gets a touch area here; taps where the hidden online buttons sit
        // do nothing until the signed-in branch registers them.
        entPlatform.attachChild(spriteSignIn);
        registerTouchArea(spriteSignIn);
        entPlatform.attachChild(aniAutomatch);

        entPlatform.attachChild(aniSend);
        entPlatform.attachChild(aniSee);
        entPlatform.attachChild(txtOnline);
        aniAutomatch.setVisible(false);
        aniSend.setVisible(false);
        aniSee.setVisible(false);
    }

    /**
     * Three theme swatches write "themeno" 0, 1 or 2 on press, retitle the caption and slide the
     * highlight circle to the pressed swatch over one second; this also reassigns txtTheme.
     */
    private void createButtonTheme() {
        txtTheme = new Text(camera.getCenterX(), 260, resourcesManager.font, "Theme Classic",
                new TextOptions(HorizontalAlign.RIGHT), vbom);
        txtTheme.setScale(0.6f);
        aniTheme1 = new AnimatedSprite(camera.getCenterX() - 120, 170, resourcesManager.theme_region,
                vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    resourcesManager.soundButton2.play();
                    PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                            .putInt("themeno", 0).commit();
                    // MoveXModifier starts from the circle's current x, so a press during an
                    // earlier slide continues from wherever the circle is.
                    spriteThemeCircle.registerEntityModifier(new MoveXModifier(1, spriteThemeCircle.getX(), this.getX(),
                            EaseStrongOut.getInstance()));
                    txtTheme.setText("Theme Classic");
                }
                if (pSceneTouchEvent.isActionUp()) {

                }
                return true;
            }
        };

        aniTheme2 = new AnimatedSprite(camera.getCenterX(), 170, resourcesManager.theme_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    resourcesManager.soundButton2.play();
                    txtTheme.setText("Theme Smiley");
                    PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                            .putInt("themeno", 1).commit();
                    spriteThemeCircle.registerEntityModifier(new MoveXModifier(1, spriteThemeCircle.getX(), this.getX(),
                            EaseStrongOut.getInstance()));
                }
                if (pSceneTouchEvent.isActionUp()) {

                }
                return true;
            }
        };

        aniTheme3 = new AnimatedSprite(130 + camera.getCenterX(), 170, resourcesManager.theme_region,
                vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    resourcesManager.soundButton2.play();
                    txtTheme.setText("Theme Andro");
                    PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                            .putInt("themeno", 2).commit();
                    spriteThemeCircle.registerEntityModifier(new MoveXModifier(1, spriteThemeCircle.getX(), this.getX(),
                            EaseStrongOut.getInstance()));
                }
                if (pSceneTouchEvent.isActionUp()) {

                }
                return true;
            }
        };

        // The circle is created on the third swatch and then moved to match the stored choice.
        spriteThemeCircle = new Sprite(aniTheme3.getX(), aniTheme1.getY(), resourcesManager.themecircle_region,
                vbom);

        // With no saved choice, "themeno" reads as 2, so the circle stays on the third swatch and
        // the caption reads "Theme Andro"; any other value leaves the circle on the third swatch.
        int themeno = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                .getInt("themeno", 2);
        if (themeno == 0) {
            spriteThemeCircle.setPosition(aniTheme1.getX(), aniTheme1.getY());
            txtTheme.setText("Theme Classic");
        } else if (themeno == 1) {
            spriteThemeCircle.setPosition(aniTheme2.getX(), aniTheme2.getY());
            txtTheme.setText("Theme Smiley");
        } else if (themeno == 2) {
            spriteThemeCircle.setPosition(aniTheme3.getX(), aniTheme3.getY());
            txtTheme.setText("Theme Andro");
        }

        aniTheme1.setCurrentTileIndex(0);
        aniTheme2.setCurrentTileIndex(1);
        aniTheme3.setCurrentTileIndex(2);
        entPlatform.attachChild(aniTheme1);
        registerTouchArea(aniTheme1);
        entPlatform.attachChild(aniTheme2);
        registerTouchArea(aniTheme2);
        entPlatform.attachChild(aniTheme3);
        registerTouchArea(aniTheme3);
        entPlatform.attachChild(spriteThemeCircle);
        entPlatform.attachChild(txtTheme);

    }

    /**
     * Settings strip holding the music, sound, share and leaderboard icons at x 50, 120, 190 and
     * 260, each using its own tile of the icon sheet.
     */
    private void createButtonSetting() {
        // The y of 120 lasts only until startAnimate's modifier moves the strip from -50 to 70.
        entDowStripe = new Entity(camera.getCenterX() + 90, 120, camera.getWidth(), 100);

        aniMusic = new AnimatedSprite(50, 50, resourcesManager.icon_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(0.5f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    this.registerEntityModifier(new ScaleModifier(0.5f, 0.5f, 1f, EaseElasticOut.getInstance()));
                    resourcesManager.soundButton1.play();
                    // The stored flag is read and printed, but the branch is chosen from whether
                    // the music is actually playing; the opposite flag is then saved, so the
                    // preference follows the player.
                    isMusic = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                            .getBoolean("isMusic", true);
                    System.out.println(isMusic);
                    // Pausing rather than stopping lets the next tap resume playback from where it
                    // left off, at volume 0.8.
                    if (resourcesManager.myMusicObj.isPlaying()) {
                        aniMusic.setCurrentTileIndex(1);
                        resourcesManager.myMusicObj.pause();
                        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                                .putBoolean("isMusic", false).commit();
                    } else {
                        aniMusic.setCurrentTileIndex(0);
                        resourcesManager.myMusicObj.play();
                        resourcesManager.myMusicObj.setVolume(0.8f);
                        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                                .putBoolean("isMusic", true).commit();
                    }
                }
                return true;
            }
        };

        aniSound = new AnimatedSprite(120, 50, resourcesManager.icon_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(0.5f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    resourcesManager.soundButton1.play();
                    this.registerEntityModifier(new ScaleModifier(0.5f, 0.5f, 1f, EaseElasticOut.getInstance()));
                    // Here the stored flag does decide the branch: audible becomes muted (tile 3,
                    // all four sounds at 0) and muted becomes audible (tile 2, all four at 0.5),
                    // and the opposite flag is saved.
                    isSound = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                            .getBoolean("isSound", true);
                    if (isSound) {
                        aniSound.setCurrentTileIndex(3);
                        resourcesManager.soundButton1.setVolume(0f);
                        resourcesManager.soundButton2.setVolume(0f);
                        resourcesManager.soundGameOver.setVolume(0);
                        resourcesManager.soundStar.setVolume(0);
                        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                                .putBoolean("isSound", false).commit();
                    } else {
                        aniSound.setCurrentTileIndex(2);
                        resourcesManager.soundButton1.setVolume(0.5f);
                        resourcesManager.soundButton2.setVolume(0.5f);
                        resourcesManager.soundGameOver.setVolume(0.5f);
                        resourcesManager.soundStar.setVolume(0.5f);
                        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                                .putBoolean("isSound", true).commit();
                    }
                }
                return true;
            }
        };

        // Opens the system chooser for a plain-text ACTION_SEND with a subject and a store link,
        // leaving the choice of sharing app to the user.
        aniShare = new AnimatedSprite(190, 50, resourcesManager.icon_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(0.5f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    resourcesManager.soundButton1.play();
                    this.registerEntityModifier(new ScaleModifier(0.5f, 0.5f, 1f, EaseElasticOut.getInstance()));
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "HUCCHA VENKAT Game");
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            "\n\nGame for HUCCHA VENKAT Fans. Play store link\n\nhttps://play.google.com/store/apps/details?id=com.ralvitix.hucchavenkat");
                    sendIntent.setType("text/plain");
                    activity.startActivity(Intent.createChooser(sendIntent, "Share Game via"));
                }
                return true;
            }
        };

        aniLeaderBoard = new AnimatedSprite(260, 50, resourcesManager.icon_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(0.5f);
                }
                // Without a network the shared connection toast appears; with a network but no
                // signed-in helper, a hint points to the sign-in button above.
                if (pSceneTouchEvent.isActionUp()) {
                    resourcesManager.soundButton1.play();
                    this.registerEntityModifier(new ScaleModifier(0.5f, 0.5f, 1f, EaseElasticOut.getInstance()));
                    if (isConnectingToInternet()) {
                        if (MainActivity.mHelper != null && MainActivity.mHelper.isSignedIn()) {
                            // The leaderboard list opens only when online and signed in, with
                            // RC_LEADERBOARD_ONLINE_ID.
                            activity.startActivityForResult(Games.Leaderboards
                                            .getAllLeaderboardsIntent(MainActivity.mHelper.getApiClient()),
                                    MainActivity.RC_LEADERBOARD_ONLINE_ID);
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity.getApplicationContext(),
                                            "SignIn to google account above.", Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                    } else {
                        displayToastError("Check your internet connection");
                    }

                }
                return true;
            }
        };

        spriteAdFree = new Sprite(380, 50, resourcesManager.adfree_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(0.5f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    resourcesManager.soundButton1.play();
                    this.registerEntityModifier(new ScaleModifier(0.5f, 0.5f, 1f, EaseElasticOut.getInstance()));
                }
                return true;
            }
        };

        // Each icon receives its starting tile before it is attached; the music and sound tiles
        // set here are overwritten by checkMusicSound from the stored preferences.
        entPlatform.attachChild(entDowStripe);
        entDowStripe.attachChild(spriteAdFree);
        spriteAdFree.setVisible(false);
        aniMusic.setCurrentTileIndex(0);
        registerTouchArea(aniMusic);
        entDowStripe.attachChild(aniMusic);
        aniSound.setCurrentTileIndex(2);
        registerTouchArea(aniSound);
        entDowStripe.attachChild(aniSound);
        aniShare.setCurrentTileIndex(4);
        registerTouchArea(aniShare);
        entDowStripe.attachChild(aniShare);
        aniLeaderBoard.setCurrentTileIndex(5);
        registerTouchArea(aniLeaderBoard);
        entDowStripe.attachChild(aniLeaderBoard);
    }

    @Override
    public void onBackKeyPressed() {
        // Back on the menu ends the whole process at once instead of returning to an earlier
        // scene.
        System.exit(0);

    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_MENU;
    }

    @Override
    public void disposeScene() {

    }

    /**
     * Polls the helper every second and puts the online area into one of three states: connecting
     * shows only the spinner, signed in shows and registers the three online buttons, and anything
     * else shows the sign-in sprite. MainActivity.mHelper must be set by the first tick, one
     * second after createScene.
     */
    public void onlineButtonEnable() {
        engine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                System.out.println("Timer");
                // While connecting, all four controls lose their touch areas, so no sign-in or
                // match request can start mid-connection.
                if (MainActivity.mHelper.isConnecting()) {
                    unregisterTouchArea(spriteSignIn);
                    unregisterTouchArea(aniAutomatch);
                    unregisterTouchArea(aniSee);
                    unregisterTouchArea(aniSend);
                    spriteSignIn.setVisible(false);
                    aniAutomatch.setVisible(false);
                    aniSee.setVisible(false);
                    aniSend.setVisible(false);
                    spriteConnecting.setVisible(true);
                } else if (MainActivity.mHelper.isSignedIn()) {
                    // A pending invitation id sends the player straight to the online scene with
                    // btnStatus 3; clearing all update handlers removes this timer too, so polling
                    // stops, though the rest of this tick still runs on this scene's sprites.
                    if (MainActivity.mHelper.getInvitationId() != null) {
                        MainActivity.btnStatus = 3;
                        engine.clearUpdateHandlers();
                        SceneManager.getInstance().loadOnlineScene(engine);
                        engine.unregisterUpdateHandler(pTimerHandler);
                    }
                    // mHelper.onStart(activity) is called on every tick while signed in, not just
                    // once.
                    MainActivity.mHelper.onStart(activity);
                    unregisterTouchArea(spriteSignIn);
                    spriteSignIn.setVisible(false);
                    spriteConnecting.setVisible(false);
                    aniAutomatch.setVisible(true);
                    aniSee.setVisible(true);
                    aniSend.setVisible(true);
                    registerTouchArea(aniAutomatch);
                    registerTouchArea(aniSee);
                    registerTouchArea(aniSend);

                } else {
                    // Signed out and not connecting: the sign-in sprite becomes visible and
                    // touchable again, and the online buttons and spinner are hidden.
                    registerTouchArea(spriteSignIn);
                    spriteSignIn.setVisible(true);
                    aniAutomatch.setVisible(false);
                    aniSee.setVisible(false);
                    aniSend.setVisible(false);
                    spriteConnecting.setVisible(false);
                    unregisterTouchArea(aniAutomatch);
                    unregisterTouchArea(aniSee);
                    unregisterTouchArea(aniSend);

                }

                // Rearms the timer so the next check runs a second later.
                pTimerHandler.reset();
            }
        }));
    }

    /**
     * Returns true as soon as any network from getAllNetworkInfo reports CONNECTED; a missing
     * ConnectivityManager or a null or empty array gives false. It checks only the link state, not
     * whether a server can be reached.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }

            }

        }
        return false;
    }

    /**
     * Toasts must be shown on the UI thread, so the message is posted there; msg is final so the
     * anonymous Runnable can capture it.
     */
    private void displayToastError(final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
