/*
 * Wraps a ProgressBarRound for one canvas. StartProgressBar builds and starts a fresh animation,
 * and StopProgressBar halts it and repaints the canvas. paint forwards directly, so it must only
 * run after a start, which LoadingScreen ensures by checking IsProgressBarRunning.
 */
package com.selbelor.utilities.canvas;

import com.selbelor.utilities.tools.ProgressBarRound;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class ProgressBarHandler {

    ProgressBarRound mHandler = null;
    Canvas mCanvas;

    public void StartProgressBar(Canvas aCanvas) {
        mCanvas = aCanvas;
        mHandler = new ProgressBarRound(aCanvas);
        mHandler.StartProgressBar();
    }

    public void StopProgressBar() {
        if (mHandler != null) {
            mHandler.StopProgressBar();
        }
        System.gc();
        mCanvas.repaint();
    }

    public boolean IsProgressBarRunning() {
        if (mHandler != null) {
            return mHandler.IsProgressBarRunning();
        } else {
            return false;
        }
    }

    public void paint(Graphics g) {
        mHandler.paint(g);
    }
}
