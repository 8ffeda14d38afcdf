package com.selbelor.realcolor;

import com.selbelor.nokia.uihelpers.CustomList;

import javax.microedition.lcdui.Image;

/**
 * The list of top players: each row shows the flag, the player's name, the
 * country and the score.
 */
public class FancyCustomList extends CustomList
{

	public FancyCustomList(String aTitle)
	{
		super(aTitle);
	}

	/**
	 * The three parts go on separate lines, since wrapped rows always break at '\n'.
	 */
	public int append(String aName, String aCountry, String aScore, Image aImage)
	{
		return append(new Element(aName + "\n" + aCountry + "\nScore: " + aScore,
				aImage));
	}

	/**
	 * aIndex is the row index that append returned.
	 */
	public void SetImagePart(Image aImage, int aIndex)
	{
		((Element) elements.elementAt(aIndex)).setImagePart(aImage);
		repaint();
	}
}
