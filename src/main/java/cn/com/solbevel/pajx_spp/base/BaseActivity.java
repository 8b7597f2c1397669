/*
 * Screens subclass this, fill in the three abstract hooks, and override the boolean and lifecycle
 * hooks where they differ from the defaults. The header fields stay null when hasHeader is false,
 * which is why the header helpers check them first. The loading dialog is created on first use and
 * dismissed on destroy. The static helpers read and clear the login state kept in
 * SharePreferencesUtil.
 */
package cn.com.solbevel.pajx_spp.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.UserRoleBean;
import cn.com.solbevel.pajx_spp.ui.activity.LoginActivity;
import cn.com.solbevel.pajx_spp.ui.view.dialog.LoadingDialog;
import cn.com.solbevel.pajx_spp.ui.view.statelayout.StateLayoutHelper;
import cn.com.solbevel.pajx_spp.utils.DensityUtil;
import cn.com.solbevel.pajx_spp.utils.SharePreferencesUtil;

import com.google.gson.Gson;

/**
 * The base of every screen. onCreate lays out getLayoutId() under the shared header (unless
 * hasHeader() is false), binds the views, then runs getIntentData, initPresenter, initData and
 * initView in that order. The header's back button and the Back key both go to finishPage().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Same object as this, set first in onCreate.
     */
    public Context context;
    /**
     * Null until setStateLayout is called.
     */
    public StateLayoutHelper stateLayoutHelper;
    /**
     * The header's own image button, hidden until a screen shows it.
     */
    public ImageView commonButton;
    public TextView tvHeadTitle;
    public LinearLayout llHeadRight;
    public LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Done before setContentView, so the window flags apply to the first layout.
        if (isImmersive()) {
            setImmersiveStatusBar();
        }
        int layoutId = getLayoutId();
        if (hasHeader()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            View header = LayoutInflater.from(this).inflate(R.layout.base_header, root, false);
            if (isImmersive()) {
                // Under the transparent status bar the header would sit beneath it, so it is
                // padded down by the bar's height.
                header.setPadding(0, DensityUtil.getStatusBarHeight(this), 0, 0);
            }
            root.addView(header);
            View content = LayoutInflater.from(this).inflate(layoutId, root, false);
            // Height 0 with weight 1 makes the content fill whatever height the header leaves.
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            setContentView(root);
            initHeader(header);
        } else {
            setContentView(layoutId);
        }
        // Binding after setContentView lets ButterKnife find views in both the header and the
        // content.
        ButterKnife.bind(this);
        // The order is fixed: the presenter may need intent data, and initView may use what
        // initData prepared.
        getIntentData();
        initPresenter();
        initData();
        initView();
    }

    private void initHeader(View header) {
        tvHeadTitle = header.findViewById(R.id.tv_head_title);
        llHeadRight = header.findViewById(R.id.ll_head_right);
        commonButton = header.findViewById(R.id.iv_head_common);
        View back = header.findViewById(R.id.iv_head_back);
        if (hasBackButton()) {
            back.setOnClickListener(v -> finishPage());
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the rest of the header stays
            // where it was.
            back.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The content is laid out under a transparent status bar.
     */
    private void setImmersiveStatusBar() {
        Window window = getWindow();
        // Translucent status is cleared so the transparent color set below is drawn.
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lays the content under the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor takes effect only with this flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public boolean hasHeader() {
        return true;
    }

    public boolean hasBackButton() {
        return true;
    }

    /**
     * Whether the header shows a delete button; the header has none, so this stays false.
     */
    public boolean hasDeleteButton() {
        return false;
    }

    /**
     * Whether the content goes under a transparent status bar.
     */
    public boolean isImmersive() {
        return true;
    }

    /**
     * True where the screen shows no loading dialog for its requests.
     */
    public boolean isNetHidden() {
        return false;
    }

    /**
     * Reads the starting intent; runs before initPresenter.
     */
    public void getIntentData() {
    }

    /**
     * Runs after initPresenter and before initView.
     */
    public void initData() {
    }

    /**
     * Leaves the screen; the header's back button and the Back key come here.
     */
    public void finishPage() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finishPage();
    }

    public void setHeadTitle(String title) {
        // No-op when the screen has no header.
        if (tvHeadTitle != null) {
            tvHeadTitle.setText(title);
        }
    }

    /**
     * Adds a text button to the header's right side.
     */
    public TextView addTextStub(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.colorWhite));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.core_header_text));
        int padding = getResources().getDimensionPixelSize(R.dimen.core_header_padding);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        // Without a header the view is created and returned but never attached.
        if (llHeadRight != null) {
            llHeadRight.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return textView;
    }

    /**
     * Adds an image button to the header's right side.
     */
    public ImageView addRightImage(int resId) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(resId);
        int size = getResources().getDimensionPixelSize(R.dimen.core_header_icon);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.core_header_padding);
        if (llHeadRight != null) {
            llHeadRight.addView(imageView, params);
        }
        return imageView;
    }

    /**
     * Moves the view's content below the status bar.
     */
    public void adaptStatusBar(View view) {
        // Adds to the existing top padding, so calling it twice on one view pushes the content
        // down twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + DensityUtil.getStatusBarHeight(this),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * The empty, error and no-network pages are shown in place of this view.
     */
    public void setStateLayout(View view) {
        stateLayoutHelper = new StateLayoutHelper(view);
    }

    /**
     * Opens the loading dialog with the given text, unless the screen hides it (isNetHidden).
     */
    public void showMessage(String message) {
        // A finishing activity must not open a dialog, so the call is ignored.
        if (isNetHidden() || isFinishing()) {
            return;
        }
        // One dialog per screen, reused, so repeated calls only change its text.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(message);
        // Shown only when not already showing, so back-to-back requests do not stack dialogs.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoading() {
        showMessage("正在加载");
    }

    public void hideLoading() {
        // Does nothing when no dialog was created or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /**
     * Whether the text field can scroll vertically (its text is taller than the field).
     */
    public boolean canScroll(EditText editText) {
        if (editText.getLayout() == null) {
            return false;
        }
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        // Visible text height: the field's height minus the top and bottom padding, compound
        // drawables included.
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        // Text that fits gives a difference of zero or less, and nothing can scroll.
        if (scrollDifference <= 0) {
            return false;
        }
        // Example: text 500px tall in a 300px visible area gives a difference of 200; at scrollY 0
        // the second test, 0 < 199, holds.
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    /**
     * The signed-in user (MAIN_USER_ROLE), or null when none is stored.
     */
    public static UserRoleBean getUserRole() {
        String role = SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE");
        if (TextUtils.isEmpty(role)) {
            return null;
        }
        // Throws JsonSyntaxException when the stored text is not valid JSON for UserRoleBean.
        return new Gson().fromJson(role, UserRoleBean.class);
    }

    /**
     * True when any of the values is empty.
     */
    public boolean hasEmptyParam(String... values) {
        // Null counts as empty; with no arguments at all the result is false.
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends the stored login (login flag, token, user, push id) and opens the login screen.
     */
    public static void logout(Context context) {
        SharePreferencesUtil preferences = SharePreferencesUtil.getInstance();
        // Each key is overwritten with false or an empty string rather than removed; getUserRole
        // treats the empty role as no user.
        preferences.putBoolean2("IS_LOGIN", false);
        preferences.putString2("LOGIN_TOKEN", "");
        preferences.putString2("MAIN_USER_ROLE", "");
        preferences.putString2("PUSH", "");
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity of the task, so Back from the login
        // screen cannot return to a signed-in screen; NEW_TASK also lets a non-activity context
        // start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Closes the dialog before the window goes away, so it does not leak with the destroyed
        // activity.
        hideLoading();
        super.onDestroy();
    }
}
