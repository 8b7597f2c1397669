/*
 * Fills the activity's annotated view fields by id from a root view and wires three clickable
 * views to onViewClicked. It keeps those views so their listeners can be removed later. Each
 * lookup is required and throws if the id is missing or the view has the wrong type. The
 * debouncing listener ignores repeated clicks that arrive in quick succession. unbind can run
 * once: it nulls the activity's view fields and the listeners, and a second call throws.
 */
package cn.com.solbevel.pajx_spp.ui.activity.notice;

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
import cn.com.solbevel.pajx_spp.ui.view.CircleImageView;
import cn.com.solbevel.pajx_spp.ui.view.RiskGridView;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public NoticeDetailActivity target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    public View viewConfirmReceive;
    public View viewPlayAudio;
    public View viewCheck;

    @UiThread
    public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
        // Uses the window's decor view as the search root, so every view of the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
        this.target = target;

        // The description string names the field in the exception message if the view is missing
        // or of another type.
        target.tvAvatarName = Utils.findRequiredViewAsType(source, R.id.tv_avatar_name, "field 'tvAvatarName'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.gvPhotoVideo = Utils.findRequiredViewAsType(source, R.id.gv_pic_video, "field 'gvPhotoVideo'", RiskGridView.class);
        target.ivPlayAudio = Utils.findRequiredViewAsType(source, R.id.iv_play_audio, "field 'ivPlayAudio'", ImageView.class);
        target.llAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'llAudio'", LinearLayout.class);
        target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
        target.rvAttachment = Utils.findRequiredViewAsType(source, R.id.rv_attachment, "field 'rvAttachment'", RecyclerView.class);
        target.tvReceiveCount = Utils.findRequiredViewAsType(source, R.id.tv_receive_count, "field 'tvReceiveCount'", TextView.class);
        // Looked up once as a plain View because it serves both as the typed field and as the
        // click source.
        View view = Utils.findRequiredView(source, R.id.tv_confirm_receive, "field 'tvConfirmReceive' and method 'onViewClicked'");
        target.tvConfirmReceive = Utils.castView(view, R.id.tv_confirm_receive, "field 'tvConfirmReceive'", TextView.class);
        viewConfirmReceive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
        // These two views only get a click listener, with no field on the activity.
        view = Utils.findRequiredView(source, R.id.ll_play_audio, "method 'onViewClicked'");
        viewPlayAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_check, "method 'onViewClicked'");
        viewCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeDetailActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAvatarName = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvTime = null;
        target.gvPhotoVideo = null;
        target.ivPlayAudio = null;
        target.llAudio = null;
        target.llAttachment = null;
        target.rvAttachment = null;
        target.tvReceiveCount = null;
        target.tvConfirmReceive = null;
        target.llContent = null;
        target.llView = null;

        // Removing the listeners drops their references to the activity, since each anonymous
        // listener captures target.
        viewConfirmReceive.setOnClickListener(null);
        viewConfirmReceive = null;
        viewPlayAudio.setOnClickListener(null);
        viewPlayAudio = null;
        viewCheck.setOnClickListener(null);
        viewCheck = null;
    }
}
