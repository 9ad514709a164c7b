/*
 * Opens SectionListDialogFragment as a dialog tagged "section", passing the launching Intent's
 * extras, such as bookId, as its arguments.
 */
package com.dorlavio.core.foxitpep;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dorlavio.core.foxitpep.fragment.SectionListDialogFragment;

public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore the fragment manager brings the saved dialog back itself, so showing it again
        // would add a duplicate.
        if (savedInstanceState == null) {
            SectionListDialogFragment fragment = new SectionListDialogFragment();
            fragment.setArguments(getIntent().getExtras());
            fragment.show(getSupportFragmentManager(), "section");
        }
    }
}
