/*
 * Keeps the Application in a static field so plain helpers can reach a Context, and reads a stored
 * flag that switches text to the pupil colour.
 */
package com.dorlavio.core.foxitpep;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;

public class PepApp extends Application {
    /**
     * Null until onCreate runs, so static helpers fail before then.
     */
    public static PepApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static boolean isPrimaryStudent() {
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isPrimaryStudent", false);
    }

    public static void setPupilThemeText(Context context, TextView textView) {
        // Only recolours when the flag is set; otherwise the view keeps its current colour.
        if (isPrimaryStudent()) {
            textView.setTextColor(context.getColor(R.color.pupil_theme));
        }
    }
}
