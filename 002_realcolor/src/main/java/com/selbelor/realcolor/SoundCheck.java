/*
 * Asks whether sound should play: it draws the menu background, a centred popup with Yes and No
 * buttons, and a banner ad. Either button stores the answer in MainMIDlet.isSoundPlay and then
 * replaces this canvas with a new MainMenu. Images and buttons exist only between showNotify and
 * hideNotify, so pointerPressed, paint and hideNotify need showNotify to have run first.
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

public class SoundCheck extends Canvas implements IButtonInterface{
    private Image mBackgroundImage;
    private Image mPopupImage;
    private ButtonClass mYesButton;
    private ButtonClass mNoButton;
    private MainMIDlet mMainMIDlet;
    
    
    public SoundCheck(MainMIDlet mMIDlet){
	mMainMIDlet = mMIDlet; 
	setFullScreenMode(true);
    }

    @Override
    protected void showNotify() {
	super.showNotify();
	mBackgroundImage = MMITMainMidlet.loadImage("menu/menu.jpg");
	mPopupImage = MMITMainMidlet.loadImage("gameImage/popup.png");
	// Ids 1 and 2 are the values ButtonClickNotification switches on.
	mYesButton = new ButtonClass("gameImage/1.png", "gameImage/1s.png", 0, 0, 1, this);
	mNoButton = new ButtonClass("gameImage/2.png", "gameImage/2s.png", 0, 0, 2, this);
	mYesButton.SetCordinates(35, 200);
	mNoButton.SetCordinates(137, 200);
	
    }

    @Override
    protected void pointerPressed(int x, int y) {
	super.pointerPressed(x, y);
	//check whether Ad is clicked
	BannerStarterImpl.mAdsHandler.IsAdsClicked(x, y, true, false);
	// Both buttons are tested on every touch after the ad check, and the screen repaints whether
	// or not anything was hit.
	mYesButton.IsButtonPointerPressed(x, y);
	mNoButton.IsButtonPointerPressed(x, y);
	repaint();
    }

    @Override
    protected void hideNotify() {
	super.hideNotify();
	mBackgroundImage = null;
	mPopupImage = null;
	mYesButton.ClearButton();
	mNoButton.ClearButton();
    }

    public void ButtonClickNotification(int aButtonId) {
	switch (aButtonId) {
	    // Any other id leaves isSoundPlay unchanged but still opens the menu.
	    case 1:
		MainMIDlet.isSoundPlay = true;
		break;
	    case 2:
		MainMIDlet.isSoundPlay = false;
                break;
	}
	mMainMIDlet.StartNewCanvas(new MainMenu(mMainMIDlet));
    }
    
    protected void paint(Graphics g){
	g.drawImage(mBackgroundImage, 0, 0, 0);
	// The popup is centred: on a 240 by 320 screen a 200 by 120 popup is drawn at 20, 100.
	g.drawImage(mPopupImage, (MMITMainMidlet.GetScreenWidth()-mPopupImage.getWidth())/2, (MMITMainMidlet.GetScreenHeight()-mPopupImage.getHeight())/2, 0);
	mYesButton.DrawButtons(g);
	mNoButton.DrawButtons(g);
	
	// The banner is drawn after the buttons, so it lies on top of them; its callback repaints
	// whenever the banner changes.
	BannerStarterImpl.mAdsHandler.DrawGraphics(g, true, false,
		new IBannerChangeCallback() {

		    public void BannerChangedNotification(boolean mShowingAds) {
			repaint();
		    }
		}, 100, 15, this);
	
	
    }
    
}
