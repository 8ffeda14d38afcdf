/*
 * Single callback whose Exit method AboutProductCanvas uses to go back.
 */
package com.selbelor.utilities.MMITMidlet;

public interface IExitNotifierInterface {

	public void Exit();
}
