/*
 * Receives which of an alert's two commands, OK or cancel, was chosen.
 */
package com.selbelor.utilities.canvas;

public interface IAlertCallback {

	public void Ok();

	public void Cancel();
}
