/*
 * Copies text to the system clipboard as a plain-text clip labelled "text", using AppContext's
 * context, so AppContext.init must already have run.
 */
package com.module.commonutils.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.module.commonutils.AppContext;

/**
 *  <p>
 *  Clipboard 工具类
 *
 */

public final class ClipboardUtils {
	
	/**
	 * 复制文字到剪贴板
	 */
	public static void copyText(CharSequence clip){
		ClipboardManager clipboardManager = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData cdText = ClipData.newPlainText("text", clip);
		clipboardManager.setPrimaryClip(cdText);
	}
}
