package com.selbelor.nokia.uihelpers;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Represents an element
 * 
 */
public interface IElement {
	/**
	 * Gets the image part of this element.
	 * 
	 * @return The image part of this element.
	 */
	public Image getImagePart();

	/**
	 * Gets the string part of this element.
	 * 
	 * @return The string part of this element.
	 */
	public String getStringPart();

	/**
	 * Gets whether the element is selected.
	 * 
	 * @return <code>true</code> if the item is selected,
	 *         <code>false</code> otherwise.
	 */
	public boolean isSelected();

	/**
	 * Sets whether the element is selected.
	 * 
	 * @param selected Boolean value.
	 */
	public void setSelected(boolean selected);

	/**
	 * Gets the height of this element.
	 * 
	 * @return The height of this element.
	 */
	public int getHeight();

	/**
	 * Gets the font used by this element.
	 * 
	 * @return The font used by this element.
	 */
	public Font getFont();

	/**
	 * Gets the truncated text used by this element.
	 * 
	 * @return The truncated text used by this element.
	 */
	public String getTruncatedText();

	/**
	 * Gets truncated text with ellipsis used by this element.
	 * 
	 * @return The truncated text with ellipsis used by this element.
	 */
	public String getTruncatedText(int n);

	/**
	 * Gets the wrapped text used by this element.
	 * 
	 * @return The wrapped text used by this element.
	 */
	public Vector getWrappedText();

	/**
	 * Resets any calculated sizes.
	 */
	public void resetCaches();
}
