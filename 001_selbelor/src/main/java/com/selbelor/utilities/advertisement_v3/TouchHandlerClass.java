/*
 * A blank full-screen canvas used only to ask the platform whether pointer events exist;
 * IsTouchScreen builds a new instance on each call.
 */
package com.selbelor.utilities.advertisement_v3;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class TouchHandlerClass extends Canvas{
	 int mScreenHeight;
	 int mScreenWidth;
	/**
	 * Size is read after full-screen mode is enabled, so the stored values reflect that mode.
	 */
	public  TouchHandlerClass() {
		 setFullScreenMode(true);
		 mScreenHeight =getHeight();
		 mScreenWidth =getWidth();
		 
	}
	public static boolean IsTouchScreen() {
		
			 TouchHandlerClass m=new TouchHandlerClass();
			 
			 if(m.hasPointerEvents()){
				 return true;
			 }
		 
		return false;	
	}
	@Override
	protected void paint(Graphics g)
	{
		
	}
	
	public int GetScreenHeight() {
		return mScreenHeight;
	}

	public int GetScreenWidth() {
		return mScreenWidth;
	}
	
	

	public  boolean IsTouchSupported(){
		return hasPointerEvents();
	}

}
