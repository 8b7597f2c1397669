/*
 * Binds LoginActivity's views: the constructor looks up each id in the source view, stores it in
 * the activity's public field, and attaches a debouncing click listener that forwards to
 * onViewClicked for the five clickable ids. The views that carry listeners are kept here so that
 * unbind can detach them, and unbind also clears every bound field. Construction must happen after
 * the activity's layout is set, because a required id that cannot be found makes the lookup fail.
 */
package cn.com.solbevel.pajx_spp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * target is non-null while the views are bound; unbind nulls it first.
   */
  public LoginActivity target;

  /**
   * These five clickable views are held so that unbind can remove their listeners.
   */
  public View clearView;
  public View hidePwdView;
  public View verifyCodeView;
  public View loginView;
  public View forgetPwdView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_clear, "field 'mIvLoginClear' and method 'onViewClicked'");
    target.mIvLoginClear = Utils.castView(view, R.id.iv_login_clear, "field 'mIvLoginClear'", ImageView.class);
    clearView = view;
    // DebouncingOnClickListener drops quick repeat clicks, so a double tap on the login button
    // fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_hide_pwd, "field 'mIvLoginHidePwd' and method 'onViewClicked'");
    target.mIvLoginHidePwd = Utils.castView(view, R.id.iv_login_hide_pwd, "field 'mIvLoginHidePwd'", ImageView.class);
    hidePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_verify_code, "field 'mIvVerifyCode' and method 'onViewClicked'");
    target.mIvVerifyCode = Utils.castView(view, R.id.iv_verify_code, "field 'mIvVerifyCode'", ImageView.class);
    verifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'mLlVerifyCode'", LinearLayout.class);
    // The login button and the forgot-password link have no field in LoginActivity; they are held
    // only here, for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget_pwd, "method 'onViewClicked'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mIvLoginClear = null;
    target.mEtPwd = null;
    target.mIvLoginHidePwd = null;
    target.mEtVerifyCode = null;
    target.mIvVerifyCode = null;
    target.mLlVerifyCode = null;

    // Removing the listeners drops the anonymous listeners' references to the activity along with
    // the view references.
    clearView.setOnClickListener(null);
    clearView = null;
    hidePwdView.setOnClickListener(null);
    hidePwdView = null;
    verifyCodeView.setOnClickListener(null);
    verifyCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
  }
}
