/*
 * Returns the display width or height in pixels from the application context's current display
 * metrics, so AppContext.init must already have run.
 */
package com.module.commonutils.util;

import com.module.commonutils.AppContext;

/**
 *  <p>
 *  屏幕宽、高工具类
 */
public final class ScreenUtils {
	
	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth() {
		return AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight() {
		return AppContext.getContext().getResources().getDisplayMetrics().heightPixels;
	}

}
