/*
 * Shows a list of RiskTypeBean rows from the bottom of the screen and dims the host activity while
 * it is open, keeping all state in static fields. newBuilder() hands out a shared Builder.
 * build(context) inflates the layout, creates the PopupWindow and starts the fade-in, and
 * showAtBottom() then displays it. Fades run on background threads that step the static alpha by
 * 0.01 every 4 ms. Each value is posted to mHandler, which applies it to the activity window.
 * Every way of closing (item tap, cancel, touching R.id.view) ends in onDismiss, which calls
 * dismiss() and fades back to full opacity.
 */
package cn.com.solbevel.pajx_spp.ui.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.estimate.RiskTypeAdapter;
import cn.com.solbevel.pajx_spp.bean.estimate.RiskTypeBean;

import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.List;

public class RiskReportPopup {

    @SuppressLint("StaticFieldLeak")
    public static View mContentView;
    @SuppressLint("StaticFieldLeak")
    public static Builder mBuilder;
    public static PopupWindow mPopupWindow;
    public static Window mWindow;
    @SuppressLint("StaticFieldLeak")
    public static Activity activity;
    /**
     * Current window alpha, where 1 means undimmed; both fade threads read and change this one
     * value.
     */
    public static float alpha = 1;

    /**
     * Requires activity, which build() sets; mWindow is assigned here, so it is non-null only
     * after a first fade step.
     */
    public static void backgroundAlpha(float bgAlpha) {
        mWindow = activity.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = bgAlpha;
        mWindow.setAttributes(lp);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @SuppressLint("HandlerLeak")
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                float s = (float) msg.obj;
                backgroundAlpha(s);
            }
        }
    };

    /**
     * Starting from 1, about 50 steps of 4 ms bring the alpha to roughly 0.5. The check runs
     * before each decrement and float steps are inexact, so it can end slightly below 0.5.
     */
    public static void enterAlpha() {
        new Thread(() -> {
            while (alpha > 0.5f) {
                try {
                    Thread.sleep(4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                alpha -= 0.01f;
                msg.obj = alpha;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Mirrors enterAlpha upward; for the same reasons the last value can land slightly above 1.0.
     */
    public static void exitAlpha() {
        new Thread(() -> {
            while (alpha < 1.0f) {
                try {
                    Thread.sleep(4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                alpha += 0.01f;
                msg.obj = alpha;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The isShowing check stops this from dismissing twice when it is reached again through
     * onDismiss.
     */
    public static void dismiss() {
        if (mWindow != null) {
            exitAlpha();
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Each build() constructs a RiskReportPopup whose constructor replaces mBuilder with a fresh
     * Builder, so settings do not carry over to the next newBuilder() call.
     */
    public static Builder newBuilder() {
        if (mBuilder == null) {
            mBuilder = new Builder();
        }
        return mBuilder;
    }

    /**
     * Does nothing until build() has created the window.
     */
    public void showAtBottom(View v) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    private RiskReportPopup() {
        mBuilder = new Builder();
    }

    public static class Builder implements PopupWindow.OnDismissListener {
        public String title;
        /**
         * Passed to the adapter as is; -1 is the value when setSelection is never called.
         */
        public int selection = -1;
        public List<RiskTypeBean> data;
        public Context mContext;
        public int mLayoutResId;
        public ViewClickListener mListener;


        public Builder setSelection(int selection) {
            // Each content setter clears the cached static view; build() inflates a new one
            // regardless.
            mContentView = null;
            this.selection = selection;
            return this;
        }

        public Builder setView(@LayoutRes int layoutResId) {
            mContentView = null;
            this.mLayoutResId = layoutResId;
            return this;
        }

        public Builder setTitle(String title) {
            mContentView = null;
            this.title = title;
            return this;
        }

        public Builder setData(List<RiskTypeBean> data) {
            mContentView = null;
            this.data = data;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.mListener = listener;
            return this;
        }

        public RiskReportPopup build(Context context) {
            this.mContext = context;
            // The context is cast to Activity, so any other Context throws ClassCastException
            // here.
            RiskReportPopup.activity = (Activity) context;
            RiskReportPopup reportPopup = new RiskReportPopup();
            initView();
            return reportPopup;
        }

        @SuppressLint("ClickableViewAccessibility")
        private void initView() {
            // The layout must contain view, tv_cancel, tv_title and rv_common, and mLayoutResId
            // must be set through setView first.
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutResId, null);
            View view = mContentView.findViewById(R.id.view);
            TextView tv_cancel = mContentView.findViewById(R.id.tv_cancel);
            TextView tv_title = mContentView.findViewById(R.id.tv_title);
            tv_title.setText(title);
            RecyclerView mListView = mContentView.findViewById(R.id.rv_common);
            mListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            RiskTypeAdapter mAdapter = new RiskTypeAdapter(mContext, R.layout.risk_popup_item, data,0);
            mAdapter.setSelectedPosition(selection);
            mListView.setAdapter(mAdapter);

            mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Any touch on this area, not only a click, dismisses the popup and consumes the
            // event.
            view.setOnTouchListener((v, event) -> {
                mPopupWindow.dismiss();
                return true;
            });
            mPopupWindow.setAnimationStyle(R.style.pop_anim);

            // A window created just above is never showing, so this always falls through and the
            // fade-in starts at build time rather than at show time.
            if (mPopupWindow.isShowing()) return;
            if (activity != null) {
                enterAlpha();
            }
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void setOnClickListener(View v, int position) {
                    // The listener runs only when one is set and a layout id is present; the popup
                    // closes either way.
                    if (mListener != null && mLayoutResId != 0) {
                        mListener.popupChildView(data.get(position), position);
                    }
                    mPopupWindow.dismiss();
                }

                @Override
                public void setOnLongClickListener(View v, int position) {

                }
            });
            tv_cancel.setOnClickListener(v -> {
                mPopupWindow.dismiss();
            });
            // Sends every dismissal through RiskReportPopup.dismiss() so the background fade-out
            // starts.
            mPopupWindow.setOnDismissListener(this);
            mPopupWindow.update();
        }

        @Override
        public void onDismiss() {
            RiskReportPopup.dismiss();
        }
    }


    public interface ViewClickListener {
        void popupChildView(RiskTypeBean bean, int position);
    }

}
