/*
 * Builds a themed "Top Players" list from parallel arrays of names, countries and scores, with a
 * back command that returns to the score canvas. Each row gets a freshly loaded thumbnail image,
 * and the list wraps text to fit.
 */
package com.selbelor.realcolor;

import com.selbelor.nokia.uihelpers.CustomList;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class FancyListView extends FancyCustomList implements CommandListener{
	 private final int MAX_ITEMS=10;
	/**
	 * One thumbnail slot for each row that can be appended, up to MAX_ITEMS.
	 */
	public Image[] thumbnail = new Image[MAX_ITEMS];
	
	private Command mbackCommand;
	public FancyListView(String aTitle) {
		super(aTitle);
		
	}

	/**
	 * Returns the inherited element vector itself, so changing it changes the list.
	 */
	public Vector getObjetcs() {

		return elements;
	}

	public void image() {
	}

	public FancyListView(final MIDlet parent, String[] aName, String[] aCountry,
			String[] aSCore) {
		super("Top Players");
		
		setTheme(CustomList.createTheme(Display.getDisplay(parent)));
		
		// itemIndex only moves past a non-null name, so once a null name is met, every later pass
		// checks that same index again. Rows are therefore appended from index 0 up to the first
		// null name or ten entries, and each array passed in must be at least that long.
		int itemIndex=0;
		for (int i = 0; i < MAX_ITEMS ; i++)
	{
			if(aName[itemIndex]!=null){
		    thumbnail[itemIndex] = MMITMainMidlet.loadImage("gameImage/thumbnail.png");
			append(aName[itemIndex], aCountry[itemIndex], aSCore[itemIndex], thumbnail[itemIndex]);
			itemIndex++;

			}
		
		}

		

		setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
		mbackCommand=new Command("back", Command.BACK, 1);
		this.addCommand(mbackCommand);
		setCommandListener(this);
		

	}

	public FancyListView(final MIDlet parent,String[] aName) {
		super("Top Players");
	

		setTheme(CustomList.createTheme(Display.getDisplay(parent)));
		System.out.println("here...............");
		
		int itemIndex=0;
		for (int i = 0; i < MAX_ITEMS ; i++)
		{
			if(aName[itemIndex]!=null){
			append(aName[itemIndex]);
			itemIndex++;

			}
		
		}
			

		setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
		mbackCommand=new Command("back", Command.BACK, 1);
		this.addCommand(mbackCommand);
		setCommandListener(this);
		

	}

	
	public void commandAction(Command c, Displayable d) {
		// Only the back command is handled; it shows the score canvas held by the main MIDlet.
		if(c==mbackCommand){
			MainMIDlet.mMaintMidlet.mDisplay.setCurrent(MainMIDlet.mMaintMidlet.mScoreCanvas);
			
		}
		
	}
}
