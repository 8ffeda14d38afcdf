/*
 * Single-method callback interface that takes one URL string.
 */
package com.selbelor.realcolor;

public interface LoadingFlagCallBack {
	public  void LoadFlag(String mUrl);
}
