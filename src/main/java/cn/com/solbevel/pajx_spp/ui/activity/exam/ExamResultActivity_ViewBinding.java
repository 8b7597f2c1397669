/*
 * Connects ExamResultActivity's view fields and two click handlers to the views inside a root
 * view, and later undoes that link. The constructor looks up every view by resource id and stores
 * each into the activity's field. It then wires both click targets to the activity's
 * onViewClicked. unbind must then be called exactly once to clear those fields and detach the
 * listeners, so the activity is no longer referenced from them.
 */
package cn.com.solbevel.pajx_spp.ui.activity.exam;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.ui.view.RoundProgressView;

public class ExamResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public ExamResultActivity target;

  /**
   * Kept only so unbind can remove the listener installed on this view; viewResetExam serves the
   * same purpose.
   */
  public View viewCheckExam;

  public View viewResetExam;

  @UiThread
  public ExamResultActivity_ViewBinding(ExamResultActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamResultActivity_ViewBinding(final ExamResultActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent from the layout or
    // the view is not of the given class, so a layout change surfaces here at bind time.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.roundView = Utils.findRequiredViewAsType(source, R.id.round_view, "field 'roundView'", RoundProgressView.class);
    target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tvCorrect'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvExamName = Utils.findRequiredViewAsType(source, R.id.tv_exam_name, "field 'tvExamName'", TextView.class);
    target.tvTitleCount = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tvTitleCount'", TextView.class);
    target.tvExamDuration = Utils.findRequiredViewAsType(source, R.id.tv_exam_duration, "field 'tvExamDuration'", TextView.class);
    target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", TextView.class);
    target.tvExamStartTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_start_time, "field 'tvExamStartTime'", TextView.class);
    target.tvExamEndTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_end_time, "field 'tvExamEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_exam, "method 'onViewClicked'");
    viewCheckExam = view;
    // The debouncing wrapper drops a click that follows too closely on an earlier one, so a quick
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both click views share the same handler; the clicked view is passed through as its argument.
    view = Utils.findRequiredView(source, R.id.tv_reset_exam, "method 'onViewClicked'");
    viewResetExam = view;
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
    ExamResultActivity target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvResult = null;
    target.roundView = null;
    target.tvCorrect = null;
    target.tvError = null;
    target.tvDuration = null;
    target.tvExamName = null;
    target.tvTitleCount = null;
    target.tvExamDuration = null;
    target.tvExamTime = null;
    target.tvExamStartTime = null;
    target.tvExamEndTime = null;

    // Listeners are removed before the view references are dropped, since the anonymous listeners
    // capture the activity.
    viewCheckExam.setOnClickListener(null);
    viewCheckExam = null;
    viewResetExam.setOnClickListener(null);
    viewResetExam = null;
  }
}
