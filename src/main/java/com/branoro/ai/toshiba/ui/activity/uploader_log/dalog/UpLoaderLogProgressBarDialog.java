package com.branoro.ai.toshiba.ui.activity.uploader_log.dalog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.branoro.ai.toshiba.R;

/**
 * A non-cancelable dialog that wraps a single ProgressBar for log-upload progress, with a long
 * maximum that is narrowed to int when applied. The progress bar is looked up in onCreate, so
 * setCallback and setMaxValue work only after the dialog has been created.
 */
public class UpLoaderLogProgressBarDialog extends Dialog {

    /**
     * Kept as a long for callers, but only its int-narrowed value reaches the ProgressBar.
     */
    private long maxValue;

    public UpLoaderLogProgressBarDialog(Context context) {
        super(context, R.style.common_dialog_style_x);
    }

    private ProgressBar pbProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_uploader_log_pregress_bar);

        pbProgress = findViewById(R.id.pb_progress);

        // The user cannot dismiss the dialog with the back key while an upload runs.
        this.setCancelable(false);
    }

    //刷新进度
    public void setCallback(int value) {
        // Throws NullPointerException if called before onCreate has assigned pbProgress.
        pbProgress.setProgress(value);
    }

    public long getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
        // The cast keeps only the low 32 bits, so values above Integer.MAX_VALUE give a wrong or
        // negative maximum.
        pbProgress.setMax((int) maxValue);
    }
}
