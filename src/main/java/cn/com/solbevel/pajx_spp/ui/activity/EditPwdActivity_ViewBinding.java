/*
 * Connects EditPwdActivity's layout to the activity. It finds each view by id under a root view
 * and assigns the input fields and tappable icons to the activity's fields. Every clickable view
 * gets a debouncing listener that passes the clicked view to onViewClicked, where its id selects
 * the action. Views with listeners are also kept here, so unbind can detach them and clear every
 * field it set.
 */
package cn.com.solbevel.pajx_spp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class EditPwdActivity_ViewBinding implements Unbinder {
  public EditPwdActivity target;

  public View tvSendCodeView;

  public View ivHidePwdView;

  public View ivConfirmHideView;

  public View btnConfirmView;

  public View tvServiceView;

  @UiThread
  public EditPwdActivity_ViewBinding(EditPwdActivity target) {
    // With no root given, the whole window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPwdActivity_ViewBinding(final EditPwdActivity target, View source) {
    this.target = target;

    View view;
    // These four text inputs are fields only; onViewClicked reads their text when needed instead
    // of listening to them.
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etIdentifyCode = Utils.findRequiredViewAsType(source, R.id.et_identify_code, "field 'etIdentifyCode'", EditText.class);
    // The send-code text is both a field, which the countdown updates, and a click target.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The eye icons are fields, so their images can be swapped, and also click targets that toggle
    // password masking.
    view = Utils.findRequiredView(source, R.id.iv_hide_pwd, "field 'ivHidePwd' and method 'onViewClicked'");
    target.ivHidePwd = Utils.castView(view, R.id.iv_hide_pwd, "field 'ivHidePwd'", ImageView.class);
    ivHidePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_confirm_hide, "field 'ivConfirmHide' and method 'onViewClicked'");
    target.ivConfirmHide = Utils.castView(view, R.id.iv_confirm_hide, "field 'ivConfirmHide'", ImageView.class);
    ivConfirmHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Confirm and service are click targets only, so only their views are stored.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPwdActivity target = this.target;
    // unbind works once; a repeat call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven fields set in the constructor are nulled, so the activity holds no bound views
    // after unbinding.
    target.etNewPwd = null;
    target.etConfirmPwd = null;
    target.etAccount = null;
    target.etIdentifyCode = null;
    target.tvSendCode = null;
    target.ivHidePwd = null;
    target.ivConfirmHide = null;

    // Each stored view loses its listener before its reference is dropped, so no tap can reach the
    // unbound activity.
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    ivHidePwdView.setOnClickListener(null);
    ivHidePwdView = null;
    ivConfirmHideView.setOnClickListener(null);
    ivConfirmHideView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
  }
}
