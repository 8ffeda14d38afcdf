package com.selbelor.utilities.canvas;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.ButtonImageName;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.tools.ImageScalingHandler;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The Class AboutCanvas Used for displaying tha about me screen
 */
public class AboutCanvas extends Canvas implements IButtonInterface {
    String mMidletVersion;
	Image mAppIcon = null;
	Image mBackButtonImg = null;
	/**
	 * Fill colour for the whole screen, used by both calculateCodeLength and paint;
	 * setBackgroundColor changes it for the next paint.
	 */
	int mBgColor=0xC5C7C3;
	Displayable mBackDisplayable = null;
	MIDlet mMidlet = null;
	String mMidletName;
	String mVendor;
	String mVersionNumber;
	Image mCompanyLogo = null;
	Image mTitleImage= null;
	ButtonClass mBackButton = null;
	/**
	 * Id passed to the back button in showNotify; ButtonClickNotification matches it to go back.
	 */
	final int BUTTON_ID_BACK = 1;
	String mMainIconStr=null;
	Image mMainIcon= null;
	String mTitleImageName=null;
	/**
	 * -1 means no position was given, and showNotify then puts the back button in the bottom-right
	 * corner; only the x value is tested, so y is used as given whenever x is not -1.
	 */
	int mButtonXCordinate = -1;
	int mButtonYCordinate = -1;
	/**
	 * Chooses which of two sets of contact and web lines paint draws; it is public, so it can be
	 * set before the screen is shown.
	 */
	public boolean mIsMobiMonster = true;
	
	
	/**
	 * Sets the background color.
	 * Sets the Background color for about me screen.
	 *
	 * @param aColor the new background color
	 */
	public void setBackgroundColor(int aColor){
		this.mBgColor=aColor;
	}
	
	/**
	 * Normal and pressed image names for the back button; showNotify loads both each time it
	 * builds the button.
	 */
	ButtonImageName mButtonBackImgName = new ButtonImageName();
	
	/**
	 * Instantiates a new about canvas.
	 *
	 * @param aMainIcon the a main icon
	 * @param aBackCanvas the a back canvas
	 */
	public AboutCanvas(String aMainIcon, final Displayable aBackCanvas) {
		mMainIconStr = aMainIcon;
		mBackDisplayable = aBackCanvas;
		 setFullScreenMode(true);
		 mButtonBackImgName.mButtonNormalImg="back.png";
		 mButtonBackImgName.mButtonPressedImg="back_1.png";
		 mTitleImageName = "title.png";
		 // The back command's callback shows aBackCanvas through the main MIDlet's display, so it
		 // does not depend on mMidlet being set.
		 MMITMainMidlet.SetBackCommand(this,new IExitNotifierInterface() {
			    public void Exit() {
			    	MMITMainMidlet.GetDisplay().setCurrent(aBackCanvas);
			    }
			});
	}
	
	/**
	 * Instantiates a new about canvas.
	 *
	 * @param aMainIcon the a main icon Used for displaying tha about me screen.  
	 * @param aBackCanvas the a back canvas
	 * @param aBackButton the a back button - Image Name For Back Button
	 * @param aTitle the a title - Image Name For a Title
	 * @param xButtonCordi the x button cordi
	 * @param yButtonCordi the y button cordi
	 */ 
	public AboutCanvas(String aMainIcon, final Displayable aBackCanvas, ButtonImageName aBackButton, String aTitle,int xButtonCordi,int yButtonCordi) {
		mMainIconStr = aMainIcon;
		mBackDisplayable = aBackCanvas;
		mButtonXCordinate=xButtonCordi;
		mButtonYCordinate=yButtonCordi;
		setFullScreenMode(true);
		System.out.println("here in");
		// Only the two name strings are copied, so later changes to aBackButton's fields do not
		// reach this canvas.
		mButtonBackImgName.mButtonNormalImg=aBackButton.mButtonNormalImg;
		System.out.println("here in");
		mButtonBackImgName.mButtonPressedImg=aBackButton.mButtonPressedImg;
		// A null title leaves mTitleImageName null, so showNotify skips loading it and paint skips
		// drawing it.
		if(aTitle==null){
			mTitleImageName= null;
		}else{
			mTitleImageName= aTitle;
		}
		System.out.println(mButtonBackImgName.mButtonNormalImg);
		System.out.println(mButtonBackImgName.mButtonPressedImg);
		System.out.println(mTitleImageName);
		MMITMainMidlet.SetBackCommand(this,new IExitNotifierInterface() {
			    public void Exit() {
			    	MMITMainMidlet.GetDisplay().setCurrent(aBackCanvas);
			    }
			});
	}
	
	
	 /**
 	 * Key pressed.
 	 *
 	 * @param keyCode the key code Used For Handling Key Pressed.
 	 */
 	protected void keyPressed(int keyCode) {
		 		// This uses mMidlet, which is assigned only in showNotify, so it needs the screen
		 		// to have been shown first; other key codes are ignored.
		 		if(keyCode==-7){
		 		 Display.getDisplay(mMidlet).setCurrent(mBackDisplayable);
			}
	    }
	    
	    /**
    	 * Pointer pressed.
    	 *
    	 * @param x the x
    	 * @param y the y Used For Handling Pointer Pressed.
    	 */
    	protected void pointerPressed(int x, int y) {
			// The on-screen button is checked only when there is no hardware back key, matching
			// paint, which draws it only then; a hit repaints the canvas and any other touch does
			// nothing.
			if(!MMITMainMidlet.IsHardwareBackKeySupported() && mBackButton.IsButtonPointerPressed(x, y)){
					    repaint();
					    return;
			}
		}


	/**
	 * Measures the layout of the screen content and returns the y position
	 * where drawing starts.
	 */
	int calculateCodeLength(Graphics g){
		int ycordinate =0;
		g.getColor();
		g.setColor(mBgColor);
		g.fillRect(0,0,MMITMainMidlet.GetScreenWidth(),MMITMainMidlet.GetScreenHeight());
		// Layout starts 5% of screen height down, for example 16 on a 320-high screen;
		// startposition keeps this margin so it can be subtracted again at the end.
		ycordinate = (MMITMainMidlet.GetScreenHeight()*5)/100;
		
		int startposition = ycordinate;
		int xcordiante = (MMITMainMidlet.GetScreenWidth()-mAppIcon.getHeight())/2;
		
		Font titlefont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL);
		Font mediumfont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		Font  smallfont =Font.getFont(Font.FACE_SYSTEM,Font.STYLE_ITALIC,Font.SIZE_SMALL);
		Font smallfont1 = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		// Each block advances y by its height plus a gap of 2% of screen height, in the same order
		// paint uses, so both reach the same content height.
		ycordinate = ycordinate+mAppIcon.getHeight();
		ycordinate += (MMITMainMidlet.GetScreenHeight()*2)/100;
		
		g.setFont(titlefont);
		int stringwidth = titlefont.stringWidth(mMidletName);
		xcordiante = (MMITMainMidlet.GetScreenWidth()-stringwidth)/2;
		
		g.setColor(0x010100);
		
		xcordiante = (MMITMainMidlet.GetScreenWidth()-mCompanyLogo.getHeight())/2;
		ycordinate = ycordinate+titlefont.getHeight()+(MMITMainMidlet.GetScreenHeight()*2)/100;
		
		g.setColor(0x030A9B);
		
		ycordinate += mCompanyLogo.getHeight();
		ycordinate += (MMITMainMidlet.GetScreenHeight()*2)/100;
		
		g.setFont(titlefont);
		xcordiante = (MMITMainMidlet.GetScreenWidth()-mediumfont.stringWidth(mVendor))/2;
		
		g.setFont(smallfont);
		String puchline = "We develop what you think...";
		switch (MMITMainMidlet.GetScreenHeight()) {
		case 320:
		xcordiante = (MMITMainMidlet.GetScreenWidth()-smallfont.stringWidth(puchline))/2;
			xcordiante =xcordiante + 20; 
			break;
		case 240:
			break;
		case 400:
			xcordiante = (MMITMainMidlet.GetScreenWidth()-smallfont.stringWidth(puchline))/2;
			xcordiante =xcordiante + 20; 
			break;
		case 640:
			xcordiante = (MMITMainMidlet.GetScreenWidth()-smallfont.stringWidth(puchline))/2;
			break;
		}
		
		ycordinate = ycordinate+mediumfont.getHeight();
		g.setFont(smallfont);
		if(mIsMobiMonster){
			xcordiante = getStringXPos("support@studio-one.example", smallfont);
		}else{
			xcordiante = getStringXPos("contact@studio-two.example", smallfont);
		}
		ycordinate = ycordinate+smallfont.getHeight()+(MMITMainMidlet.GetScreenHeight()*2)/100;
		g.setFont(smallfont1);
		if(mIsMobiMonster){
			xcordiante = getStringXPos("http://www.studio-one.example", smallfont1);
		}else{
			xcordiante = getStringXPos("http://www.studio-two.example/", smallfont1);
		}
		if(mIsMobiMonster){
			xcordiante = getStringXPos("copyright@2011-2014", smallfont1);
		}else{
			xcordiante = getStringXPos("copyright@2011-2014", smallfont1);
		}
		
		
		xcordiante = getStringXPos("version : "+mMidletVersion, smallfont1);
		 int endcode =ycordinate; 
		 endcode = endcode + ((smallfont1.getHeight()*4)); 
		 // startpos = screen height − content end − margin. Example: height 320, margin 16,
		 // content ending at 280 gives 24, and paint's content then ends at 24 + 264 = 288,
		 // leaving two margins (32) below. Content taller than the screen minus three margins
		 // gives a negative start.
		 int startpos = MMITMainMidlet.GetScreenHeight()-endcode-startposition;
		return startpos;
	}
	
	protected void paint(Graphics g) {
	    int ycordinate =0;
		g.getColor();
		g.setColor(mBgColor);
		g.fillRect(0,0,MMITMainMidlet.GetScreenWidth(),MMITMainMidlet.GetScreenHeight());
		
	ycordinate = calculateCodeLength(g);
	    
	    int xcordiante = (MMITMainMidlet.GetScreenWidth()-mAppIcon.getHeight())/2;
	    // On 240-high screens the icon is not drawn, but its height and gap are still added, so
	    // the items below keep their positions.
	    if(MMITMainMidlet.GetScreenHeight()!=240){
	    g.drawImage(this.mAppIcon,xcordiante,ycordinate,0);
	    }
	    Font titlefont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL);
	    Font mediumfont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	    Font smallfont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	    Font smallfont1 = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		ycordinate = ycordinate+mAppIcon.getHeight();
		ycordinate += (MMITMainMidlet.GetScreenHeight()*2)/100;
		
		g.setFont(titlefont);
		int stringwidth = titlefont.stringWidth(mMidletName);
		xcordiante = (MMITMainMidlet.GetScreenWidth()-stringwidth)/2;
		
		g.setColor(0x010100);
		g.drawString(mMidletName, xcordiante , ycordinate,0);
		
		xcordiante = (MMITMainMidlet.GetScreenWidth()-mCompanyLogo.getHeight())/2;
		ycordinate = ycordinate+titlefont.getHeight()+(MMITMainMidlet.GetScreenHeight()*2)/100;
		
		g.drawImage(mCompanyLogo,xcordiante,ycordinate,0);
		g.setColor(0x030A9B);
		
		ycordinate += mCompanyLogo.getHeight();
		ycordinate += (MMITMainMidlet.GetScreenHeight()*2)/100;
		
		g.setFont(titlefont);
		xcordiante = (MMITMainMidlet.GetScreenWidth()-mediumfont.stringWidth(mVendor))/2;
		
		g.drawString(mVendor,xcordiante , ycordinate,0);
		
		g.setColor(0x060705);
		g.setFont(smallfont);
		String puchline = "We develop what you think...";
		// Heights 320, 400 and 640 centre the tagline and shift it right by 10, 20 and 20 pixels.
		// At 240 or any other height, x keeps the vendor line's centred value.
		switch (MMITMainMidlet.GetScreenHeight()) {
		case 320:
			xcordiante = (MMITMainMidlet.GetScreenWidth()-smallfont.stringWidth(puchline))/2;
			xcordiante =xcordiante + 10; 
			break;
		case 240:
			break;
		case 400:
			xcordiante = (MMITMainMidlet.GetScreenWidth()-smallfont.stringWidth(puchline))/2;
			xcordiante =xcordiante + 20; 
			break;
		case 640:
			xcordiante = (MMITMainMidlet.GetScreenWidth()-smallfont.stringWidth(puchline))/2;
			xcordiante =xcordiante + 20; 
			break;
		}
		
		ycordinate = ycordinate+mediumfont.getHeight();
		g.setFont(smallfont);
		g.drawString(puchline, xcordiante, ycordinate,0);
		
		if(mIsMobiMonster){
			xcordiante = getStringXPos("support@studio-one.example", smallfont);
		}else{
			xcordiante = getStringXPos("contact@studio-two.example", smallfont);
		}
		// The contact line is drawn in smallfont1 but centred with smallfont's width; both are
		// plain small system fonts here, so the widths agree.
		ycordinate = ycordinate+smallfont.getHeight()+(MMITMainMidlet.GetScreenHeight()*2)/100;
		g.setFont(smallfont1);
		if(mIsMobiMonster){
			g.drawString("support@studio-one.example", xcordiante, ycordinate,0);
		}else{
			g.drawString("contact@studio-two.example", xcordiante, ycordinate,0);
		}
		if(mIsMobiMonster){
			xcordiante = getStringXPos("http://www.studio-one.example", smallfont1);
		}else{
			xcordiante = getStringXPos("http://www.studio-two.example", smallfont1);
		}
		
			if(mIsMobiMonster){
				g.drawString("http://www.studio-one.example", xcordiante,  ycordinate+smallfont1.getHeight(),0);
			}else{
				g.drawString("http://www.studio-two.example", xcordiante,  ycordinate+smallfont1.getHeight(),0);
			}
		if(mIsMobiMonster){
			xcordiante = getStringXPos("copyright@2011-2014", smallfont1);
		}else{
			xcordiante = getStringXPos("copyright@2011-2014", smallfont1);
		}
		if(mIsMobiMonster){
			g.drawString("copyright@2011-2014", xcordiante , ycordinate+smallfont1.getHeight()*2,0);
		}else{
			g.drawString("copyright@2011-2014", xcordiante , ycordinate+smallfont1.getHeight()*2,0);
		}
		xcordiante = getStringXPos("version : "+mMidletVersion, smallfont1);
		g.drawString("version : "+mMidletVersion, xcordiante , ycordinate+smallfont1.getHeight()*3,0);
		// The title image is drawn after the text at the top-left, over anything beneath it. It is
		// drawn only at heights other than 320 and 240, and only when showNotify loaded one.
		if(MMITMainMidlet.GetScreenHeight()!=320 && MMITMainMidlet.GetScreenHeight()!=240 && mTitleImage!=null){
		g.drawImage(mTitleImage, 0, 0,0);
		}
		if(!MMITMainMidlet.IsHardwareBackKeySupported()){
			mBackButton.DrawButtons(g);
		}
		
	}
	
	
	/**
	 * Gets the string x pos.
	 *
	 * @param aData the a data
	 * @param aFont the a font
	 * @return the string x pos
	 */
	int getStringXPos(String aData,Font aFont){
		// Left x that centres aData in aFont across the screen width. For example, width 240 and
		// text 100 wide give 70; text wider than the screen gives a negative x.
		return ((MMITMainMidlet.GetScreenWidth()-aFont.stringWidth(aData))/2);
	}
	
	/**
	 * Show notify.
	 * Loads the icon, logo, back button and title images and reads the MIDlet properties.
	 */
	protected void showNotify() {
        // The icon gets 25% of screen height for both scale arguments, for example 80 and 80 on a
        // 320-high screen. The logo gets 20% of screen width for both, for example 48 on a
        // 240-wide screen.
        int height =(MMITMainMidlet.GetScreenHeight()*25)/100;
		mAppIcon = ImageScalingHandler.scaleImage(MMITMainMidlet.loadImage(mMainIconStr),height ,height);
		setFullScreenMode(true);
	     mCompanyLogo = ImageScalingHandler.scaleImage(MMITMainMidlet.loadImage("logo.png"),(MMITMainMidlet.GetScreenWidth()*20)/100 ,(MMITMainMidlet.GetScreenWidth()*20)/100);
	     Image backbutton = MMITMainMidlet.loadImage(this.mButtonBackImgName.mButtonNormalImg);
	     Image backbuttonp = MMITMainMidlet.loadImage(this.mButtonBackImgName.mButtonPressedImg);
		// The button is rebuilt on every show because hideNotify clears it; it is created at 0,0
		// and placed just below.
		mBackButton = new ButtonClass(backbutton, backbuttonp,0 , 0, BUTTON_ID_BACK, this);
		if(mButtonXCordinate!=-1){
			mBackButton.SetCordinates(mButtonXCordinate,mButtonYCordinate);
		}else{
			// Default placement is flush with the right and bottom edges, using the normal image's
			// size.
			mBackButton.SetCordinates(MMITMainMidlet.GetScreenWidth()-mBackButton.GetWidthOfImage(), MMITMainMidlet.GetScreenHeight()-mBackButton.GetHeightOfImage());
		}
		if(mTitleImageName!=null){
			mTitleImage = MMITMainMidlet.loadImage(mTitleImageName);
			mTitleImage = ImageScalingHandler.scaleImage(mTitleImage,MMITMainMidlet.GetScreenWidth() ,(MMITMainMidlet.GetScreenHeight()*10)/100);
		}
	     mMidlet=MMITMainMidlet.mMidlet;
	     // getAppProperty returns null for a property the MIDlet does not define.
	     mMidletName= mMidlet.getAppProperty("MIDlet-Name");
	     mMidletVersion= mMidlet.getAppProperty("MIDlet-Version");
	     mVendor   =    mMidlet.getAppProperty("MIDlet-Vendor");
	     
	}
	
	/**
	 * Hide notify.
	 * Releases the icon, the title image and the back button of the About Screen.
	 */
	protected void hideNotify(){
		// The logo is kept here; the icon, title image and button are reloaded or rebuilt by the
		// next showNotify.
		mAppIcon = null;
		mBackButton.ClearButton();
		mTitleImage= null;
		mAppIcon =null;
	}

	/**
	 * Called with the id of a clicked button; ids other than BUTTON_ID_BACK are ignored. Like
	 * keyPressed, it relies on mMidlet being set by showNotify.
	 */
	public void ButtonClickNotification(int aButtonId) {
		switch (aButtonId) {
		case BUTTON_ID_BACK:
			Display.getDisplay(mMidlet).setCurrent(mBackDisplayable);
		    repaint();
			break;
		}
	}
}
