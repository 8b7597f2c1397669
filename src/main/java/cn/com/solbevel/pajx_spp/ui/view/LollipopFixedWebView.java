/*
 * WebView whose constructors swap in a different Context on API levels 21 and 22. There the view
 * is built from `context.createConfigurationContext(new Configuration())`; on every other level
 * the given context is passed through unchanged.
 */
package cn.com.solbevel.pajx_spp.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

  public LollipopFixedWebView(Context context) {
    // The context swap must be a static call because it has to happen inside the `super` argument,
    // before the object exists.
    super(getFixedContext(context));
  }

  public LollipopFixedWebView(Context context, AttributeSet attrs) {
    super(getFixedContext(context), attrs);
  }

  public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(getFixedContext(context), attrs, defStyleAttr);
  }

  @TargetApi(21)
  public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
  }

  public static Context getFixedContext(Context context) {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? context.createConfigurationContext(new Configuration()) : context;
  }
}
