/*
 * Shows a progress layout with a message line on a transparent window background. The layout and
 * tvMessage are bound in the constructor, so setMessage can be chained before the dialog is shown.
 * Touching outside the dialog does not close it.
 */
package cn.com.solbevel.pajx_spp.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;

/**
 * 自定义progressdialog
 */
public class LoadingDialog extends Dialog {

    public TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.loading_progress_layout);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        tvMessage = findViewById(R.id.tv_message);
    }

    public LoadingDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }
}
