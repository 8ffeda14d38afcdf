/*
 * Runs a color-word game on a full-screen canvas in four modes chosen by GameMode.mGameMode: modes
 * 1 and 2 ask yes or no whether a word matches the color of a filling arc, mode 3 asks the player
 * to tap the color the word names, and mode 4 asks for the one circle whose caption names its own
 * color. showNotify picks the first colors, loads the images and buttons for the mode, and starts
 * a sound player and a ticking thread; hideNotify stops that thread and drops the images, so the
 * two work as a pair. Each tick advances the arc or progress bar and ends the game when it runs
 * out. Taps move the game from GAMEINITIAL to PLAYING and reach ButtonClickNotification through
 * the button objects. The static mGameState, the score in MainMIDlet and the mColorName side
 * effect of setColor are the state these paths share.
 */
package com.selbelor.realcolor;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.advertisement_v3.IBannerChangeCallback;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.rectangle.Rectangle;
import com.nokia.mid.ui.DeviceControl;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * <code>MainCanvas </code> This class responsible for handling the main canvas
 * graphics and interaction with the users.
 */
public class MainCanvas extends Canvas implements IMmitThreadInterface,
        IButtonInterface, IMmitSoundPlayerInterface {

    /**
     * Background for the current mode, the tap prompt, the pause-screen background and the mode-4
     * progress bar; hideNotify nulls the first three and showNotify reloads all of them.
     */
    private Image mImageBg;
    private Image mImageTap;
    private Image mImagePausedBg;
    private Image mImageProgress;

    /**
     * Mode 4 only: the circle images and their hit areas share an index, 0 to 3, with mColorArray
     * and mColorNameArray.
     */
    private Image[] mImageCircle = new Image[4];
    private Rectangle[] mRectangleCircle = new Rectangle[4];

    private ButtonClass mButtonNo;
    private ButtonClass mButtonYes;
    private ButtonClass mButtonPause;
    /**
     * Pause-menu buttons; index i carries tag BUTTON_RESUME + i, so the three are resume, new game
     * and back.
     */
    private ButtonClass[] mButtonGame = new ButtonClass[3];
    /**
     * Mode 3 only: one button per color, tagged 10 to 17 in the same order as the color codes 1 to
     * 8.
     */
    private ButtonClass[] mButtonColor = new ButtonClass[8];

    /**
     * Tags handed to ButtonClass and received back in ButtonClickNotification; they stay below 10,
     * so they never clash with the color-button tags.
     */
    private final int BUTTON_NO = 1;
    private final int BUTTON_YES = 2;
    private final int BUTTON_PAUSE = 3;
    private final int BUTTON_RESUME = 4;
    private final int BUTTON_NEWGAME = 5;
    private final int BUTTON_BACK = 6;

    /**
     * Ids for playSound; WRONG_SOUND has no branch there, so passing it plays nothing.
     */
    private final int BACKGROUND_SOUND = 1;
    private final int GAMEOVER_SOUND = 2;
    private final int WRONG_SOUND = 3;
    private final int COMPLETE_SOUND = 4;

    /**
     * Sweep of the timer arc in degrees: it grows from 0 in modes 1 and 3 and shrinks from 360 in
     * mode 2.
     */
    private int mAngle = 0;
    /**
     * Index, 0 to 3, of the mode-4 circle whose caption names its own color.
     */
    private int mCorrectColor;

    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Width in pixels of the mode-4 progress bar; the game ends once it passes 210.
     */
    private int mProgressWidth = 0;
    /**
     * Ticks spent in GAMEOVER; from the tenth the LevelFailed screen is started.
     */
    private int mGameOverCounter = 0;

    /**
     * RGB of the arc fill, as returned by setColor.
     */
    private int[] mColors = new int[3];
    /**
     * Mode 4: the distinct color codes of the four circles, and the code of the name printed on
     * each.
     */
    private int[] mColorArray = new int[4];
    private int[] mColorNameArray = new int[4];

    /**
     * Name of the color last passed to setColor, written as a side effect of that call; the yes/no
     * checks compare it with mRealColor, so a setColor call between drawing a round and answering
     * it would change the expected answer.
     */
    private String mColorName;
    /**
     * The color word shown to the player; mode 3 compares it with the tapped button's color.
     */
    private String mRealColor;

    /**
     * Set from a 1 to 100 draw each round; when false, the word is redrawn until it matches the
     * fill color.
     */
    private boolean isSame = false;

    /**
     * Static and public, so the state outlives this canvas and is readable from other classes.
     */
    public static GameState mGameState = GameState.GAMEINITIAL;
    private MainMIDlet mMainMIDlet;

    /**
     * Both are created anew on each showNotify.
     */
    private MMITThread mThread;
    private SoundPlayer mSoundPlayer;

    public MainCanvas(MainMIDlet mMIDlet) {
        this.mMainMIDlet = mMIDlet;
        this.setFullScreenMode(true);
        mScreenWidth = MMITMainMidlet.GetScreenWidth();
        mScreenHeight = MMITMainMidlet.GetScreenHeight();

        // Any exception from stopping the players is swallowed, so the switch to the GameMode
        // screen through the full-screen ad call still happens.
        MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

            @Override
            public void Exit() {
                try {
                    mSoundPlayer.stopAllPlayer();
                } catch (Exception e) {
                }

                BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(new GameMode(mMainMIDlet));
            }
        });
    }

    /*
     Call when program come to forground from background. This method overrides
     showNotify method in Canvas.
     */
    protected void showNotify() {
        // On every showing the game goes back to the tap prompt with a fresh fill color and word;
        // setColor also records the fill color's name in mColorName.
        super.showNotify();
        // Set GAME STATE here.
        mGameState = GameState.GAMEINITIAL;
        // Pick the first color and color word.
        mColors = setColor(RandomNumberGenerator.GetRandomNumber(1, 8));
        mRealColor = getColor(RandomNumberGenerator.GetRandomNumber(1, 8));

        // Mode 1 and 3 timers count up from 0 and mode 2 counts down from 360; any other mode uses
        // the progress bar. The score is not reset here.
        if (GameMode.mGameMode == 1 || GameMode.mGameMode == 3) {
            mAngle = 0;
        } else if (GameMode.mGameMode == 2) {
            mAngle = 360;
        } else {
            mProgressWidth = 0;
        }
        // Resources are loaded before the thread starts, because each tick repaints and paint
        // reads these images and buttons.
        loadResource();
        mSoundPlayer = new SoundPlayer(this);
        // Each showing starts one new thread, which the matching hideNotify stops.
        mThread = new MMITThread(this, 1);
        mThread.StartThread(100);
    }

    /*
     This method responsible for all graphics stuffs.
     */
    protected void paint(Graphics g
    ) {
        // Every state other than PAUSED draws the game screen, GAMEOVER included; GAMEINITIAL
        // shows only the centred tap prompt over the background and score.
        if (mGameState != GameState.PAUSED) {
            // Draw Background.
            g.drawImage(mImageBg, 0, 0, 0);

            g.setColor(255, 255, 255);

            // The score moves left as digits are added: x 25 for one digit, 20 for two, 17 for
            // three or more.
            if (MainMIDlet.mGameScore < 10) {
                g.drawString("" + MainMIDlet.mGameScore, 25, 15, 0);
            } else if (MainMIDlet.mGameScore < 100) {
                g.drawString("" + MainMIDlet.mGameScore, 20, 15, 0);
            } else {
                g.drawString("" + MainMIDlet.mGameScore, 17, 15, 0);
            }

            // Draw buttons
            if (mGameState == GameState.GAMEINITIAL) {
                // Centres the prompt: for example, a 240-wide screen and a 120-wide image give x =
                // 60.
                g.drawImage(mImageTap, (mScreenWidth - mImageTap.getWidth()) / 2,
                        (mScreenHeight - mImageTap.getHeight()) / 2, 0);
            } else {
                if (GameMode.mGameMode == 3) {
                    for (int i = 0; i < mButtonColor.length; i++) {
                        mButtonColor[i].DrawButtons(g);
                    }
                } else if (GameMode.mGameMode == 4) {
                    // Each circle is drawn with its caption in the circle's own color, while the
                    // caption's name comes from mColorNameArray, so only the mCorrectColor circle
                    // shows a matching name. Both branches draw the same way.
                    for (int i = 0; i < mImageCircle.length; i++) {
                        if (i == mCorrectColor) {
                            g.drawImage(mImageCircle[mCorrectColor], mRectangleCircle[mCorrectColor].GetX(),
                                    mRectangleCircle[mCorrectColor].GetY(), 0);

                            int[] mColor = setColor(mColorArray[mCorrectColor]);
                            g.setColor(mColor[0], mColor[1], mColor[2]);

                            // Centres the caption in a 67-pixel area 15 pixels right of the
                            // circle's x at 8 pixels per letter: "Red" gives (67 - 24) / 2 = 21,
                            // so x + 36; "Purple" gives 9, so x + 24.
                            g.drawString(getColor(mColorNameArray[mCorrectColor]) + "",
                                    mRectangleCircle[mCorrectColor].GetX() + 15 + (67 - getColor(mColorNameArray[mCorrectColor]).length() * 8) / 2,
                                    mRectangleCircle[mCorrectColor].GetY() + 40, 0);
                        } else {
                            g.drawImage(mImageCircle[i], mRectangleCircle[i].GetX(), mRectangleCircle[i].GetY(),
                                    0);

                            int[] mColor = setColor(mColorArray[i]);
                            g.setColor(mColor[0], mColor[1], mColor[2]);

                            g.drawString(getColor(mColorNameArray[i]) + "",
                                    mRectangleCircle[i].GetX() + 15 + (67 - getColor(mColorNameArray[i]).length() * 8) / 2,
                                    mRectangleCircle[i].GetY() + 40, 0);
                        }
                    }

                    // The dark fill grows from the left over the bar image by mProgressWidth
                    // pixels; it is 25 high and sits 30 pixels above the bottom edge.
                    g.drawImage(mImageProgress, 15, mScreenHeight - 30, 0);
                    g.setColor(69, 69, 69);
                    g.drawRect(15, mScreenHeight - 30, mProgressWidth, 25);
                    g.fillRect(15, mScreenHeight - 30, mProgressWidth, 25);
                } else {
                    // Modes other than 3 and 4 answer with yes and no buttons.
                    mButtonNo.DrawButtons(g);
                    mButtonYes.DrawButtons(g);
                }

                // Modes 1 to 3 draw the timer arc in the fill color. In MIDP a negative arc angle
                // sweeps clockwise from three o'clock, so mAngle 90 fills the lower-right quarter.
                // The word is then printed below in the same fill color, centred at about 4 pixels
                // per letter.
                if (GameMode.mGameMode != 4) {
                    g.setColor(mColors[0], mColors[1], mColors[2]);
                    g.drawArc(40, 50, 160, 160, 0, -mAngle);
                    g.fillArc(40, 50, 160, 160, 0, -mAngle);
                    g.drawString(mRealColor, (mScreenWidth - mRealColor.length() * 4) / 2, 225, 0);
                }
                // The pause button stays drawn after game over, since GAMEOVER also takes this
                // branch.
                mButtonPause.DrawButtons(g);
            }
        } else if (mGameState == GameState.PAUSED) {
            // Pause screen: background, an ad banner whose change callback repaints the canvas,
            // then the menu buttons.
            g.drawImage(mImagePausedBg, 0, 0, 0);
            BannerStarterImpl.mAdsHandler.DrawGraphics(g, true, false, new IBannerChangeCallback() {
                public void BannerChangedNotification(boolean bIsBannerShowing) {
                    repaint();
                }
            }, 100, 15, this);
            // The last menu button, back, is drawn only when the device has no hardware back key;
            // pointerPressed applies the same rule, so a hidden button cannot be hit.
            for (int i = 0; i < mButtonGame.length; i++) {
                if (i == mButtonGame.length - 1) {
                    if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
                        mButtonGame[i].DrawButtons(g);
                    }
                } else {
                    mButtonGame[i].DrawButtons(g);
                }
            }
        }
    }

    protected void pointerPressed(int x, int y
    ) {
        super.pointerPressed(x, y);
        // A tap in GAMEINITIAL only starts play and the background music; it is not passed to any
        // button, so the first tap can never answer.
        if (mGameState == GameState.GAMEINITIAL) {
            mGameState = GameState.PLAYING;
            playSound(BACKGROUND_SOUND);
        } else if (mGameState == GameState.PLAYING) {
            // Mode 3 passes the tap to every color button; a hit reaches ButtonClickNotification
            // with a tag from 10 to 17.
            if (GameMode.mGameMode == 3) {
                for (int i = 0; i < mButtonColor.length; i++) {
                    mButtonColor[i].IsButtonPointerPressed(x, y);
                }
            } else if (GameMode.mGameMode == 4) {
                // Mode 4 checks the circles directly; the loop stops at the first area holding the
                // point, so one tap scores or loses only once.
                for (int i = 0; i < mRectangleCircle.length; i++) {
                    if (mRectangleCircle[i].contains(x, y)) {
                        if (i == mCorrectColor) {
                            // A right tap scores, empties the bar and deals four new distinct
                            // colors, reloading their images.
                            playSound(COMPLETE_SOUND);
                            MainMIDlet.mGameScore++;
                            mProgressWidth = 0;
                            mColorArray = getRandomNonrepeat(1, 8, 4);
                            for (int j = 0; j < mImageCircle.length; j++) {

                                mImageCircle[j] = null;
                                mImageCircle[j] = MMITMainMidlet.loadImage("mode4/" + mColorArray[j] + ".png");

                            }
                            // Builds the other captions from colors not on screen: each shown code
                            // is taken out of 1..8 by shifting later entries left, so the first
                            // four entries are the unshown codes. For example, circles {2,5,7,1}
                            // leave {3,4,6,8,...}. Only the answer circle then gets its own code.
                            mCorrectColor = RandomNumberGenerator.GetRandomNumber(0, 3);
                            int[] tempArray = {1, 2, 3, 4, 5, 6, 7, 8};

                            // Remove the shown colors so the other circles get wrong names.
                            for (int j = 0; j < 4; j++) {
                                for (int k = 0; k < 8; k++) {
                                    if (mColorArray[j] == tempArray[k]) {
                                        for (int l = k; l < 7; l++) {
                                            tempArray[l] = tempArray[l + 1];
                                        }
                                        break;
                                    }
                                }
                            }
                            System.arraycopy(tempArray, 0, mColorNameArray, 0, 4);
                            mColorNameArray[mCorrectColor] = mColorArray[mCorrectColor];
                        } else {
                            // Any circle but the answer ends the game.
                            gameOver();
                        }
                        break;
                    }
                }
            } else {
                // Other modes route the tap to yes and no.
                mButtonNo.IsButtonPointerPressed(x, y);
                mButtonYes.IsButtonPointerPressed(x, y);
            }

            // The pause button is tested after the mode's own buttons, in every mode.
            mButtonPause.IsButtonPointerPressed(x, y);

        } else if (mGameState == GameState.PAUSED) {
            // Paused: the menu buttons take the tap under the same back-key rule as paint, then
            // the ad handler is given the tap too.
            for (int i = 0; i < mButtonGame.length; i++) {
                if (i == mButtonGame.length - 1) {
                    if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
                        mButtonGame[i].IsButtonPointerPressed(x, y);
                    }
                } else {
                    mButtonGame[i].IsButtonPointerPressed(x, y);
                }
            }

            BannerStarterImpl.mAdsHandler.IsAdsClicked(x, y, true, false);
        }
        // Every tap repaints; in GAMEOVER a tap does nothing else.
        repaint();
    }

    /**
     * Each call starts its own thread, so the caller does not wait for the player; the sound
     * setting is read inside that thread when it runs. Music, game-over and success sounds use
     * separate player slots.
     */
    private void playSound(final int id) {
        Thread t = new Thread(new Runnable() {

            public void run() {
                if (MainMIDlet.isSoundPlay) {
                    if (id == BACKGROUND_SOUND) {
                        mSoundPlayer.playSoundMP3("/res/sound/bg.mp3", SoundPlayer.BACKGROUND_SOUND);
                    } else if (id == GAMEOVER_SOUND) {
                        mSoundPlayer.playSoundMP3("/res/sound/over.mp3", SoundPlayer.PLAYER1);
                    } else if (id == COMPLETE_SOUND) {
                        mSoundPlayer.playSoundMP3("/res/sound/positive.mp3", SoundPlayer.PLAYER3);
                    }
                }
            }
        });
        t.start();
    }

    /**
     * This method handles the timer notifications from the game thread.
     */
    public void MMITThreadNotificationCallback(int aNumber) {

        // Only notification 1 advances the game; the repaint and backlight call below run on every
        // notification.
        switch (aNumber) {
            case 1:
                // Per tick, modes 1 and 3 add 12 degrees, so from 0 the 31st tick reaches 372 and
                // ends the game. Mode 2 loses 3 degrees and ends on the 121st tick at -3. The bar
                // adds 7 and ends on the 31st tick at 217.
                if (mGameState == GameState.PLAYING) {
                    if (GameMode.mGameMode == 1 || GameMode.mGameMode == 3) {
                        mAngle += 12;
                        if (mAngle > 360) {
                            gameOver();
                        }
                    } else if (GameMode.mGameMode == 2) {
                        // Mode 2's angle is reset only by a new game or a new showing, so its
                        // countdown spans all rounds, not one.
                        mAngle -= 3;
                        if (mAngle < 0) {
                            gameOver();
                        }
                    } else {
                        mProgressWidth += 7;
                        if (mProgressWidth > 210) {
                            gameOver();
                        }
                    }
                }

                // After game over the ticks keep running and counting; on the tenth and any later
                // tick, the LevelFailed screen is started through the ad handler.
                if (mGameState == GameState.GAMEOVER) {
                    mGameOverCounter++;

                    if (mGameOverCounter >= 10) {
                        BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(new LevelFailed(mMainMIDlet));
                    }
                }
                break;
        }
        repaint();
        // Nokia DeviceControl: sets light 0 to level 100 again on every tick.
        DeviceControl.setLights(0, 100);
    }

    /**
     * The state changes first, so the next tick stops moving the timer and starts the game-over
     * count. All players are stopped, with failures ignored, before the game-over sound starts in
     * its own thread.
     */
    private void gameOver() {
        mGameState = GameState.GAMEOVER;
        try {
            mSoundPlayer.stopAllPlayer();
        } catch (Exception e) {
        }
        playSound(GAMEOVER_SOUND);
    }

    /**
     * Called back by the ButtonClass instances with the tag each was built with.
     */
    public void ButtonClickNotification(int buttonTag) {
        switch (buttonTag) {

            // Yes is right when the word equals the fill color's name from setColor. A wrong
            // answer ends mode 1 and costs a point in mode 2, never going below 0.
            case BUTTON_YES:
                if (mRealColor.equals(mColorName)) {
                    ++MainMIDlet.mGameScore;
                    playSound(COMPLETE_SOUND);
                } else {
                    if (GameMode.mGameMode == 1) {
                        gameOver();
                    } else if (GameMode.mGameMode == 2) {
                        if (MainMIDlet.mGameScore > 0) {
                            --MainMIDlet.mGameScore;
                        }
                    }
                }

                // New round: setColor runs first and sets mColorName, then the word is drawn. If a
                // 1 to 100 draw gives 50 or more, isSame is false and the word is redrawn until it
                // equals mColorName; that loop can end because getColor and setColor name codes 1
                // to 8 alike. Below 50 the word keeps its random pick, which may still match.
                mColors = setColor(RandomNumberGenerator.GetRandomNumber(1, 8));
                mRealColor = getColor(RandomNumberGenerator.GetRandomNumber(1, 8));

                int mNumber = RandomNumberGenerator.GetRandomNumber(1, 100);
                if (mNumber < 50) {
                    isSame = true;
                } else {
                    isSame = false;
                }
                if (!isSame) {
                    while (!mRealColor.equals(mColorName)) {
                        mRealColor = getColor(RandomNumberGenerator.GetRandomNumber(1, 8));
                    }
                }

                // Only mode 1 restarts the arc after each answer.
                if (GameMode.mGameMode == 1) {
                    mAngle = 0;
                }
                break;

            // No mirrors Yes: it is right when word and fill color differ, with the same penalties
            // and the same new-round steps.
            case BUTTON_NO:
                if (!mRealColor.equals(mColorName)) {
                    ++MainMIDlet.mGameScore;
                    playSound(COMPLETE_SOUND);
                } else {
                    if (GameMode.mGameMode == 1) {
                        gameOver();
                    } else if (GameMode.mGameMode == 2) {
                        if (MainMIDlet.mGameScore > 0) {
                            --MainMIDlet.mGameScore;
                        }
                    }
                }
                mColors = setColor(RandomNumberGenerator.GetRandomNumber(1, 8));
                mRealColor = getColor(RandomNumberGenerator.GetRandomNumber(1, 8));

                int mNo = RandomNumberGenerator.GetRandomNumber(1, 100);
                if (mNo < 50) {
                    isSame = true;
                } else {
                    isSame = false;
                }
                if (!isSame) {
                    while (!mRealColor.equals(mColorName)) {
                        mRealColor = getColor(RandomNumberGenerator.GetRandomNumber(1, 8));
                    }
                }

                if (GameMode.mGameMode == 1) {
                    mAngle = 0;
                }
                break;

            // Pausing stops all sound; the thread keeps ticking, but PAUSED does not move the
            // timer.
            case BUTTON_PAUSE:
                mGameState = GameState.PAUSED;
                try {
                    mSoundPlayer.stopAllPlayer();
                } catch (Exception e) {
                }
                break;

            // Resume returns to the tap prompt, and the next tap restarts the background music
            // stopped on pause.
            case BUTTON_RESUME:
                mGameState = GameState.GAMEINITIAL;
                break;
            // New game zeroes the score and the timer; the current word and the mode-4 circles
            // stay as they were.
            case BUTTON_NEWGAME:
                mGameState = GameState.GAMEINITIAL;
                MainMIDlet.mGameScore = 0;
                if (GameMode.mGameMode == 1 || GameMode.mGameMode == 3) {
                    mAngle = 0;
                } else if (GameMode.mGameMode == 2) {
                    mAngle = 360;
                } else {
                    mProgressWidth = 0;
                }
                break;

            // Back leaves for the mode selection screen through the ad handler.
            case BUTTON_BACK:
                BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(new GameMode(mMainMIDlet));
                break;

            default:
                // Color buttons: tag t is right when the word is the name getColor gives for t -
                // 9, e.g. tag 13 with "Blue" (code 4). A right pick scores, restarts the arc and
                // deals a new round as Yes does; any wrong pick ends the game.
                if ((buttonTag == 10) && mRealColor.equals("Red")
                        || (buttonTag == 11) && mRealColor.equals("Yellow")
                        || (buttonTag == 12) && mRealColor.equals("Green")
                        || (buttonTag == 13) && mRealColor.equals("Blue")
                        || (buttonTag == 14) && mRealColor.equals("Brown")
                        || (buttonTag == 15) && mRealColor.equals("Orange")
                        || (buttonTag == 16) && mRealColor.equals("Purple")
                        || (buttonTag == 17) && mRealColor.equals("Pink")) {
                    playSound(COMPLETE_SOUND);
                    ++MainMIDlet.mGameScore;
                    mAngle = 0;
                    mColors = setColor(RandomNumberGenerator.GetRandomNumber(1, 8));
                    mRealColor = getColor(RandomNumberGenerator.GetRandomNumber(1, 8));
                    int m1Number = RandomNumberGenerator.GetRandomNumber(1, 100);
                    if (m1Number < 50) {
                        isSame = true;
                    } else {
                        isSame = false;
                    }
                    if (!isSame) {
                        while (!mRealColor.equals(mColorName)) {
                            mRealColor = getColor(RandomNumberGenerator.GetRandomNumber(1, 8));
                        }
                    }
                } else {

                    gameOver();
                }
                break;
        }
    }

    private void loadResource() {
        // The background file follows the mode number, e.g. background3.jpg in mode 3.
        mImageBg = MMITMainMidlet.loadImage("gameImage/background" + GameMode.mGameMode + ".jpg");
        mImagePausedBg = MMITMainMidlet.loadImage("pause/pausedbg.jpg");
        mImageTap = MMITMainMidlet.loadImage("gameImage/taptoplay.png");

        mButtonPause = new ButtonClass("gameButton/pause.png", "gameButton/pausep.png", 190, 5, BUTTON_PAUSE, this);
        // Indices 0 and 1 use pause/1.png and pause/2.png, and index 2 uses gameButton/3.png. All
        // sit 60 pixels above the bottom and 70 apart, starting at x 70 when a hardware back key
        // exists (the back button is then hidden) and at x 30 otherwise.
        for (int i = 0; i < mButtonGame.length; i++) {
            if (i == mButtonGame.length - 1) {
                mButtonGame[i] = new ButtonClass("gameButton/3.png", "gameButton/3s.png", 0, 0, BUTTON_RESUME + i, this);
            } else {
                mButtonGame[i] = new ButtonClass("pause/" + (i + 1) + ".png", "pause/" + (i + 1) + "s.png", 0, 0, BUTTON_RESUME + i, this);
            }

            if (MMITMainMidlet.IsHardwareBackKeySupported()) {
                mButtonGame[i].SetCordinates(70 + i * 70, mScreenHeight - 60);
            } else {
                mButtonGame[i].SetCordinates(30 + i * 70, mScreenHeight - 60);
            }
        }

        // Mode 3 places the eight color buttons in two rows of four, 45 pixels apart from x 35:
        // the first row 75 and the second 35 pixels above the bottom.
        if (GameMode.mGameMode == 3) {
            for (int i = 0; i < mButtonColor.length; i++) {

                // images loaded here
                mButtonColor[i] = new ButtonClass("mode3/" + (i + 1) + ".png", "mode3/" + (i + 1) + ".png", 0, 0, 10 + i, this);
                if (i < 4) {
                    mButtonColor[i].SetCordinates(35 + i * 45, mScreenHeight - 75);
                } else {
                    mButtonColor[i].SetCordinates(35 + (i - 4) * 45, mScreenHeight - 35);
                }
            }
        } else if (GameMode.mGameMode == 4) {
            // Mode 4 deals the first round the same way a right tap does in pointerPressed; the
            // two copies must stay alike.
            mColorArray = getRandomNonrepeat(1, 8, 4);
            for (int i = 0; i < mImageCircle.length; i++) {
                mImageCircle[i] = MMITMainMidlet.loadImage("mode4/" + mColorArray[i] + ".png");
            }
            mCorrectColor = RandomNumberGenerator.GetRandomNumber(0, 3);
            int[] tempArray = {1, 2, 3, 4, 5, 6, 7, 8};
            // Remove the shown colors so the other circles get wrong names.
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 8; j++) {
                    if (mColorArray[i] == tempArray[j]) {
                        for (int k = j; k < 7; k++) {
                            tempArray[k] = tempArray[k + 1];
                        }
                        break;
                    }
                }
            }
            System.arraycopy(tempArray, 0, mColorNameArray, 0, 4);
            mColorNameArray[mCorrectColor] = mColorArray[mCorrectColor];
            // Hit areas for the four circles in a two-by-two grid, with columns at 10 and 125 and
            // rows at 55 and 170; paint draws each image at its area's GetX and GetY.
            mRectangleCircle[0] = new Rectangle(10, 55, 110, 155, false);
            mRectangleCircle[1] = new Rectangle(125, 55, 225, 155, false);
            mRectangleCircle[2] = new Rectangle(10, 170, 110, 270, false);
            mRectangleCircle[3] = new Rectangle(125, 170, 225, 270, false);

        } else {
            // All other modes get yes at x 30 and no at x 155, 65 pixels above the bottom.
            mButtonNo = new ButtonClass("gameButton/no.png", "gameButton/nos.png", 155, mScreenHeight - 65, BUTTON_NO, this);
            mButtonYes = new ButtonClass("gameButton/yes.png", "gameButton/yess.png", 30, mScreenHeight - 65, BUTTON_YES, this);
        }
        // Loaded in every mode, though only mode 4's paint draws it.
        mImageProgress = MMITMainMidlet.loadImage("mode4/light.png");
    }

    /**
     * Maps codes 1 to 8 to an RGB triple and, as a side effect, stores the name in mColorName; a
     * code outside 1 to 8 returns black {0,0,0} and leaves mColorName as it was.
     */
    private int[] setColor(int count
    ) {
        int[] mColor = new int[3];
        switch (count) {
            case 1:
                mColor[0] = 255;
                mColor[1] = 0;
                mColor[2] = 0;
                mColorName = "Red";
                break;
            case 2:
                mColor[0] = 246;
                mColor[1] = 255;
                mColor[2] = 0;
                mColorName = "Yellow";
                break;
            case 3:
                mColor[0] = 0;
                mColor[1] = 220;
                mColor[2] = 0;
                mColorName = "Green";
                break;
            case 4:
                mColor[0] = 0;
                mColor[1] = 102;
                mColor[2] = 255;
                mColorName = "Blue";
                break;
            case 5:
                mColor[0] = 176;
                mColor[1] = 116;
                mColor[2] = 116;
                mColorName = "Brown";
                break;
            case 6:
                mColor[0] = 255;
                mColor[1] = 126;
                mColor[2] = 0;
                mColorName = "Orange";
                break;
            case 7:
                mColor[0] = 180;
                mColor[1] = 0;
                mColor[2] = 255;
                mColorName = "Purple";
                break;
            case 8:
                mColor[0] = 250;
                mColor[1] = 66;
                mColor[2] = 222;
                mColorName = "Pink";
                break;
        }
        return mColor;
    }

    /**
     * Uses the same code order as setColor, which the word checks rely on; any code other than 1
     * to 7, including 0 or 9, gives "Pink".
     */
    private String getColor(int count
    ) {
        String mColor;
        switch (count) {
            case 1:
                mColor = "Red";
                break;

            case 2:
                mColor = "Yellow";
                break;

            case 3:
                mColor = "Green";
                break;

            case 4:
                mColor = "Blue";
                break;

            case 5:
                mColor = "Brown";
                break;

            case 6:
                mColor = "Orange";
                break;

            case 7:
                mColor = "Purple";
                break;

            default:
                mColor = "Pink";
                break;
        }
        return mColor;
    }

    /**
     * Returns numbers distinct values from 1 to iSize; the +1 makes the values start at 1 whatever
     * iMin is, so iMin 1 and iMax 8 give 1 to 8. The loop ends only if numbers is at most iSize.
     */
    private int[] getRandomNonrepeat(int iMin, int iMax, int numbers) {
        int iSize = iMax - iMin + 1;
        int[] random = new int[numbers];
        int i, j = 0;
        Random rand = new Random();

        for (i = 0; i < numbers; i++) {
            random[i] = rand.nextInt(iSize) + 1;
            for (j = 0; j < i; j++) {
                if (random[i] == random[j]) {
                    break;
                }
            }
            // Draw this slot again when the value is already used.
            if (j != i && j != numbers - 1) {
                i--;
            }
        }
        return random;
    }

    /**
     * The thread is stopped first, so ticks stop requesting repaints while the images are dropped;
     * sound errors are ignored.
     */
    protected void hideNotify() {
        super.hideNotify();
        mThread.StopThread();
        try {
            mSoundPlayer.stopAllPlayer();
        } catch (Exception e) {
        }
        mImageBg = null;
        mImageTap = null;
        mImagePausedBg = null;
        mButtonPause.ClearButton();
        // The mode decides which controls exist: color buttons in mode 3, circle images in mode 4,
        // and yes and no otherwise. The pause-menu buttons and the progress image stay loaded.
        if (GameMode.mGameMode == 3) {
            for (int i = 0; i < mButtonColor.length; i++) {
                mButtonColor[i].ClearButton();
            }
        } else if (GameMode.mGameMode == 4) {
            for (int i = 0; i < mImageCircle.length; i++) {
                mImageCircle[i] = null;
            }
        } else {
            mButtonNo.ClearButton();
            mButtonYes.ClearButton();
        }
    }

    public void MMITSoundPlayCompleted(int aNumber
    ) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
