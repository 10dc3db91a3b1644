/*
 * Asks for privacy consent in a dialog that uses the dialog_privacy layout and reports the choice
 * through PrivacyListener. The click handlers are wired in onCreate, which runs when the dialog is
 * first shown.
 */
package com.dalvitor.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalvitor.common.R;

/**
 * Privacy consent: "同意" reports onAgreed, "不同意" reports onCancel; either closes the dialog,
 * and nothing else does.
 */
public class PrivacyDialog extends Dialog {
    /**
     * Must be non-null, because both buttons call it without a check.
     */
    private final PrivacyListener mListener;

    public interface PrivacyListener {
        void onCancel();

        void onAgreed();
    }

    public PrivacyDialog(Context context, PrivacyListener listener) {
        super(context, R.style.CustomProgressDialog);
        mListener = listener;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with this dialog already gone, even if
                // the listener opens another window or finishes the activity.
                dismiss();
                mListener.onCancel();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onAgreed();
            }
        });
    }
}
