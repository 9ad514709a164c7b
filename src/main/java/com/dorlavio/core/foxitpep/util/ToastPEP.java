/*
 * Shows a short toast through the application Context, so callers need no Activity.
 */
package com.dorlavio.core.foxitpep.util;

import android.widget.Toast;

import com.dorlavio.core.foxitpep.PepApp;

public class ToastPEP {
    public static void show(String text) {
        Toast.makeText(PepApp.app, text, Toast.LENGTH_SHORT).show();
    }
}
