/*
 * Connects RiskDetailFragment's annotated view fields and its audio-row click to the inflated
 * layout. The constructor looks up each required view by id, assigns it to the fragment field and
 * wires the rl_play_audio click to onViewClicked. unbind clears those fields and the listener, and
 * a second unbind call throws.
 */
package cn.com.solbevel.pajx_spp.ui.fragment.risk;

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
import cn.com.solbevel.pajx_spp.ui.view.RiskGridView;

public class RiskDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses it to detect a repeated unbind.
     */
    public RiskDetailFragment target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    public View viewPlayAudio;

    @UiThread
    public RiskDetailFragment_ViewBinding(final RiskDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field name if the id is absent or the view has a
        // different type.
        target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvReportTime = Utils.findRequiredViewAsType(source, R.id.tv_report_time, "field 'tvReportTime'", TextView.class);
        target.tvRiskLocation = Utils.findRequiredViewAsType(source, R.id.tv_risk_location, "field 'tvRiskLocation'", TextView.class);
        target.tvRiskDes = Utils.findRequiredViewAsType(source, R.id.tv_risk_des, "field 'tvRiskDes'", TextView.class);
        target.tvRiskType = Utils.findRequiredViewAsType(source, R.id.tv_risk_type, "field 'tvRiskType'", TextView.class);
        target.tvRiskLevel = Utils.findRequiredViewAsType(source, R.id.tv_risk_level, "field 'tvRiskLevel'", TextView.class);
        target.gvPhotoVideo = Utils.findRequiredViewAsType(source, R.id.gv_pic_video, "field 'gvPhotoVideo'", RiskGridView.class);
        target.ivPlayAudio = Utils.findRequiredViewAsType(source, R.id.iv_play_audio, "field 'ivPlayAudio'", ImageView.class);
        target.ivAudioStatus = Utils.findRequiredViewAsType(source, R.id.iv_audio_status, "field 'ivAudioStatus'", ImageView.class);
        target.rvAttachment = Utils.findRequiredViewAsType(source, R.id.rv_attachment, "field 'rvAttachment'", RecyclerView.class);
        target.rlPhoto = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
        target.rlAudio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'rlAudio'", RelativeLayout.class);
        target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_play_audio, "method 'onViewClicked'");
        viewPlayAudio = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps triggers at
        // most one download or toggle.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RiskDetailFragment target = this.target;
        // The guard runs before any clearing, so a failed second call leaves nothing half-cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlName = null;
        target.tvName = null;
        target.tvReportTime = null;
        target.tvRiskLocation = null;
        target.tvRiskDes = null;
        target.tvRiskType = null;
        target.tvRiskLevel = null;
        target.gvPhotoVideo = null;
        target.ivPlayAudio = null;
        target.ivAudioStatus = null;
        target.rvAttachment = null;
        target.rlPhoto = null;
        target.rlAudio = null;
        target.llAttachment = null;

        // The listener is removed as well, because it holds a reference to the fragment.
        viewPlayAudio.setOnClickListener(null);
        viewPlayAudio = null;
    }
}
