/*
 * Finds SpeakingActivity's views by id inside a source view and assigns them to the activity's
 * fields. Clicks on the stop-audio, start-speak and audio views are routed to
 * target.onViewClicked. The one-argument constructor searches the window's decor view. Every
 * lookup is required, so a missing or mistyped id fails at bind time rather than later. unbind may
 * run only once; it clears the target's fields and removes the three click listeners.
 */
package cn.com.solbevel.pajx_spp.ui.activity.speak;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.ui.view.DigitalTimer;
import cn.com.solbevel.pajx_spp.ui.view.VoiceLineView;

public class SpeakingActivity_ViewBinding implements Unbinder {
  public SpeakingActivity target;

  /**
   * These hold the three clickable views so unbind can detach their listeners. rl_audio has no
   * field on the activity, so this class is the only place that keeps a reference to it.
   */
  public View stopAudioView;
  public View startSpeakView;
  public View audioView;

  @UiThread
  public SpeakingActivity_ViewBinding(SpeakingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeakingActivity_ViewBinding(final SpeakingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class, so
    // the layout must contain every id listed here.
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", DigitalTimer.class);
    target.timerAudio = Utils.findRequiredViewAsType(source, R.id.timer_audio, "field 'timerAudio'", DigitalTimer.class);
    target.rlSpeakAudio = Utils.findRequiredViewAsType(source, R.id.rl_speak_audio, "field 'rlSpeakAudio'", RelativeLayout.class);
    target.ivDefaultAudio = Utils.findRequiredViewAsType(source, R.id.iv_default_audio, "field 'ivDefaultAudio'", ImageView.class);
    target.ivSpeakStatus = Utils.findRequiredViewAsType(source, R.id.iv_speak_status, "field 'ivSpeakStatus'", ImageView.class);
    target.flSpeakStatus = Utils.findRequiredViewAsType(source, R.id.fl_speak_status, "field 'flSpeakStatus'", FrameLayout.class);
    target.tvSpeakStatus = Utils.findRequiredViewAsType(source, R.id.tv_speak_status, "field 'tvSpeakStatus'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.tvAudioName = Utils.findRequiredViewAsType(source, R.id.tv_audio_name, "field 'tvAudioName'", TextView.class);
    target.tvAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'tvAudioTime'", DigitalTimer.class);
    target.rlAudioPlay = Utils.findRequiredViewAsType(source, R.id.rl_audio_play, "field 'rlAudioPlay'", RelativeLayout.class);
    target.voiceLineView = Utils.findRequiredViewAsType(source, R.id.voice_line, "field 'voiceLineView'", VoiceLineView.class);
    // The description names both the field and the method, so a failure message shows everything
    // that depends on this id.
    view = Utils.findRequiredView(source, R.id.ll_stop_audio, "field 'llStopAudio' and method 'onViewClicked'");
    target.llStopAudio = Utils.castView(view, R.id.ll_stop_audio, "field 'llStopAudio'", LinearLayout.class);
    stopAudioView = view;
    // The debouncing listener drops a repeat click that arrives in quick succession, and then
    // forwards to the activity's shared click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_speak, "field 'llStartSpeak' and method 'onViewClicked'");
    target.llStartSpeak = Utils.castView(view, R.id.ll_start_speak, "field 'llStartSpeak'", LinearLayout.class);
    startSpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_audio is bound only for its click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.rl_audio, "method 'onViewClicked'");
    audioView = view;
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
    SpeakingActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timer = null;
    target.timerAudio = null;
    target.rlSpeakAudio = null;
    target.ivDefaultAudio = null;
    target.ivSpeakStatus = null;
    target.flSpeakStatus = null;
    target.tvSpeakStatus = null;
    target.flContent = null;
    target.tvAudioName = null;
    target.tvAudioTime = null;
    target.rlAudioPlay = null;
    target.voiceLineView = null;
    target.llStopAudio = null;
    target.llStartSpeak = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views no
    // longer hold a reference to the activity.
    stopAudioView.setOnClickListener(null);
    stopAudioView = null;
    startSpeakView.setOnClickListener(null);
    startSpeakView = null;
    audioView.setOnClickListener(null);
    audioView = null;
  }
}
