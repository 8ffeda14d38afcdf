/*
 * Wraps a ProgressBarRound for a canvas. StartProgressBar always creates a new animation.
 * StopProgressBar halts it and drops the reference, after which IsProgressBarRunning returns false
 * and paint does nothing.
 */
package com.selbelor.utilities.tools;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class ProgressBarHandler {
    ProgressBarRound mProgress = null;


    public void StartProgressBar(Canvas aCanvas)
    {
        System.out.println("Start progress bar");
        mProgress = new ProgressBarRound(aCanvas);
        mProgress.StartProgressBar();           
    }

    void StopProgressBar()
    {
        if(mProgress != null)
        {
            mProgress.StopProgressBar();
            // Releasing the instance lets the following gc call reclaim its frame images.
            mProgress = null;
        }
        System.gc();

    }
    boolean IsProgressBarRunning()
    {
            if(mProgress !=null)
            {
                return mProgress.IsProgressBarRunning();
            }
            else
            {
                    return false;
            }
    }
    void paint(Graphics g)
    {
        if(mProgress !=null)
            mProgress.paint(g);
    }

}
