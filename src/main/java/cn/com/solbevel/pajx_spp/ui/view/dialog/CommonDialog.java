/*
 * Builds a dialog that shows a title, a message and confirm and cancel buttons, in one of three
 * layouts: a plain message, an editable field, or a second message view. The chained setters only
 * store fields. onCreate reads those fields once, when the dialog is first shown, then fills the
 * views, sets visibility and widens the window. Clicks go to the ChildClickListener: cancel
 * notifies it and dismisses, while confirm passes the dialog and the trimmed field text and leaves
 * dismissal to the listener. The delete icon clears the field.
 */
package cn.com.solbevel.pajx_spp.ui.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import cn.com.solbevel.pajx_spp.R;

import java.util.Objects;

public class CommonDialog extends AlertDialog implements View.OnClickListener {
    public TextView tvDes;
    public TextView tvAppDes;
    public EditText etMessage;
    public String title = "温馨提示";
    public Context mContext;
    public String des;
    public String hint = "请输入";
    public String confirmText = "确定";
    public String cancelText = "取消";
    public LinearLayout llEdit;
    /**
     * showViewType compares this value with the constants below; COMMON_VIEW and EDIT_VIEW get
     * their own branches, and any other value shows tvAppDes.
     */
    public int view_type = COMMON_VIEW;
    public static int EDIT_VIEW = 1;
    public static int COMMON_VIEW = 0;
    public static int UPDATE_VIEW = 2;
    /**
     * These fields hold resource ids, not color values; initView resolves them through Resources
     * when the views are built.
     */
    public int titleBg = R.drawable.shape_dialog_title;
    public int titleColor = R.color.colorFont;
    public int confirmColorBg = R.color.white;
    public int cancelColorBg = R.color.white;
    public ChildClickListener childClickListener;
    public boolean isHideCancel = false;
    public int confirmTextColor = R.color.colorFont;
    public int cancelTextColor = R.color.colorFont;
    public boolean isDismiss = true;

    public CommonDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public CommonDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public CommonDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CommonDialog setHintMessage(String hint) {
        this.hint = hint;
        return this;
    }

    public CommonDialog setMessage(String des) {
        this.des = des;
        return this;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setTitleBg(int titleBg) {
        this.titleBg = titleBg;
        // A custom title background also switches the title text to white. To get another color,
        // call setTitleColor after this setter, because a later call replaces the value.
        titleColor = R.color.white;
        return this;
    }

    public CommonDialog setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public CommonDialog setConfirmBg(int confirmColorBg) {
        this.confirmColorBg = confirmColorBg;
        return this;
    }

    public CommonDialog setCancelBg(int cancelColorBg) {
        this.cancelColorBg = cancelColorBg;
        return this;
    }

    /**
     * Once set, initView hides both the cancel button and the view_line divider, leaving confirm
     * as the only button.
     */
    public CommonDialog setHideCancel() {
        isHideCancel = true;
        return this;
    }

    public CommonDialog setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
        return this;
    }


    public CommonDialog showViewType(int view_type) {
        this.view_type = view_type;
        return this;
    }

    public CommonDialog setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }

    public CommonDialog setChildClickListener(ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
        return this;
    }

    private void initParams() {
        // The window width becomes 95% of the display width; for example, a 1080-pixel display
        // gives lp.width = 1026.
        Display display = Objects.requireNonNull(getWindow()).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.95);
        getWindow().setAttributes(lp);
        // 允许弹出软键盘
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvDes = findViewById(R.id.tv_des);
        tvAppDes = findViewById(R.id.tv_app_des);
        etMessage = findViewById(R.id.et_message);
        llEdit = findViewById(R.id.ll_edit);
        ImageView ivDelete = findViewById(R.id.iv_delete);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        View view = findViewById(R.id.view_line);
        tvTitle.setText(title);
        // The message goes into both description views; showViewType then decides which one stays
        // visible.
        tvDes.setText(des);
        tvAppDes.setText(des);
        tvConfirm.setText(confirmText);
        if (isHideCancel) {
            view.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }
        tvCancel.setText(cancelText);
        tvTitle.setTextColor(mContext.getResources().getColor(titleColor));
        tvConfirm.setTextColor(mContext.getResources().getColor(confirmTextColor));
        tvCancel.setTextColor(mContext.getResources().getColor(cancelTextColor));
        tvTitle.setBackgroundDrawable(mContext.getResources().getDrawable(titleBg));
        tvConfirm.setBackgroundColor(mContext.getResources().getColor(confirmColorBg));
        tvCancel.setBackgroundColor(mContext.getResources().getColor(cancelColorBg));

        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    private void showViewType() {
        if (view_type == COMMON_VIEW) {
            llEdit.setVisibility(View.GONE);
            tvAppDes.setVisibility(View.GONE);
            tvDes.setVisibility(View.VISIBLE);
        } else if (view_type == EDIT_VIEW) {
            tvAppDes.setVisibility(View.GONE);
            tvDes.setVisibility(View.GONE);
            llEdit.setVisibility(View.VISIBLE);
            etMessage.setHint(hint);
            etMessage.setText(des);
            // Places the cursor after the prefilled text; for example, a message of "abc" puts the
            // selection at index 3.
            etMessage.setSelection(etMessage.getText().length());
        } else {
            llEdit.setVisibility(View.GONE);
            tvDes.setVisibility(View.GONE);
            tvAppDes.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The text is read on every click, but only the confirm branch uses it; trimming turns "
        // hi " into "hi".
        String message = etMessage.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_cancel:
                childClickListener.onCancelListener();
                // Only the cancel path dismisses here, and it does so after the listener has been
                // notified.
                dismiss();
                break;
            case R.id.tv_confirm:
                // The listener receives the dialog itself so it can decide whether to dismiss, for
                // example after checking the content.
                childClickListener.onConfirmListener(this, message);
                break;
            case R.id.iv_delete:
                etMessage.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the content view must be set before initView can find the views, and
        // initView must bind llEdit and etMessage before showViewType uses them.
        setContentView(R.layout.common_dialog);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        initView();
        showViewType();
        initParams();
    }

    /**
     * Callbacks for the two buttons. Confirm receives the dialog and the trimmed field text;
     * cancel receives nothing, and the dialog dismisses itself after this callback.
     */
    public interface ChildClickListener {
        void onConfirmListener(CommonDialog dialog, String content);

        void onCancelListener();
    }
}
