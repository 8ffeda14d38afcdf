/*
 * A scrolling full-screen list drawn on a Canvas below a fixed title bar. Rows live in the
 * elements Vector, and each row caches its height and wrapped lines. Any change of theme, fit
 * policy, size or image drops those caches and repaints. paint lays the rows out from the scroll
 * offset, and key and drag input move that offset through scrollBy, which clamps it to the content
 * height.
 */
package com.selbelor.nokia.uihelpers;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A full screen list of elements, each an image with text beside it. It
 * scrolls when it is longer than the screen, by dragging or the arrow keys.
 */
public class CustomList extends Canvas {

	/**
	 * Colours and fonts of a list.
	 */
	public static class Theme {
		public int mBackgroundColor = 0xFFFFFF;
		public int mForegroundColor = 0x000000;
		public int mHighlightBackgroundColor = 0x0000FF;
		public int mHighlightForegroundColor = 0xFFFFFF;
		public Font mTitleFont = Font.getDefaultFont();
		public Font mFont = Font.getDefaultFont();
	}

	/**
	 * Takes the four colours from the device's colour scheme, with a bold medium system font for
	 * the title and a plain small one for rows.
	 */
	public static Theme createTheme(Display aDisplay) {
		Theme theme = new Theme();
		theme.mBackgroundColor = aDisplay.getColor(Display.COLOR_BACKGROUND);
		theme.mForegroundColor = aDisplay.getColor(Display.COLOR_FOREGROUND);
		theme.mHighlightBackgroundColor = aDisplay
				.getColor(Display.COLOR_HIGHLIGHTED_BACKGROUND);
		theme.mHighlightForegroundColor = aDisplay
				.getColor(Display.COLOR_HIGHLIGHTED_FOREGROUND);
		theme.mTitleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM);
		theme.mFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		return theme;
	}

	/**
	 * A row of the list.
	 */
	protected class Element implements IElement {
		Image mImage;
		String mText;
		boolean mSelected = false;
		/**
		 * -1 means not yet measured; getHeight fills it and resetCaches clears it.
		 */
		int mHeight = -1;
		Vector mWrappedText = null;

		public Element(String aText, Image aImage) {
			mText = aText;
			mImage = aImage;
		}

		public Image getImagePart() {
			return mImage;
		}

		public String getStringPart() {
			return mText;
		}

		public void setImagePart(Image aImage) {
			mImage = aImage;
			resetCaches();
		}

		public boolean isSelected() {
			return mSelected;
		}

		public void setSelected(boolean aSelected) {
			mSelected = aSelected;
		}

		/**
		 * The height is the taller of the image and the text block, plus one padding above and one
		 * below. For example, three 14 px lines beside a 32 px image give max(32, 42) + 8 = 50.
		 * With wrapping off the text block is one line.
		 */
		public int getHeight() {
			if (mHeight == -1) {
				int lines = mFitPolicy == Choice.TEXT_WRAP_OFF ? 1
						: getWrappedText().size();
				int imageHeight = mImage == null ? 0 : mImage.getHeight();
				mHeight = Math.max(imageHeight, lines * getFont().getHeight())
						+ 2 * PADDING;
			}
			return mHeight;
		}

		public Font getFont() {
			return mTheme.mFont;
		}

		/**
		 * This is the room left for text after padding on the left, between image and text, and on
		 * the right; a 240 px wide list with a 32 px image leaves 240 - 12 - 32 = 196.
		 */
		int getTextWidth() {
			return getWidth() - 3 * PADDING
					- (mImage == null ? 0 : mImage.getWidth());
		}

		/**
		 * Tries ever shorter prefixes, longest first, and returns the first one that fits with its
		 * "..."; the full text is tried first without an ellipsis. Returns "" when not even one
		 * character plus "..." fits.
		 */
		public String getTruncatedText() {
			for (int n = mText.length(); n > 0; n--) {
				String text = getTruncatedText(n);
				if (getFont().stringWidth(text) <= getTextWidth())
					return text;
			}
			return "";
		}

		public String getTruncatedText(int n) {
			if (n >= mText.length())
				return mText;
			return mText.substring(0, n) + "...";
		}

		public Vector getWrappedText() {
			if (mWrappedText == null) {
				mWrappedText = new Vector();
				int start = 0;
				int lastSpace = -1;
				// Runs one step past the end and treats that step as a newline, so the last line
				// is always emitted, even when it is empty.
				for (int i = 0; i <= mText.length(); i++) {
					char c = i < mText.length() ? mText.charAt(i) : '\n';
					if (c == '\n') {
						mWrappedText.addElement(mText.substring(start, i));
						start = i + 1;
						lastSpace = -1;
					} else if (getFont().substringWidth(mText, start,
							i - start + 1) > getTextWidth()
							&& i > start) {
						// When char i would overflow a non-empty line, the line breaks at the last
						// space seen after start, dropping that space. Without such a space it
						// breaks just before char i, which then starts the next line. The i >
						// start test keeps a character wider than the row on its own line instead
						// of emitting an empty one.
						int end = lastSpace > start ? lastSpace : i;
						mWrappedText.addElement(mText.substring(start, end));
						start = lastSpace > start ? lastSpace + 1 : i;
						lastSpace = -1;
					} else if (c == ' ') {
						lastSpace = i;
					}
				}
			}
			return mWrappedText;
		}

		public void resetCaches() {
			mHeight = -1;
			mWrappedText = null;
		}
	}

	static final int PADDING = 4;
	public Vector elements = new Vector();
	protected Theme mTheme;
	/**
	 * TEXT_WRAP_OFF draws each row as one truncated line; any other value wraps.
	 */
	protected int mFitPolicy = Choice.TEXT_WRAP_DEFAULT;
	private String mTitle;
	/**
	 * Pixels of content scrolled up under the title, kept between 0 and the overflow by scrollBy.
	 */
	private int mScrollY = 0;
	private int mLastPointerY = -1;

	public CustomList(String aTitle) {
		mTitle = aTitle;
		mTheme = new Theme();
	}

	public void setTheme(Theme aTheme) {
		mTheme = aTheme;
		resetCaches();
	}

	public void setFitPolicy(int aFitPolicy) {
		mFitPolicy = aFitPolicy;
		resetCaches();
	}

	protected void sizeChanged(int w, int h) {
		resetCaches();
	}

	/** Drops the rows' sizes and wrapped text, which depend on the theme, fit policy and width. */
	private void resetCaches() {
		for (int i = 0; i < elements.size(); i++)
			((IElement) elements.elementAt(i)).resetCaches();
		repaint();
	}

	public int append(String aText) {
		return append(new Element(aText, null));
	}

	protected int append(IElement aElement) {
		elements.addElement(aElement);
		repaint();
		return elements.size() - 1;
	}

	int getTitleHeight() {
		return mTheme.mTitleFont.getHeight() + 2 * PADDING;
	}

	int getContentHeight() {
		int height = 0;
		for (int i = 0; i < elements.size(); i++)
			height += ((IElement) elements.elementAt(i)).getHeight();
		return height;
	}

	/**
	 * The limit is the content height less the space under the title, and never below zero. For
	 * example, 500 px of rows on a 320 px screen with a 24 px title give a limit of 204, so a step
	 * of +20 from 200 stops at 204.
	 */
	void scrollBy(int aDelta) {
		int maxScroll = Math.max(0, getContentHeight()
				- (getHeight() - getTitleHeight()));
		mScrollY = Math.max(0, Math.min(maxScroll, mScrollY + aDelta));
		repaint();
	}

	protected void paint(Graphics g) {
		g.setColor(mTheme.mBackgroundColor);
		g.fillRect(0, 0, getWidth(), getHeight());
		int y = getTitleHeight() - mScrollY;
		for (int i = 0; i < elements.size(); i++) {
			IElement element = (IElement) elements.elementAt(i);
			if (element.isSelected()) {
				g.setColor(mTheme.mHighlightBackgroundColor);
				g.fillRect(0, y, getWidth(), element.getHeight());
				g.setColor(mTheme.mHighlightForegroundColor);
			} else {
				g.setColor(mTheme.mForegroundColor);
			}
			int x = PADDING;
			if (element.getImagePart() != null) {
				g.drawImage(element.getImagePart(), x, y + PADDING, 0);
				x += element.getImagePart().getWidth() + PADDING;
			}
			g.setFont(element.getFont());
			if (mFitPolicy == Choice.TEXT_WRAP_OFF) {
				g.drawString(element.getTruncatedText(), x, y + PADDING, 0);
			} else {
				Vector lines = element.getWrappedText();
				for (int l = 0; l < lines.size(); l++)
					g.drawString((String) lines.elementAt(l), x, y + PADDING
							+ l * element.getFont().getHeight(), 0);
			}
			y += element.getHeight();
			g.setColor(mTheme.mForegroundColor);
			g.drawLine(0, y - 1, getWidth(), y - 1);
		}
		// The title bar is drawn after the rows so that rows scrolled above it are covered.
		g.setColor(mTheme.mHighlightBackgroundColor);
		g.fillRect(0, 0, getWidth(), getTitleHeight());
		g.setColor(mTheme.mHighlightForegroundColor);
		g.setFont(mTheme.mTitleFont);
		g.drawString(mTitle, getWidth() / 2, PADDING, Graphics.TOP
				| Graphics.HCENTER);
	}

	protected void keyPressed(int aKeyCode) {
		// Only the UP and DOWN game actions scroll, by one row-font line; other keys are ignored.
		int action = getGameAction(aKeyCode);
		if (action == UP)
			scrollBy(-mTheme.mFont.getHeight());
		else if (action == DOWN)
			scrollBy(mTheme.mFont.getHeight());
	}

	/**
	 * Runs while a key is held, so holding an arrow keeps scrolling.
	 */
	protected void keyRepeated(int aKeyCode) {
		keyPressed(aKeyCode);
	}

	protected void pointerPressed(int x, int y) {
		mLastPointerY = y;
	}

	protected void pointerDragged(int x, int y) {
		// Moving the finger up scrolls the content down: a drag from y 200 to 180 calls
		// scrollBy(20).
		scrollBy(mLastPointerY - y);
		mLastPointerY = y;
	}
}
