/*
 * Single callback for a selected toast, handed to Toast when built.
 */
package com.selbelor.utilities.toast;

public interface IToastNotifier {

	public void ToastSelected();
}
