/*
 * Connects MineFragment's seven view fields to views in the inflated layout and routes taps on
 * four row containers to onViewClicked. The constructor looks up each view by id and fails at bind
 * time if one is missing. The four clickable views are kept in fields because unbind needs them to
 * remove their listeners. unbind nulls the fragment's view fields and detaches the listeners, and
 * it may run only once.
 */
package cn.com.solbevel.pajx_spp.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class MineFragment_ViewBinding implements Unbinder {
  public MineFragment target;

  /**
   * Held only so unbind can detach the click listener set on this row; the next three fields serve
   * the same purpose for their rows.
   */
  public View viewUserInfo;

  public View viewSystemSetting;

  public View viewAbout;

  public View viewHelper;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvAvatarName = Utils.findRequiredViewAsType(source, R.id.tv_avatar_name, "field 'tvAvatarName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.ivSchool = Utils.findRequiredViewAsType(source, R.id.iv_school, "field 'ivSchool'", ImageView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onViewClicked'");
    viewUserInfo = view;
    // DebouncingOnClickListener passes a tap to doClick but ignores further taps until its reset
    // runs on the main thread, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_system_setting, "method 'onViewClicked'");
    viewSystemSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_helper, "method 'onViewClicked'");
    viewHelper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Clearing target before touching any field makes a second unbind throw instead of acting on
    // stale references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvAvatarName = null;
    target.tvUserName = null;
    target.tvDes = null;
    target.ivSchool = null;
    target.tvSchoolName = null;
    target.flTop = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures target, so the row views would otherwise still reach the fragment.
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewSystemSetting.setOnClickListener(null);
    viewSystemSetting = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewHelper.setOnClickListener(null);
    viewHelper = null;
  }
}
