/*
 * Static helpers for the advice actions: Copy puts the text on the system clipboard as plain text,
 * and Share wraps a plain-text ACTION_SEND in a chooser and starts it.
 */
package com.lordatix.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

public class sFunction {

    public static void Copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The new clip replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText("advice", text));
    }

    public static void Share(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, "Поделиться советом");
        // Callers may pass the Application context, which can start an activity only in a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
