/*
 * Splash screen that shows one centered image, or a dark red fill if the image fails to load, and
 * then moves to the sound prompt. showNotify resets the image state and starts a one-shot timer of
 * timeout milliseconds. The timer task, a key press and a tap all call showNextImage, which closes
 * the splash because there is only one image. closeSplashScreen is synchronized and guarded by a
 * flag, so it runs only once even when the timer thread and an input event both call it. It
 * cancels the timer and makes a new SoundCheck the current screen. The constructor also records in
 * a static field whether the device reports pointer events.
 */
package com.selbelor.realcolor;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class SplashScreenView extends GameCanvas
{

    private Image image;
    /**
     * −1 means no image is available and 0 means the image is on screen.
     */
    private int currentImage = -1;
    private int timeout;
    private Timer timer;
    private boolean closed;
     private static String SPLASH_1 = "gameImage/splash.jpg";
    /**
     * This field contains true if the device supports a touch screen.
     */
    public static boolean mIsTouchSupported;
    private MainMIDlet mMainMIDlet;

    public SplashScreenView(int timeout, MainMIDlet mMIDlet) {
        // Passing false keeps key events flowing to keyPressed, so a key can skip the splash.
        super(false);

        mMainMIDlet = mMIDlet;
        mIsTouchSupported = hasPointerEvents();
        image = MMITMainMidlet.loadImage(SPLASH_1);
        this.timeout = timeout;
        setFullScreenMode(true);
        if (image != null) {
            currentImage = 0;
        } else {
            currentImage = -1;
        }
    }

    public void paint(Graphics graphics) {
        if (currentImage != -1) {
            graphics.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            return;
        }

        // RGB (80, 0, 0) is a dark red, drawn only when the splash image failed to load.
        graphics.setColor(80, 0, 0);
            graphics.fillRect(0, 0, getWidth(), getHeight());


    }

    protected void pointerPressed(int x, int y) {
        showNextImage();
    }

    protected void keyPressed(int keyCode) {
        showNextImage();
    }

    protected void showNotify() {
        if (image != null) {
            currentImage = 0;
        } else {
            currentImage = -1;
        }
        // Each show restarts the countdown from the full timeout.
        scheduleTimer();
    }

    private void scheduleTimer() {
        try {
            if (timer != null) {
                // Cancelling the previous timer leaves at most one countdown pending.
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new CountDown(this), timeout);
       
     
            return;
        } catch (Exception ex) {
        }
    }

    /**
     * this will called after splash over
     */
    private synchronized void closeSplashScreen() {
        // a key press and the timer may both arrive: close only once
        if (closed) {
            return;
        }
        // Set before switching screens, so a second call from the other thread returns at once.
        closed = true;
        timer.cancel();
        currentImage = -1;
        image = null;
        mMainMIDlet.StartNewCanvas(new SoundCheck(mMainMIDlet));
    }

    private void showNextImage() {
        // there is only a single splash image; without it there is nothing to wait for
        if (currentImage + 1 >= 1 || image == null) {
            closeSplashScreen();
            return;
        }
        if (currentImage != -1) {

            currentImage++;
            repaint();
            scheduleTimer();
            return;
        }
    }

    /**
     * Runs on the Timer's own thread, not the UI thread, which is why closeSplashScreen is
     * synchronized.
     */
    private static class CountDown extends TimerTask {

        private final SplashScreenView splashScreen;

        private CountDown(SplashScreenView view) {
            this.splashScreen = view;
        }

        public void run() {
            splashScreen.showNextImage();
        }
    }
}
