/*
 * Animates a four-frame spinner on a canvas. The constructor loads the frames pro1 to pro4 and
 * centres them. StartProgressBar runs a thread that advances the frame and repaints every 200 ms
 * until the show flag is cleared. paint fills the screen with a near-black colour, then, while the
 * flag is set, draws the current frame with "Processing..." below it.
 */
package com.selbelor.utilities.tools;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ProgressBarRound{

    private int xCordiOfProgressBar;
    private int yCordiOfProgressBar;
    private int mProgrssBarCounter = 0;
    /**
     * Starts true, so IsProgressBarRunning reports true even before StartProgressBar is called.
     */
    private boolean mIsShowProgressBar = true;
    private Image mProgessBar[] = new Image[4];
    int xCordinate;
    int yCordinate;
    Thread mThread ;
    int mTextXPosition = -1;
    int mTextYPosition = -1;
    Canvas mCanvas;

    public ProgressBarRound(Canvas aCanvas) {

        mCanvas = aCanvas;
        for (int ind = 0; ind < 4; ind++) {
            mProgessBar[ind] = MMITMainMidlet.loadImage("progressbar/pro" + (ind + 1) + ".png");
        }


        mProgessBar[0].getWidth();


        // Centres the first frame; on a 240-pixel-wide screen with a 40-pixel frame, x =
        // (240-40)/2 = 100.
        xCordinate = (MMITMainMidlet.GetScreenWidth() - mProgessBar[0].getWidth()) / 2;
        yCordinate = (MMITMainMidlet.GetScreenHeight() - mProgessBar[0].getHeight()) / 2;



    }

    public void StartProgressBar() {
        mIsShowProgressBar = true;


       mThread = null;
        mThread = new Thread(
                new Runnable() {

                    public void run() {
                        while(true)
                        {

                            if(!mIsShowProgressBar)
                            {
                                break;
                            }

                             // Cycles through the indices 1, 2, 3, 0, so it always stays inside
                             // the four-element frame array.
                             mProgrssBarCounter++;
                             if (mProgrssBarCounter >= 4) {
                                mProgrssBarCounter = 0;
                             }

                            mCanvas.repaint();
                            MMITMainMidlet.sleep(200);
                        }

                    }
                }
                );

        mThread.start();
    }
    public boolean IsProgressBarRunning() {
        return mIsShowProgressBar;
    }

    //This function is used to stop progree bar
    public void StopProgressBar() {
        mIsShowProgressBar = false;
        // Waits longer than one 200 ms tick, so the loop has woken and seen the cleared flag
        // before the final repaint draws only the background.
        MMITMainMidlet.sleep(210);
        mCanvas.repaint();

    }

    //This function is used to clear cache image of progrss bar
    public void ClearProgressBar() {
        for (int ind = 0; ind < 4; ind++) {
            mProgessBar[ind] = null;
        }
    }
    //This function is used to paint progrss bar
    public void paint(Graphics g) {

        // The background is filled even when the bar is stopped, which is what erases the spinner
        // after a stop.
        g.setColor(0x00030303);
        g.fillRect(0, 0, MMITMainMidlet.GetScreenWidth(), MMITMainMidlet.GetScreenHeight());
       
        if (mIsShowProgressBar) {

            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            
            // Layout is computed once, on the first paint, because it needs the font height. For a
            // 320-pixel-high screen, a 40-pixel frame and a 14-pixel font, the gap is 3, y =
            // (320-57)/2 = 131, and the text sits at 131+40+3 = 174.
            if (mTextXPosition == -1) {
                 xCordinate = (MMITMainMidlet.GetScreenWidth() - mProgessBar[0].getWidth()) / 2;
                 yCordinate = (MMITMainMidlet.GetScreenHeight() - (mProgessBar[0].getHeight()+g.getFont().getHeight() + (MMITMainMidlet.GetScreenHeight()*1/100))) /2;
                mTextXPosition = (MMITMainMidlet.GetScreenWidth() - g.getFont().stringWidth("Processing...")) / 2;
                mTextYPosition = yCordinate+mProgessBar[0].getHeight() + (MMITMainMidlet.GetScreenHeight()*1/100);
            }

            g.drawImage(mProgessBar[mProgrssBarCounter], xCordinate, yCordinate, 0);
            g.setColor(0xffffff);
            g.drawString("Processing...", mTextXPosition, mTextYPosition, 0);
        }
    }
}
