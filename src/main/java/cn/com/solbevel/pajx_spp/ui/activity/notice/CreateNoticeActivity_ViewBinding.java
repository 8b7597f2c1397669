/*
 * Fills CreateNoticeActivity's fields with its views and sends taps on nine views, all through the
 * same debounced listener type, to the single onViewClicked(View). Five of those views are also
 * stored in activity fields; rl_audio, rl_photo, rl_video and iv_audio_delete are only clickable
 * and are kept in the binding's own view fields. unbind, allowed once, nulls the activity's
 * eighteen fields and then removes all nine listeners; a second call throws.
 */
package cn.com.solbevel.pajx_spp.ui.activity.notice;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binds the activity's views by ID and routes the nine clickable views to onViewClicked. unbind
 * undoes both.
 */
public class CreateNoticeActivity_ViewBinding implements Unbinder {
    public CreateNoticeActivity target;

    /**
     * There is one field per clicked view, so unbind can remove each listener after the activity's
     * fields are nulled; the four views without activity fields are reachable only here.
     */
    public View viewAudio;
    public View viewReceiver;
    public View viewCancel;
    public View viewDoc;
    public View viewPhoto;
    public View viewVideo;
    public View viewInsert;
    public View viewPlayAudio;
    public View viewAudioDelete;

    @UiThread
    public CreateNoticeActivity_ViewBinding(CreateNoticeActivity target) {
        // Searches from the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateNoticeActivity_ViewBinding(final CreateNoticeActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is missing or the view's type differs from
        // the field's, so the layout must keep all these ids.
        target.etNoticeContent = Utils.findRequiredViewAsType(source, R.id.et_notice_content, "field 'etNoticeContent'", EditText.class);
        target.etNoticeTitle = Utils.findRequiredViewAsType(source, R.id.et_notice_title, "field 'etNoticeTitle'", EditText.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        // The insert view is both bound and clickable, from one lookup.
        view = Utils.findRequiredView(source, R.id.iv_insert, "field 'ivInsert' and method 'onViewClicked'");
        target.ivInsert = Utils.castView(view, R.id.iv_insert, "field 'ivInsert'", ImageView.class);
        viewInsert = view;
        // The listener holds target, so it keeps the activity reachable until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the tapped view, so onViewClicked must tell the nine
                // sources apart by it.
                target.onViewClicked(p0);
            }
        });
        target.ivPlayAudio = Utils.findRequiredViewAsType(source, R.id.iv_play_audio, "field 'ivPlayAudio'", ImageView.class);
        target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
        target.llAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'llAudio'", LinearLayout.class);
        target.llReceiver = Utils.findRequiredViewAsType(source, R.id.ll_receiver, "field 'llReceiver'", LinearLayout.class);
        // rl_doc, like iv_insert, is both a field and a click target.
        view = Utils.findRequiredView(source, R.id.rl_doc, "field 'rlDoc' and method 'onViewClicked'");
        target.rlDoc = Utils.castView(view, R.id.rl_doc, "field 'rlDoc'", RelativeLayout.class);
        viewDoc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlInsert = Utils.findRequiredViewAsType(source, R.id.rl_insert, "field 'rlInsert'", RelativeLayout.class);
        // rl_play_audio is clickable, while iv_play_audio is bound only as a field.
        view = Utils.findRequiredView(source, R.id.rl_play_audio, "field 'rlPlayAudio' and method 'onViewClicked'");
        target.rlPlayAudio = Utils.castView(view, R.id.rl_play_audio, "field 'rlPlayAudio'", RelativeLayout.class);
        viewPlayAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_receiver, "field 'rlReceiver' and method 'onViewClicked'");
        target.rlReceiver = Utils.castView(view, R.id.rl_receiver, "field 'rlReceiver'", RelativeLayout.class);
        viewReceiver = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rv_attachment must be a SwipeRecyclerView, unlike rv_receiver, which is a plain
        // RecyclerView.
        target.rvAttachment = Utils.findRequiredViewAsType(source, R.id.rv_attachment, "field 'rvAttachment'", SwipeRecyclerView.class);
        // The layout id gv_pic_video fills the field rvPhotoVideo, which must be a RiskGridView.
        target.rvPhotoVideo = Utils.findRequiredViewAsType(source, R.id.gv_pic_video, "field 'rvPhotoVideo'", RiskGridView.class);
        target.rvReceiver = Utils.findRequiredViewAsType(source, R.id.rv_receiver, "field 'rvReceiver'", RecyclerView.class);
        // tv_cancel goes to the same onViewClicked as the other eight views, not to a method of
        // its own.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
        target.tvTitleWords = Utils.findRequiredViewAsType(source, R.id.tv_title_words, "field 'tvTitleWords'", TextView.class);
        // From here on the views are only click targets; the activity keeps no field for them.
        view = Utils.findRequiredView(source, R.id.rl_audio, "method 'onViewClicked'");
        viewAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_photo, "method 'onViewClicked'");
        viewPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_video, "method 'onViewClicked'");
        viewVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_audio_delete has its own listener, so a tap on it reaches onViewClicked with its own
        // view.
        view = Utils.findRequiredView(source, R.id.iv_audio_delete, "method 'onViewClicked'");
        viewAudioDelete = view;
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
        CreateNoticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above catches any later call.
        this.target = null;

        target.etNoticeContent = null;
        target.etNoticeTitle = null;
        target.flContent = null;
        target.ivInsert = null;
        target.ivPlayAudio = null;
        target.llAttachment = null;
        target.llAudio = null;
        target.llReceiver = null;
        target.rlDoc = null;
        target.rlInsert = null;
        target.rlPlayAudio = null;
        target.rlReceiver = null;
        target.rvAttachment = null;
        target.rvPhotoVideo = null;
        target.rvReceiver = null;
        target.tvCancel = null;
        target.tvReceiver = null;
        target.tvTitleWords = null;

        // Listeners are removed through the binding's fields, since the activity's matching fields
        // are already null and four of the views never had one.
        viewAudio.setOnClickListener(null);
        viewAudio = null;
        viewReceiver.setOnClickListener(null);
        viewReceiver = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewDoc.setOnClickListener(null);
        viewDoc = null;
        viewPhoto.setOnClickListener(null);
        viewPhoto = null;
        viewVideo.setOnClickListener(null);
        viewVideo = null;
        viewInsert.setOnClickListener(null);
        viewInsert = null;
        viewPlayAudio.setOnClickListener(null);
        viewPlayAudio = null;
        viewAudioDelete.setOnClickListener(null);
        viewAudioDelete = null;
    }
}
