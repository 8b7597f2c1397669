/*
 * Connects AudioActivity's layout to the activity. It looks up each view by id under a root view,
 * stores the typed ones in the activity's fields, and gives the clickable ones a debouncing
 * listener that passes the clicked view to onViewClicked. Each view that received a listener is
 * also kept in a field of its own, so unbind can detach it later. The constructor can only succeed
 * once the layout is set, and unbind may run only once.
 */
package cn.com.solbevel.pajx_spp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.ui.view.AudioRecorderButton;

public class AudioActivity_ViewBinding implements Unbinder {
  public AudioActivity target;

  public View ivMenuView;

  public View StartButtonView;

  public View StopButtonView;

  public View btnMp3View;

  public View btnPlayMp3View;

  @UiThread
  public AudioActivity_ViewBinding(AudioActivity target) {
    // With no root given, the window's decor view is searched, so every id is looked up across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioActivity_ViewBinding(final AudioActivity target, View source) {
    this.target = target;

    View view;
    // btnAudio only gets a field and has no click listener, so unbind just clears the field.
    target.btnAudio = Utils.findRequiredViewAsType(source, R.id.btn_audio, "field 'btnAudio'", AudioRecorderButton.class);
    // ivMenu is both a field and a click target, so the view is cast for the field and also kept
    // in ivMenuView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The four buttons from here on are click targets only; their views are stored solely so
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.StartButton, "method 'onViewClicked'");
    StartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.StopButton, "method 'onViewClicked'");
    StopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mp3, "method 'onViewClicked'");
    btnMp3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_mp3, "method 'onViewClicked'");
    btnPlayMp3View = view;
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
    AudioActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAudio = null;
    target.ivMenu = null;

    // Each listener is removed before its reference is dropped, so these views stop calling back
    // into the unbound activity.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    StartButtonView.setOnClickListener(null);
    StartButtonView = null;
    StopButtonView.setOnClickListener(null);
    StopButtonView = null;
    btnMp3View.setOnClickListener(null);
    btnMp3View = null;
    btnPlayMp3View.setOnClickListener(null);
    btnPlayMp3View = null;
  }
}
