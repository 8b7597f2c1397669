/*
 * Looks up the emergency detail screen's views by id and assigns them to the activity's fields,
 * failing at once if one is missing or of the wrong type. The bottom-sheet header and the start
 * button are bound both as fields and as click sources routed to the same onViewClicked(View).
 * That method therefore has to tell them apart by the clicked view. Both clickable views are also
 * kept here so unbind can detach their listeners after nulling the fields.
 */
package cn.com.solbevel.pajx_spp.ui.activity.emergency;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.ui.view.DigitalTimer;

public class EmergencyInfoActivity_ViewBinding implements Unbinder {
  private EmergencyInfoActivity target;

  private View bottomSheetView;

  private View startEmergencyView;

  @UiThread
  public EmergencyInfoActivity_ViewBinding(EmergencyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmergencyInfoActivity_ViewBinding(final EmergencyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvEmergencyName = Utils.findRequiredViewAsType(source, R.id.tv_emergency_name, "field 'tvEmergencyName'", TextView.class);
    target.tvEmergencyCategory = Utils.findRequiredViewAsType(source, R.id.tv_emergency_category, "field 'tvEmergencyCategory'", TextView.class);
    target.tvEmergencyDes = Utils.findRequiredViewAsType(source, R.id.tv_emergency_des, "field 'tvEmergencyDes'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llBottomSheetProgress = Utils.findRequiredViewAsType(source, R.id.ll_bottom_sheet_progress, "field 'llBottomSheetProgress'", LinearLayout.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", DigitalTimer.class);
    target.rvEmergencyProgress = Utils.findRequiredViewAsType(source, R.id.rv_emergency_progress, "field 'rvEmergencyProgress'", RecyclerView.class);
    target.ivBottomSheet = Utils.findRequiredViewAsType(source, R.id.iv_bottom_sheet, "field 'ivBottomSheet'", ImageView.class);
    // Found once as a plain View so the same instance becomes the typed field, the stored click
    // source and the listener owner.
    view = Utils.findRequiredView(source, R.id.rl_bottom_sheet, "field 'rlBottomSheet' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout and names the field in the error if
    // it is not.
    target.rlBottomSheet = Utils.castView(view, R.id.rl_bottom_sheet, "field 'rlBottomSheet'", RelativeLayout.class);
    bottomSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view on, which is how onViewClicked learns whether the sheet header
        // or the start button was tapped.
        target.onViewClicked(clicked);
      }
    });
    // The start button follows the same steps as the sheet header: one lookup, a typed field, a
    // stored reference and a debounced listener.
    view = Utils.findRequiredView(source, R.id.tv_start_emergency, "field 'tvStartEmergency' and method 'onViewClicked'");
    target.tvStartEmergency = Utils.castView(view, R.id.tv_start_emergency, "field 'tvStartEmergency'", TextView.class);
    startEmergencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivEmergencyTimer = Utils.findRequiredViewAsType(source, R.id.iv_emergency_timer, "field 'ivEmergencyTimer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmergencyInfoActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmergencyName = null;
    target.tvEmergencyCategory = null;
    target.tvEmergencyDes = null;
    target.llContent = null;
    target.llBottomSheetProgress = null;
    target.tvTimer = null;
    target.rvEmergencyProgress = null;
    target.ivBottomSheet = null;
    target.rlBottomSheet = null;
    target.tvStartEmergency = null;
    target.ivEmergencyTimer = null;

    // Listeners are removed as well as the fields nulled, so the two views stop holding references
    // back to the activity.
    bottomSheetView.setOnClickListener(null);
    bottomSheetView = null;
    startEmergencyView.setOnClickListener(null);
    startEmergencyView = null;
  }
}
