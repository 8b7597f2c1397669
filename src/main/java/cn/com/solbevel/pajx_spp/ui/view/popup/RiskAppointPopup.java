/*
 * Slides up a bottom sheet that lists school users, with a title, a cancel button and a
 * highlighted selection, and dims the host activity while it is open. The window, content view,
 * activity, activity window, alpha and builder are all static, so only one such sheet is tracked
 * at a time. A caller gets a builder from newBuilder(), sets the layout, title, data, selection
 * and listener, calls build(activity), then calls showAtBottom. A background thread changes alpha
 * in steps and posts each value to mHandler, which applies it to the activity window. Closing by
 * item tap, cancel or backdrop touch goes through onDismiss, which fades the brightness back up.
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
import cn.com.solbevel.pajx_spp.adapter.risk.SchoolUserAdapter;
import cn.com.solbevel.pajx_spp.bean.SchoolUserBean;

import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.List;

public class RiskAppointPopup {
    /**
     * Every build() replaces this shared window.
     */
    public static PopupWindow mPopupWindow;

    @SuppressLint({"StaticFieldLeak"})
    public static View mContentView;
    @SuppressLint({"StaticFieldLeak"})
    public static Activity activity;
    /**
     * The current dim level, shared by both fade threads. 1.0 means not dimmed; enterAlpha lowers
     * it to about 0.5 and exitAlpha raises it back to about 1.0.
     */
    public static float alpha = 1.0f;
    /**
     * Set the first time backgroundAlpha runs. dismiss checks it to see whether dimming has
     * started.
     */
    public static Window mWindow;
    @SuppressLint("StaticFieldLeak")
    public static Builder mBuilder;

    public interface ViewClickListener {
        void popupChildView(SchoolUserBean bean, int position);
    }

    public static class Builder implements PopupWindow.OnDismissListener {

        @LayoutRes
        public int mLayoutResId;
        public String title;
        public Context mContext;
        public int selection;
        public List<SchoolUserBean> data;
        public ViewClickListener mListener;

        /**
         * The layout must contain the ids view, tv_cancel, tv_title and rv_common. The view id is
         * the backdrop, and any touch on it closes the sheet. Dimming starts here, at build time,
         * before showAtBottom is called.
         */
        @SuppressLint({"ClickableViewAccessibility"})
        private void initView() {
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutResId, null);
            View view = mContentView.findViewById(R.id.view);
            TextView tvCancel =  mContentView.findViewById(R.id.tv_cancel);
            TextView tvTitle =  mContentView.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            RecyclerView rvTime = mContentView.findViewById(R.id.rv_common);
            rvTime.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
            SchoolUserAdapter adapterTime = new SchoolUserAdapter(mContext, R.layout.risk_popup_item, data,0);
            adapterTime.setSelectedPosition(selection);
            rvTime.setAdapter(adapterTime);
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
                    // Passes on the tapped bean only when a listener exists and a layout id was
                    // set. The window closes either way.
                    if (mListener != null && mLayoutResId != 0) {
                        mListener.popupChildView(data.get(i), i);
                    }
                    mPopupWindow.dismiss();
                }

                @Override
                public void setOnLongClickListener(View itemView, int i) {

                }
            });
            tvCancel.setOnClickListener((view1) -> mPopupWindow.dismiss());
            // Closing by item, cancel or backdrop all reach this listener, so each of them starts
            // the fade back up.
            mPopupWindow.setOnDismissListener(this);
            mPopupWindow.update();
        }

        public Builder() {
        }

        /**
         * The context must be an Activity, because it is cast to one for dimming. Creating the
         * popup replaces the static mBuilder with a new Builder, so the next newBuilder() call
         * starts with default fields.
         */
        public RiskAppointPopup build(Context context) {
            this.mContext = context;
            activity = (Activity) context;
            RiskAppointPopup popup = new RiskAppointPopup();
            initView();
            return popup;
        }

        /**
         * Like setView, setData and setSelection, this clears the static content view. initView
         * inflates a new one in any case.
         */
        public Builder setViewTitle(String title) {
            mContentView = null;
            this.title = title;
            return this;
        }

        public Builder setView(@LayoutRes int layoutResId) {
            mContentView = null;
            this.mLayoutResId = layoutResId;
            return this;
        }

        public Builder setData(List<SchoolUserBean> data) {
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
            RiskAppointPopup.dismiss();

        }
    }

    /**
     * 80 equals Gravity.BOTTOM, so the sheet sits at the bottom of the anchor's window with no
     * offset. Nothing happens if no window was built.
     */
    public void showAtBottom(View anchor) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(anchor, 80, 0, 0);
        }
    }


    /**
     * Starts the fade back up only if a window was captured, then closes the popup if it is still
     * showing. When called from onDismiss, the popup is already closed, so only the fade runs.
     */
    public static void dismiss() {
        if (mWindow != null) {
            exitAlpha();
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private RiskAppointPopup() {
        mBuilder = new Builder();
    }


    /**
     * Returns the cached builder, or creates one if none exists.
     */
    public static <T> Builder newBuilder() {
        if (mBuilder == null) {
            mBuilder = new Builder();
        }
        return mBuilder;
    }


    /**
     * Runs backgroundAlpha for messages whose what is 1, with the alpha boxed as a Float in obj.
     * The fade threads post here so that the window is changed on this handler's thread and not on
     * theirs.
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
     * Needs activity, which build() sets. Flag 2 is FLAG_DIM_BEHIND, so the content behind the
     * window is dimmed along with the alpha change.
     */
    public static void backgroundAlpha(float bgAlpha) {
        mWindow = activity.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = bgAlpha;
        mWindow.setAttributes(lp);
        mWindow.addFlags(2);
    }

    /**
     * Lowers the shared alpha by 0.01 every 4 ms until it is no longer above 0.5. Starting from
     * 1.0, that takes about 50 steps, roughly 200 ms plus scheduling time.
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
     * Raises alpha by 0.01 every 4 ms until it is no longer below 1.0. Starting from 0.5, that
     * takes about 50 steps.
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
