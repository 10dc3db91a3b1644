/*
 * A full-screen dialog built from dialog_com_ad whose two text buttons both just cancel it. The
 * layout is inflated in onCreate, which runs on the first show. show then rewrites the window
 * attributes so the dialog fills the screen, draws translucently, takes no focus and lets touches
 * outside its window pass through.
 */
package com.dalvitor.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalvitor.app.R;

public class ComAdDialog extends Dialog {

    private Context mContext;
    private Button btnOk;
    private Button btnCancel;


    /**
     * Applies the CustomProgressDialog style and keeps the context because onCreate inflates the
     * layout from it.
     */
    public ComAdDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        mContext = context;
    }

    protected ComAdDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    protected ComAdDialog(Context context, int theme) {
        super(context, R.style.CustomProgressDialog);
        mContext = context;
    }

    private void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is passed on to initView, which looks the buttons up inside that view.
        View view = View.inflate(mContext, R.layout.dialog_com_ad, null);
        setContentView(view);
        initListener();
        initView(view);
    }

    private void initView(View view) {
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        TextView tvSave = view.findViewById(R.id.tv_save);
        // Save behaves the same as cancel: both call cancel(), so any cancel listener runs for
        // either button.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        /**
         * 设置宽度全屏，要设置在show的后面
         */
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        // Assigning flags replaces any flags the window already had. FLAG_NOT_TOUCH_MODAL lets
        // touches outside the window reach windows behind it, and FLAG_NOT_FOCUSABLE keeps key
        // input from going to this dialog.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        // Both dimensions are MATCH_PARENT so the window covers the screen, and setAttributes
        // applies the changed attributes back to the window.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

}
