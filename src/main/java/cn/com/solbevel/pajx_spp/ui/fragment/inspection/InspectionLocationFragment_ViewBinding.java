/*
 * Connects InspectionLocationFragment's four TextView fields to the views with matching ids under
 * the given root view, and clears them again on unbind.
 */
package cn.com.solbevel.pajx_spp.ui.fragment.inspection;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class InspectionLocationFragment_ViewBinding implements Unbinder {
    public InspectionLocationFragment target;

    @UiThread
    public InspectionLocationFragment_ViewBinding(InspectionLocationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if source has no view with this id or the view is not a
        // TextView; the quoted field name goes into that error.
        target.tvInspectionName = Utils.findRequiredViewAsType(source, R.id.tv_inspection_name, "field 'tvInspectionName'", TextView.class);
        target.tvInspectionContent = Utils.findRequiredViewAsType(source, R.id.tv_inspection_content, "field 'tvInspectionContent'", TextView.class);
        target.tvInspectionFrequency = Utils.findRequiredViewAsType(source, R.id.tv_inspection_frequency, "field 'tvInspectionFrequency'", TextView.class);
        target.tvInspectionDate = Utils.findRequiredViewAsType(source, R.id.tv_inspection_date, "field 'tvInspectionDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InspectionLocationFragment target = this.target;
        // A second unbind throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is nulled before the fields are cleared, so the check above catches any later
        // call.
        this.target = null;

        target.tvInspectionName = null;
        target.tvInspectionContent = null;
        target.tvInspectionFrequency = null;
        target.tvInspectionDate = null;
    }
}
