/*
 * Base for dialogs whose subclasses supply a layout, view setup and data loading, plus where the
 * window sits and whether an outside tap cancels. The layout is inflated first, then initView and
 * initData run in that order before the root view is returned.
 */
package com.dorlavio.core.libbase;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

public abstract class PEPBaseDialogFragment extends DialogFragment {
    private View rootView;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract int getAnimateStart();

    public abstract boolean isAnimateTouch();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // getAnimateStart maps 1, 2 and 3 to top, center and bottom; any other value throws
        // ArrayIndexOutOfBoundsException.
        window.setGravity(new int[]{Gravity.TOP, Gravity.CENTER, Gravity.BOTTOM}[getAnimateStart() - 1]);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().setCanceledOnTouchOutside(isAnimateTouch());
    }

    /**
     * Looks only inside this fragment's own layout and works only once onCreateView has inflated
     * it.
     */
    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void close() {
        dismiss();
    }
}
