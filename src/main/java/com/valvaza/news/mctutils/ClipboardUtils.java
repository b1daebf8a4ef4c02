/*
 * Puts plain text with an empty label on the system clipboard through ClipboardManager, replacing
 * what it held; copy is an alias for copyToClipboard.
 */
package com.valvaza.news.mctutils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

	/** Same as {@link #copyToClipboard(Context, String)}. */
	public static void copy(Context context, String text){
		copyToClipboard(context, text);
	}

	public static void copyToClipboard(Context context, String text){
		ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData  clipData = ClipData.newPlainText("", text);
		clipboardManager.setPrimaryClip(clipData);
	}

}
