/*
 * Puts ChatActivity's list and input views into its fields and forwards taps on tv_send to
 * onViewClicked; unbind reverses both, and may run only once.
 */
package cn.com.solbevel.pajx_spp.ui.activity.chat;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

/**
 * Binds the message list, the input field and the tv_send click for ChatActivity.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  public ChatActivity target;

  public View sendView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // The decor view is the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so layout
    // and field types must agree.
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The send view gets no activity field of its own; only sendView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    // Kept so unbind() can detach the listener that holds the activity.
    sendView = view;
    // The debouncing listener ignores a rapid second tap, so one message is not sent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked itself ignores empty input, so a tap on an empty field does nothing.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind() throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChat = null;
    target.etContent = null;

    sendView.setOnClickListener(null);
    sendView = null;
  }
}
