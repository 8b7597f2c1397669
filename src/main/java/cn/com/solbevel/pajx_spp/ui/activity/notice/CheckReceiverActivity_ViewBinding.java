/*
 * Looks up CheckReceiverActivity's views under the window's decor view or a given root and stores
 * them in its fields, with tv_cancel also sent to the activity on a tap. unbind may run once: it
 * nulls the fields and detaches the cancel listener, and a second call throws.
 */
package cn.com.solbevel.pajx_spp.ui.activity.notice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

/**
 * Binds the activity's views by ID and routes tv_cancel to onViewClicked. unbind undoes both.
 */
public class CheckReceiverActivity_ViewBinding implements Unbinder {
    public CheckReceiverActivity target;

    /**
     * Kept apart from target.tvCancel, so unbind can still detach the listener after that field is
     * nulled.
     */
    public View viewCancel;

    @UiThread
    public CheckReceiverActivity_ViewBinding(CheckReceiverActivity target) {
        // Searches the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckReceiverActivity_ViewBinding(final CheckReceiverActivity target, View source) {
        this.target = target;

        // One lookup serves both the field and the click; castView then checks that the view is a
        // TextView.
        View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewCancel = view;
        // A debounced listener ignores a second tap that follows too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.rvContact = Utils.findRequiredViewAsType(source, R.id.rv_contact, "field 'rvContact'", RecyclerView.class);
        target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.rlLetter = Utils.findRequiredViewAsType(source, R.id.rl_letter, "field 'rlLetter'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckReceiverActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.rvContact = null;
        target.tvLetter = null;
        target.flContent = null;
        target.rlLetter = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
