/*
 * Connects EmergencyInfoFragment to its layout. The constructor looks up the four section lists,
 * their four containers and the content layout, and stores them in the fragment's fields. unbind
 * clears the same fields again and may run only once.
 */
package cn.com.solbevel.pajx_spp.ui.fragment.emergency;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

public class EmergencyInfoFragment_ViewBinding implements Unbinder {
    public EmergencyInfoFragment target;

    /**
     * Each lookup throws if the id is missing or the view has a different type, so a layout
     * mismatch fails here at bind time.
     */
    @UiThread
    public EmergencyInfoFragment_ViewBinding(EmergencyInfoFragment target, View source) {
        this.target = target;

        target.rvEmergencyStep = Utils.findRequiredViewAsType(source, R.id.rv_emergency_step, "field 'rvEmergencyStep'", RecyclerView.class);
        target.rlEmergencyStep = Utils.findRequiredViewAsType(source, R.id.rl_emergency_step, "field 'rlEmergencyStep'", RelativeLayout.class);
        target.rvEmergencyInstallation = Utils.findRequiredViewAsType(source, R.id.rv_emergency_installation, "field 'rvEmergencyInstallation'", RecyclerView.class);
        target.rlEmergencyInstallation = Utils.findRequiredViewAsType(source, R.id.rl_emergency_installation, "field 'rlEmergencyInstallation'", RelativeLayout.class);
        target.rvRescueTeam = Utils.findRequiredViewAsType(source, R.id.rv_rescue_team, "field 'rvRescueTeam'", RecyclerView.class);
        target.rlRescueTeam = Utils.findRequiredViewAsType(source, R.id.rl_rescue_team, "field 'rlRescueTeam'", RelativeLayout.class);
        target.rvAutoStep = Utils.findRequiredViewAsType(source, R.id.rv_auto_step, "field 'rvAutoStep'", RecyclerView.class);
        target.rlAutoStep = Utils.findRequiredViewAsType(source, R.id.rl_auto_step, "field 'rlAutoStep'", RelativeLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    /**
     * This binding only assigns fields and adds no listeners, so clearing the fields is all that
     * unbind has to undo.
     */
    @Override
    @CallSuper
    public void unbind() {
        EmergencyInfoFragment target = this.target;
        // target is nulled right after this check, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvEmergencyStep = null;
        target.rlEmergencyStep = null;
        target.rvEmergencyInstallation = null;
        target.rlEmergencyInstallation = null;
        target.rvRescueTeam = null;
        target.rlRescueTeam = null;
        target.rvAutoStep = null;
        target.rlAutoStep = null;
        target.llContent = null;
    }
}
