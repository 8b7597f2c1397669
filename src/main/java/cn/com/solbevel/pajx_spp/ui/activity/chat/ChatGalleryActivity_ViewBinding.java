/*
 * Binds the gallery's pager and title views from the layout into the activity's fields and wires
 * the download button to onViewClicked. unbind reverses all of this and may run only once per
 * binding.
 */
package cn.com.solbevel.pajx_spp.ui.activity.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.ui.view.PhotoViewPager;

public class ChatGalleryActivity_ViewBinding implements Unbinder {
  private ChatGalleryActivity target;

  private View downloadView;

  @UiThread
  public ChatGalleryActivity_ViewBinding(ChatGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGalleryActivity_ViewBinding(final ChatGalleryActivity target, View source) {
    this.target = target;

    View view;
    target.vpGallery = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'vpGallery'", PhotoViewPager.class);
    target.tvGalleryTitle = Utils.findRequiredViewAsType(source, R.id.tv_gallery_title, "field 'tvGalleryTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onViewClicked'");
    downloadView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap starts
    // one download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGalleryActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGallery = null;
    target.tvGalleryTitle = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
