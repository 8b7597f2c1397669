/*
 * Connects ExamCheckActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view in the source view and stores it in the activity's field. It routes
 * the mask, previous, next and answer card header taps to onViewClicked through debouncing
 * listeners, and keeps its own references to those four views. unbind uses those references to
 * clear the listeners, and it nulls every field on the activity.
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

public class ExamCheckActivity_ViewBinding implements Unbinder {
  public ExamCheckActivity target;

  public View viewViewMask;

  public View viewTvPrevious;

  public View viewTvNext;

  public View viewRlAnswerCard;

  @UiThread
  public ExamCheckActivity_ViewBinding(ExamCheckActivity target) {
    // With no source given, views are looked up from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamCheckActivity_ViewBinding(final ExamCheckActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the field in the quoted text, if the id is absent or the view is
    // of another type.
    target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tvCorrect'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.rvExam = Utils.findRequiredViewAsType(source, R.id.rv_exam, "field 'rvExam'", RecyclerView.class);
    target.rvAnswerCard = Utils.findRequiredViewAsType(source, R.id.rv_answer_card, "field 'rvAnswerCard'", RecyclerView.class);
    target.ivArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'ivArrowDown'", ImageView.class);
    target.llBottomSheetCard = Utils.findRequiredViewAsType(source, R.id.ll_bottom_sheet_card, "field 'llBottomSheetCard'", LinearLayout.class);
    // view_mask is both stored in a field and wired for clicks; the other three clickable views
    // are wired only.
    view = Utils.findRequiredView(source, R.id.view_mask, "field 'viewMask' and method 'onViewClicked'");
    target.viewMask = view;
    viewViewMask = view;
    // The debouncing listener drops taps that arrive too close to the previous one, so a double
    // tap cannot jump two questions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous, "method 'onViewClicked'");
    viewTvPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_answer_card, "method 'onViewClicked'");
    viewRlAnswerCard = view;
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
    ExamCheckActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCorrect = null;
    target.tvError = null;
    target.tvTotal = null;
    target.rvExam = null;
    target.rvAnswerCard = null;
    target.ivArrowDown = null;
    target.llBottomSheetCard = null;
    target.viewMask = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    viewViewMask.setOnClickListener(null);
    viewViewMask = null;
    viewTvPrevious.setOnClickListener(null);
    viewTvPrevious = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewRlAnswerCard.setOnClickListener(null);
    viewRlAnswerCard = null;
  }
}
