/*
 * Callback that MMITThread calls on each tick, passing its thread number.
 */
package com.selbelor.realcolor;

public interface IMmitThreadInterface
{

	public void MMITThreadNotificationCallback(int aNumber);
}
