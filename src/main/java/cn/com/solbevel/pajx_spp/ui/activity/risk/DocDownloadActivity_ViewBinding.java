/*
 * Wires DocDownloadActivity's three text views and sends taps on the download view to
 * onViewClicked. It keeps its own reference to that view so unbind can detach the listener after
 * clearing the activity's fields.
 */
package cn.com.solbevel.pajx_spp.ui.activity.risk;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;

/**
 * Binds DocDownloadActivity's name, size and download views. A tap on the download view calls
 * onViewClicked().
 */
public class DocDownloadActivity_ViewBinding implements Unbinder {
  public DocDownloadActivity target;

  /**
   * Held separately because the activity's tvDownload is nulled in unbind before the listener is
   * removed.
   */
  public View tvDownloadView;

  @UiThread
  public DocDownloadActivity_ViewBinding(DocDownloadActivity target) {
    // The decor view covers the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocDownloadActivity_ViewBinding(final DocDownloadActivity target, View source) {
    this.target = target;

    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'tvDocName'", TextView.class);
    target.tvDocSize = Utils.findRequiredViewAsType(source, R.id.tv_doc_size, "field 'tvDocSize'", TextView.class);
    View view;
    // The description names both the field and the method, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    tvDownloadView = view;
    // Butter Knife's debouncing listener drops a second tap that arrives before the first has been
    // handled, so a fast double tap does not start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the listener can call it; unbind removes the listener, so no click
        // reaches a cleared activity.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocDownloadActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDocName = null;
    target.tvDocSize = null;
    target.tvDownload = null;

    // Removing the listener drops the anonymous class, and with it the hold it keeps on the
    // activity.
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
  }
}
