package com.selbelor.utilities.buttonclass;

/**
 * Names of the normal and pressed images of a button.
 */
public class ButtonImageName {
	public String mButtonNormalImg;
	public String mButtonPressedImg;
}
