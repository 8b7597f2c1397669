/*
 * Gives fragments a shared frame: an optional header with a title, a back button and right-side
 * icons, a loading dialog driven by showMessage and hideLoading, and the presenter wiring whose
 * results arrive through the IView callbacks. context is captured in onAttach and used by
 * onCreateView, the header icons and the dialog, so these work only once the fragment is attached.
 * onDestroyView closes the dialog and detaches the presenter, so the presenter's life follows the
 * view rather than the fragment.
 */
package cn.com.solbevel.pajx_spp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.UserRoleBean;
import cn.com.solbevel.pajx_spp.ui.view.dialog.LoadingDialog;
import cn.com.solbevel.pajx_spp.ui.view.statelayout.StateLayoutHelper;
import cn.com.solbevel.pajx_spp.utils.DensityUtil;
import cn.com.solbevel.pajx_spp.utils.LogUtils;
import cn.com.solbevel.pajx_spp.utils.ToastUtil;


import okhttp3.ResponseBody;

/**
 * The base of every fragment with a presenter. onCreateView lays out getLayoutId() under the
 * shared header (unless hasHeader() is false), binds the views, then runs initParams,
 * initPresenter and initView(root, savedInstanceState). Results come back to the show...
 * methods as in BaseMvpActivity; the presenter is detached with the view.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment implements BasePresenter.IView {

    /**
     * Set in onAttach and null before that; showMessage checks for null.
     */
    public Context context;
    public P presenter;
    /**
     * Null until the page calls setStateLayout.
     */
    public StateLayoutHelper stateLayoutHelper;
    /**
     * tvHeadTitle and llHeadRight are filled by initHeader and stay null when hasHeader() is
     * false, which is why setHeadTitle and addRightImage check them.
     */
    public TextView tvHeadTitle;
    public LinearLayout llHeadRight;
    /**
     * Created on the first showMessage and reused for every later request of the page.
     */
    public LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract void initView(View root, Bundle savedInstanceState);

    /**
     * The page's name; the class name unless the page gives its own.
     */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root;
        if (hasHeader()) {
            // Header and content are stacked in a vertical LinearLayout built here, so in this
            // branch container is not used as the inflation parent.
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            View header = inflater.inflate(R.layout.base_header, layout, false);
            layout.addView(header);
            View content = inflater.inflate(getLayoutId(), layout, false);
            // A height of 0 with weight 1 lets the content fill whatever height the header leaves.
            layout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            // Runs before initParams and initView, so the header fields are already set when those
            // run.
            initHeader(header);
            root = layout;
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            root = inflater.inflate(getLayoutId(), container, false);
        }
        // Binding comes before the init steps so the bound views are ready in all of them;
        // initView runs last, with the presenter attached, so it may start requests.
        ButterKnife.bind(this, root);
        initParams();
        initPresenter();
        initView(root, savedInstanceState);
        return root;
    }

    private void initHeader(View header) {
        tvHeadTitle = header.findViewById(R.id.tv_head_title);
        llHeadRight = header.findViewById(R.id.ll_head_right);
        View back = header.findViewById(R.id.iv_head_back);
        if (hasBackButton()) {
            back.setOnClickListener(v -> backToPrevious());
        } else {
            // INVISIBLE rather than GONE keeps the space the button takes in the header.
            back.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads the arguments; runs before initPresenter.
     */
    public void initParams() {
    }

    /**
     * Runs on every view creation, so a recreated view gets a new presenter after the old one was
     * detached in onDestroyView.
     */
    public void initPresenter() {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    /**
     * A page overriding this with false gets its own layout as the root, with no header.
     */
    public boolean hasHeader() {
        return true;
    }

    public boolean hasBackButton() {
        return true;
    }

    /**
     * True where the page shows no loading dialog for its requests.
     */
    public boolean isNetHidden() {
        return false;
    }

    /**
     * The header's back button: goes back as the Back key does.
     */
    public void backToPrevious() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public void setHeadTitle(String title) {
        if (tvHeadTitle != null) {
            tvHeadTitle.setText(title);
        }
    }

    /**
     * Adds an image button to the header's right side.
     */
    public ImageView addRightImage(int resId) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resId);
        // The icon is square, sized by core_header_icon, with core_header_padding as its right
        // margin.
        int size = getResources().getDimensionPixelSize(R.dimen.core_header_icon);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.core_header_padding);
        // Without a header the image is still built and returned but is added to no layout.
        if (llHeadRight != null) {
            llHeadRight.addView(imageView, params);
        }
        return imageView;
    }

    /**
     * Moves the view's content below the status bar.
     */
    public void adaptStatusBar(View view) {
        // Adds to the existing top padding, so calling this twice on one view moves the content
        // down twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + DensityUtil.getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * The empty, error and no-network pages are shown in place of this view.
     */
    public void setStateLayout(View view) {
        stateLayoutHelper = new StateLayoutHelper(view);
    }

    /**
     * The signed-in user (MAIN_USER_ROLE), or null when none is stored.
     */
    public UserRoleBean getUserRole() {
        return BaseActivity.getUserRole();
    }

    /**
     * Ends the stored login and opens the login screen (see BaseActivity.logout).
     */
    public void logout(Context context) {
        BaseActivity.logout(context);
    }

    /**
     * Opens the loading dialog with the given text, unless the page hides it (isNetHidden).
     */
    @Override
    public void showMessage(String message) {
        // A fragment that is not attached has no context for the dialog, so it shows nothing
        // either.
        if (isNetHidden() || context == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setMessage(message);
        // When a dialog is already open only its text changes, so back-to-back requests share one
        // dialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showStatus(String data, String message, int code, String tag) {
    }

    @Override
    public void showFailure(String message, int code, String tag) {
        // Same handling as BaseMvpActivity: toast the message, and log out on code 300.
        ToastUtil.show2(message);
        if (code == 300) {
            logout(context);
        }
    }

    @Override
    public void showException(Throwable e) {
        LogUtils.logInfo("request failed: " + e);
    }

    @Override
    public void showResponseBody(ResponseBody body) {
    }

    @Override
    public void showDownloadedBody(ResponseBody body) {
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed first because once detachView runs no result arrives to call
        // hideLoading.
        hideLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }
}
