/*
 * Contract for swapping which view occupies a content view's slot.
 */
package cn.com.solbevel.pajx_spp.ui.view.statelayout;

import android.view.View;

public interface IStateView {

    void resetView();

    void showLayout(View content);

    void showLayout(int layoutId);
}
