/*
 * Callback telling a listener whether the shown banner image changed.
 */
package com.selbelor.utilities.advertisement_v3;

public interface IBannerChangeCallback {

	public void BannerChangedNotification (boolean IsBannerChanged);
}
