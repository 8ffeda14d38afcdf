package com.selbelor.realcolor;

import java.util.Random;

public class RandomNumberGenerator
{

	private static Random mRandom = new Random();

	/**
	 * Returns a whole number from aMin to aMax, both ends included.
	 */
	public static int GetRandomNumber(int aMin, int aMax)
	{
		// aMax must not be below aMin. Example: 3 and 5 give 3, 4 or 5.
		return aMin + mRandom.nextInt(aMax - aMin + 1);
	}
}
