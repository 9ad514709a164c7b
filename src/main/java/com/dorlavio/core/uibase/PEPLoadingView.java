/*
 * A TextView that serves as a loading indicator: type 3 hides it, type 2 shows the retry text, and
 * any other type shows the loading text. Tapping it in type 2 switches it back to loading and
 * calls the error listener.
 */
package com.dorlavio.core.uibase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class PEPLoadingView extends TextView {
    /**
     * Remembered so that a tap retries only while the error state is shown.
     */
    private int loadingType;

    public interface OnLoadingErrorListener {
        void onClick();
    }

    public PEPLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
        setVisibility(loadingType == 3 ? GONE : VISIBLE);
        setText(loadingType == 2 ? "加载失败，点击重试" : "加载中…");
    }

    public void setOnErrorListener(final OnLoadingErrorListener onErrorListener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingType == 2) {
                    // Shows loading before the retry starts, so a second tap cannot start another
                    // retry.
                    setLoadingType(1);
                    onErrorListener.onClick();
                }
            }
        });
    }
}
