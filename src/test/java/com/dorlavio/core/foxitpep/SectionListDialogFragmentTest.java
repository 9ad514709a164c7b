/*
 * Robolectric tests that open MainActivity with bookId book1 against stub JSON and files on disk.
 * They drive the section dialog through the offline, cancel, selection, download and retry paths.
 */
package com.dorlavio.core.foxitpep;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;

import com.dorlavio.core.foxitpep.config.StaticCascadeConfig;
import com.dorlavio.core.foxitpep.fragment.SectionListDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SectionListDialogFragmentTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private SectionListDialogFragment fragment;

    private void open(String folder) throws Exception {
        // Points both the section list and the downloads at a local folder, relative to the
        // working directory.
        StaticCascadeConfig.baseUrl = new File(folder).toURI().toString();
        fragment = (SectionListDialogFragment) Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("bookId", "book1")).setup().get().getSupportFragmentManager().getFragments().get(0);
        idle();
    }

    /**
     * Sleeps to let the loader thread finish, then runs posted main-looper work, repeating while
     * the loading text is still shown; it stops on success or on the error text.
     */
    private void idle() throws Exception {
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (fragment.loadingView.isShown() && "加载中…".contentEquals(fragment.loadingView.getText()));
    }

    private void tick(int position) {
        fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void dialogStaysOpenWithoutNetworkClosesOnCancelAndTakesPupilLook() throws Exception {
        open("stubs/static");
        assertEquals(Gravity.BOTTOM, fragment.getDialog().getWindow().getAttributes().gravity);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, confirming after a tick must keep the dialog open.
        tick(0);
        fragment.tvConfrom.performClick();
        idle();
        assertTrue(fragment.isAdded());
        fragment.tvDimiss.performClick();
        idle();
        assertFalse(fragment.isAdded());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isPrimaryStudent", true).commit();
        open("stubs/static");
        // The pupil flag, set before reopening, recolours the cancel text.
        assertEquals(app.getColor(R.color.pupil_theme), fragment.tvDimiss.getCurrentTextColor());
    }

    @Test
    public void ticksAreCountedAndConfirmDownloadsThem() throws Exception {
        open("stubs/static");
        // Confirming with nothing ticked keeps the dialog open.
        fragment.tvConfrom.performClick();
        idle();
        assertTrue(fragment.isAdded());
        tick(0);
        tick(1);
        tick(2);
        // Ticking row 0 a second time clears it, leaving rows 1 and 2 selected.
        tick(0);
        assertEquals("已选 2 个章节,共计 0.05 MB", fragment.tvSelectSize.getText().toString());
        fragment.tvConfrom.performClick();
        idle();
        assertFalse(fragment.isAdded());
        File file = new File(app.getFilesDir(), "book1/s3");
        // Downloads run on the manager's thread, so this polls up to 250 × 20 ms, about 5 s, for
        // s3 to reach full size.
        for (int i = 0; i < 250 && file.length() < 31457; i++) {
            Thread.sleep(20);
        }
        assertEquals(31457, file.length());
        assertEquals(20972, new File(app.getFilesDir(), "book1/s2").length());
    }

    @Test
    public void failedLoadRetriesOnTap() throws Exception {
        // Loading from the stubs folder itself fails; adding static/ and then tapping the error
        // view retries the load and fills three rows.
        open("stubs");
        StaticCascadeConfig.baseUrl += "static/";
        fragment.loadingView.performClick();
        idle();
        assertEquals(3, fragment.recyclerView.getChildCount());
    }
}
