/*
 * Slides up a bottom sheet that shows a list of filter choices with a title, a cancel button and a
 * highlighted selection, and dims the host activity while it is open. The window, content view,
 * activity, activity window, alpha and builder are all static, so one sheet is tracked at a time.
 * A caller fills in the builder from newBuilder(), calls build(activity), then calls showAtBottom.
 * A background thread fades alpha in steps through mHandler. Any way of closing the sheet reaches
 * onDismiss, which fades the activity back to full brightness.
 */
package cn.com.solbevel.pajx_spp.ui.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.risk.RiskFilterAdapter;
import cn.com.solbevel.pajx_spp.utils.LogUtils;

import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.List;

/**
 * Function: 筛选弹窗
 */
public class RiskPopup {
    /**
     * Shared by every instance. Each build() replaces it, and the show, dismiss and item handlers
     * all act on whichever window was built last.
     */
    public static PopupWindow mPopupWindow;

    @SuppressLint({"StaticFieldLeak"})
    public static View mContentView;
    @SuppressLint({"StaticFieldLeak"})
    public static Activity activity;
    /**
     * The dim level shared by both fade threads. It starts at 1.0, meaning not dimmed.
     */
    public static float alpha = 1.0f;
    public static Window mWindow;
    @SuppressLint("StaticFieldLeak")
    public static Builder mBuilder;

    public interface ViewClickListener {
        void popupChildView(PopupWindow popupWindow, View popupView, int position);
    }

    /**
     * T is the element type of data. The list is passed to RiskFilterAdapter as a raw List, so the
     * adapter decides which element types it can display.
     */
    public static class Builder<T> implements PopupWindow.OnDismissListener {

        @LayoutRes
        public int mLayoutResId;
        public Context mContext;
        public int selection;
        public List<T> data;
        public String title;
        public ViewClickListener mListener;


        /**
         * The layout must contain the ids view, tv_cancel, tv_title and rv_common. Any touch on
         * the view backdrop closes the sheet. Dimming starts here, during build, before the sheet
         * is shown.
         */
        @SuppressLint({"ClickableViewAccessibility"})
        private void initView() {
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutResId, null);
            View view = mContentView.findViewById(R.id.view);
            TextView tvCancel =  mContentView.findViewById(R.id.tv_cancel);

            TextView tvTitle =  mContentView.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            RecyclerView rvCommon = mContentView.findViewById(R.id.rv_common);
            rvCommon.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
            // Logs the list through its toString, which may be "null" if setData was never called.
            LogUtils.logInfo("data="+data);
            RiskFilterAdapter adapterTime = new RiskFilterAdapter(mContext, R.layout.risk_popup_item, (List) data,0);
            adapterTime.setSelectedPosition(selection);
            rvCommon.setAdapter(adapterTime);

            mPopupWindow = new PopupWindow(mContentView, -1, -1);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            view.setOnTouchListener((v, event) -> {
                mPopupWindow.dismiss();
                return true;
            });
            mPopupWindow.setAnimationStyle(R.style.pop_anim);
            if(mPopupWindow.isShowing()) {
                return;
            }else if(activity != null) {
                enterAlpha();
            }
            adapterTime.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void setOnClickListener(View itemView, int i) {
                    // The listener receives the window, the content view and the tapped index, not
                    // the item itself, so the caller looks up the item in its own list. It is
                    // called only when a listener exists and a layout id was set, and the sheet
                    // closes either way.
                    if (mListener != null && mLayoutResId != 0) {
                        mListener.popupChildView(mPopupWindow, mContentView, i);
                    }
                    mPopupWindow.dismiss();
                }

                @Override
                public void setOnLongClickListener(View itemView, int i) {

                }
            });
            tvCancel.setOnClickListener((view1) -> mPopupWindow.dismiss());
            // Closing by item, cancel or backdrop all reach onDismiss, which starts the fade back
            // up.
            mPopupWindow.setOnDismissListener(this);
            mPopupWindow.update();
        }

        public Builder() {
        }

        /**
         * The context must be an Activity because of the cast. The new RiskPopup replaces the
         * static mBuilder with a new Builder, so the next newBuilder() returns one with default
         * fields.
         */
        public RiskPopup build(Context context) {
            this.mContext = context;
            activity = (Activity) context;
            RiskPopup popup = new RiskPopup();
            initView();
            return popup;
        }


        /**
         * Every setter here except setViewOnClickListener clears the static content view. initView
         * inflates a new one in any case.
         */
        public Builder setTitle(String title) {
            mContentView = null;
            this.title = title;
            return this;
        }

        public Builder setView(@LayoutRes int layoutResId) {
            mContentView = null;
            this.mLayoutResId = layoutResId;
            return this;
        }

        public Builder setData(List<T> data) {
            mContentView = null;
            this.data = data;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setSelection(int selection) {
            mContentView = null;
            this.selection = selection;
            return this;
        }

        @Override
        public void onDismiss() {
            RiskPopup.dismiss();

        }
    }

    /**
     * 80 equals Gravity.BOTTOM, so the sheet sits at the bottom of the anchor's window with no
     * offset.
     */
    public void showAtBottom(View anchor) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(anchor, 80, 0, 0);
        }
    }


    /**
     * Starts the fade back up only if backgroundAlpha has captured a window, then closes the popup
     * if it is still showing.
     */
    public static void dismiss() {
        if (mWindow != null) {
            exitAlpha();
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private RiskPopup() {
        mBuilder = new Builder<>();
    }


    /**
     * Returns the shared builder, creating it on the first call.
     */
    public static <T> Builder newBuilder() {
        if (mBuilder == null) {
            mBuilder = new Builder<T>();
        }
        return mBuilder;
    }


    /**
     * Applies the alpha carried in each message whose what is 1, so the fade threads never touch
     * the window themselves.
     */
    @SuppressLint("HandlerLeak")
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                backgroundAlpha((Float)msg.obj);
            }
        }
    };

    /**
     * Uses the static activity set by build(). Flag 2 is FLAG_DIM_BEHIND, which dims the content
     * behind the window.
     */
    public static void backgroundAlpha(float bgAlpha) {
        mWindow = activity.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = bgAlpha;
        mWindow.setAttributes(lp);
        mWindow.addFlags(2);
    }

    /**
     * Steps alpha down by 0.01 every 4 ms while it is above 0.5. From 1.0 that is about 50 posts,
     * roughly 200 ms.
     */
    public static void enterAlpha() {
        new Thread(() -> {
            while (alpha > 0.5f) {

                try {
                    Thread.sleep(4L);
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
     * Steps alpha back up by 0.01 every 4 ms while it is below 1.0, continuing from whatever value
     * the shared field holds.
     */
    public static void exitAlpha() {
        new Thread(() -> {
            while (alpha < 1.0f) {

                try {
                    Thread.sleep(4L);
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


}
