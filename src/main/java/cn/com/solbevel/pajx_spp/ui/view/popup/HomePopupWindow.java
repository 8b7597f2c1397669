/*
 * Shows a translucent overlay under an anchor view with three actions: scan, NFC and report risk.
 * The Builder inflates the layout in build(), createPopup() puts it in the window, and
 * setViewOnClickListener registers the callback. Tapping an action row closes the window and then
 * passes the matching TYPE_ constant and the row view to the listener. Tapping the backdrop only
 * closes the window.
 */
package cn.com.solbevel.pajx_spp.ui.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import cn.com.solbevel.pajx_spp.R;

public class HomePopupWindow extends PopupWindow {

    /**
     * Codes passed to ViewClickListener.popupChildView to say which row was tapped.
     */
    public static final int TYPE_SCAN = 0;
    public static final int TYPE_NFC = 1;
    public static final int TYPE_REPORT_RISK = 2;
    /**
     * This field is static and shared by all instances. The row handlers call it directly, so it
     * must be set before the window is shown.
     */
    public static ViewClickListener mListener;

    public static class Builder {
        public Context context;
        public int contentLayout = R.layout.popup_home_add;
        public LinearLayout llContent;
        public HomePopupWindow mPopupWindow;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentLayout(int contentLayout) {
            this.contentLayout = contentLayout;
            return this;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public Builder build() {
            initPopup();
            return this;
        }

        /**
         * The row handlers use mPopupWindow, which is assigned only in createPopup, so createPopup
         * must run after build and before the user can tap.
         */
        private void initPopup() {
            View view = LayoutInflater.from(context).inflate(contentLayout, null);
            llContent = new LinearLayout(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            llContent.addView(view);
            llContent.setBackgroundColor(Color.parseColor("#66787878"));
            RelativeLayout rlScan = view.findViewById(R.id.rl_scan);
            RelativeLayout rlNFC = view.findViewById(R.id.rl_nfc);
            RelativeLayout rlReportRisk = view.findViewById(R.id.rl_report_risk);
            rlScan.setOnClickListener(v -> {
                // The window is dismissed first, so it is already closing when the listener runs.
                mPopupWindow.dismiss();
                mListener.popupChildView(TYPE_SCAN, rlScan);
            });
            rlNFC.setOnClickListener(v -> {
                mPopupWindow.dismiss();
                mListener.popupChildView(TYPE_NFC, rlNFC);
            });
            rlReportRisk.setOnClickListener(view1 -> {
                mPopupWindow.dismiss();
                mListener.popupChildView(TYPE_REPORT_RISK, rlReportRisk);
            });


            // A tap on the gray wrapper, outside the inflated rows, only closes the window.
            llContent.setOnClickListener(view1 -> {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            });
        }



        public HomePopupWindow createPopup() {
            mPopupWindow = new HomePopupWindow(context, llContent);
            return mPopupWindow;
        }
    }

    /**
     * Private, so instances come only from Builder.createPopup. Being focusable, having a
     * background drawable and being outside-touchable let outside taps and Back close the window.
     */
    private HomePopupWindow(Context context, View contentView) {

        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(contentView);

        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        setOutsideTouchable(true);

    }

    /**
     * On API 24 and above, the height is limited to the space below the anchor. For example, a
     * 2340-pixel display with the anchor's visible bottom at 240 gives 2100. Older versions keep
     * MATCH_PARENT.
     */
    @Override
    public void showAsDropDown(View anchor) {

        if(Build.VERSION.SDK_INT>=24) {

            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }

        super.showAsDropDown(anchor);

    }

    public HomePopupWindow setViewOnClickListener(ViewClickListener listener) {
        HomePopupWindow.mListener = listener;
        return this;
    }


    public interface ViewClickListener {
       void popupChildView(int type,View view);
    }

}
