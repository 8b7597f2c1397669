/*
 * Connects ExamActivity to its layout. The constructor looks up twelve views by id, stores eight
 * of them in the activity's fields and sends clicks on the mask, submit, previous, next and answer
 * card views to onViewClicked. Views that get click listeners are also kept here so unbind can
 * detach them. unbind may run only once: it nulls the activity's view fields and removes the
 * listeners.
 */
package cn.com.solbevel.pajx_spp.ui.activity.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class ExamActivity_ViewBinding implements Unbinder {
  public ExamActivity target;

  public View viewMaskView;

  public View submitExamView;

  public View previousView;

  public View nextView;

  public View answerCardView;

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamActivity_ViewBinding(final ExamActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, and the
    // error message names the field.
    target.tvReminderTime = Utils.findRequiredViewAsType(source, R.id.tv_reminder_time, "field 'tvReminderTime'", TextView.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.rvExam = Utils.findRequiredViewAsType(source, R.id.rv_exam, "field 'rvExam'", RecyclerView.class);
    target.rvAnswerCard = Utils.findRequiredViewAsType(source, R.id.rv_answer_card, "field 'rvAnswerCard'", RecyclerView.class);
    target.ivArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'ivArrowDown'", ImageView.class);
    target.llBottomSheetCard = Utils.findRequiredViewAsType(source, R.id.ll_bottom_sheet_card, "field 'llBottomSheetCard'", LinearLayout.class);
    View view;
    // The mask is both a bound field and a click source, so it is stored in the activity and here.
    view = Utils.findRequiredView(source, R.id.view_mask, "field 'viewMask' and method 'onViewClicked'");
    target.viewMask = view;
    viewMaskView = view;
    // Every click goes to the single onViewClicked, which switches on the view id. The debouncing
    // listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining four views are only click sources and are not assigned to activity fields.
    view = Utils.findRequiredView(source, R.id.tv_submit_exam, "method 'onViewClicked'");
    submitExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous, "method 'onViewClicked'");
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_answer_card, "method 'onViewClicked'");
    answerCardView = view;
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
    ExamActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReminderTime = null;
    target.tvCurrent = null;
    target.tvTotal = null;
    target.rvExam = null;
    target.rvAnswerCard = null;
    target.ivArrowDown = null;
    target.llBottomSheetCard = null;
    target.viewMask = null;

    // Removing the listeners drops their references to the activity.
    viewMaskView.setOnClickListener(null);
    viewMaskView = null;
    submitExamView.setOnClickListener(null);
    submitExamView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    answerCardView.setOnClickListener(null);
    answerCardView = null;
  }
}
