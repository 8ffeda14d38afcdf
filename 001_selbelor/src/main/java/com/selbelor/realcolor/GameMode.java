/*
 * Mode-selection screen that shows a background, five image buttons and an ad banner: four buttons
 * choose a game mode and one goes back to the main menu. Images and buttons are created in
 * showNotify and released in hideNotify, so paint and pointerPressed rely on showNotify having run
 * first. A mode press stores its button id in the static mGameMode, resets the score and game
 * state, and starts a new MainCanvas.
 */
package com.selbelor.realcolor;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.advertisement_v3.IBannerChangeCallback;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameMode extends Canvas implements IButtonInterface
{

    private Image mImageBg;
    /**
     * Slots 0 to 3 hold the mode buttons with ids 1 to 4; slot 4 holds the back button with id 5,
     * which matches BUTTON_BACK.
     */
    private ButtonClass mButtonGame[] = new ButtonClass[5];
    private final int BUTTON_BACK = 5;
    private int mScreenWidth;
    private int mScreenHeight;
    MainMIDlet mMainMIDlet;
    /**
     * Static so that other screens can read the chosen mode; LevelFailed uses it to key the stored
     * best score.
     */
    public static int mGameMode=1;
    public GameMode(MainMIDlet mMIDlet)
    {
        setFullScreenMode(true);
        mMainMIDlet = mMIDlet;
        mScreenWidth=MMITMainMidlet.GetScreenWidth();
        mScreenHeight=MMITMainMidlet.GetScreenHeight();
    }

    /*
     * (non-Javadoc)
     * @see javax.microedition.lcdui.Canvas#showNotify()
     */
    protected void showNotify()
    {
        super.showNotify();
        
        mImageBg=MMITMainMidlet.loadImage("mode/bg.jpg");
        for(int i=0;i<mButtonGame.length;i++)
        {
            // The last slot uses the shared back-button images and is placed 8 pixels in from the
            // bottom-right corner.
            if (i==mButtonGame.length-1)
            {
                
                mButtonGame[i]=new ButtonClass("gameButton/3.png","gameButton/3s.png",0,0, i + 1, this);
                mButtonGame[i].SetCordinates(mScreenWidth-mButtonGame[i].GetWidthOfImage()-8, mScreenHeight-mButtonGame[i].GetHeightOfImage()-8);
            }
            else
            {
                mButtonGame[i]=new ButtonClass("mode/"+(i+1)+".png","mode/"+(i+1)+"s.png",0,0, i + 1, this);
                // Two buttons per row, 115 pixels apart: ids 1 and 2 sit at x 15 and 130 with y
                // 120, and ids 3 and 4 use the same x values with y 205.
                if(i<2)
                {
                    mButtonGame[i].SetCordinates(15+i*115, 120);
                }
                else
                {
                    mButtonGame[i].SetCordinates(15+(i-2)*115, 205);
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see javax.microedition.lcdui.Canvas#paint(javax.microedition.lcdui.Graphics)
     */
    protected void paint(Graphics g)
    {
        g.drawImage(mImageBg,0,0,0);
        for(int i=0;i<mButtonGame.length;i++)
        {
            mButtonGame[i].DrawButtons(g);
        }
        // The callback repaints this canvas whenever the banner changes.
        BannerStarterImpl.mAdsHandler.DrawGraphics(g, true, false, new IBannerChangeCallback()
                {
                    public void BannerChangedNotification(boolean mShowingAds)
                    {
                        repaint();
                    }
                }, 100,15, GameMode.this);
    }
    protected void pointerPressed(int x, int y)
    {
        super.pointerPressed(x, y);
        for(int i=0;i<mButtonGame.length;i++)
        {
            mButtonGame[i].IsButtonPointerPressed(x, y);
        }
        
        // The ad tap check runs on every press, and the canvas repaints whichever way it returns.
        if(!BannerStarterImpl.mAdsHandler.IsAdsClicked(x, y, true, false))
        {
            repaint();
        }
        else
        {
            repaint();
        }
    }
    /*
     * (non-Javadoc)
     * @see com.selbelor.utilities.buttonclass.IButtonInterface#ButtonClickNotification(int)
     */
    public void ButtonClickNotification(int aButtonId)
    {
        switch (aButtonId)
        {
        case BUTTON_BACK:
        {
            mMainMIDlet.StartNewCanvas(new MainMenu(mMainMIDlet));
            break;
        }
        // Any id other than BUTTON_BACK, that is 1 to 4, becomes the game mode.
        default:
            mGameMode=aButtonId;
            MainMIDlet.mGameScore=0;
            MainCanvas.mGameState=GameState.GAMEINITIAL;
            MainCanvas mainCanvas=new MainCanvas(mMainMIDlet);
            mMainMIDlet. StartNewCanvas(mainCanvas);
            break;
        }
        repaint();
    }
    /*
     * (non-Javadoc)
     * @see javax.microedition.lcdui.Canvas#hideNotify()
     */
    protected void hideNotify()
    {
        super.hideNotify();
        mImageBg=null;
        for(int i=0;i<mButtonGame.length;i++)
        {
            mButtonGame[i].ClearButton();
        }
    }
}
