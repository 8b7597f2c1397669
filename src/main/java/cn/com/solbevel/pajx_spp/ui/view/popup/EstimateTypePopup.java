/*
 * Shows a full-width drop-down list of risk types under an anchor view, on a translucent backdrop.
 * The caller sets up the Builder, calls build() to inflate the layout and wire the list, then
 * calls createPopup() to put that view in the window, and shows it with showAsDropDown. Tapping an
 * item highlights it, sends the bean, its position and the builder's filterType to the static
 * monitor, and closes the window. Tapping the backdrop only closes it.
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

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.adapter.estimate.RiskTypeAdapter;
import cn.com.solbevel.pajx_spp.bean.estimate.RiskTypeBean;

import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.List;

/**
 * Function: 风险评估类型自定义弹窗
 */

public class EstimateTypePopup extends PopupWindow {
    /**
     * This field is static, so every instance shares one monitor and the last setFilterPopMonitor
     * call wins. It must be set before an item is tapped, because hidePopup calls it whenever the
     * window is showing.
     */
    public static FilterPopupMonitor filterPopupMonitor;

    public EstimateTypePopup setFilterPopMonitor(FilterPopupMonitor filterPopupMonitor) {
        EstimateTypePopup.filterPopupMonitor = filterPopupMonitor;
        return this;
    }

    /**
     * On API 24 and above, the height is set to the space between the anchor's visible bottom edge
     * and the bottom of the screen. For example, a 1920-pixel display with the anchor's bottom at
     * 300 gives a height of 1620. Older versions keep the MATCH_PARENT height set in the
     * constructor.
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

    /**
     * Private, so instances come only from Builder.createPopup. Being focusable, having a
     * background drawable and being outside-touchable let a tap outside the content, or Back,
     * close the window.
     */
    private EstimateTypePopup(Context context, View contentView) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(contentView);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    public interface FilterPopupMonitor {
        /**
         * 弹窗item选择回调
         */
        void setTypeResult(RiskTypeBean riskTypeBean, int position, int filterType);
    }


    /**
     * build() must run before createPopup(), because createPopup wraps llContent and only
     * initPopup creates it. Setters called after build() do not change views that already exist.
     */
    public static class Builder {
        public Context context;
        /**
         * The index highlighted when the list opens. Each item tap overwrites it with the chosen
         * index.
         */
        public int selectPosition = 0;
        public int gravity = 0;
        public int filterType = 0;
        public int contentLayout = R.layout.risk_filter_popup;
        public int itemLayout = R.layout.risk_popup_item;
        public int colorBg = Color.parseColor("#FFFFFF");
        public LinearLayout llContent;
        public RiskTypeAdapter mAdapter;
        public EstimateTypePopup mFlowPopupWindow;
        public List<RiskTypeBean> mValuesList;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentLayout(int contentLayout) {
            this.contentLayout = contentLayout;
            return this;
        }

        public Builder setItemLayout(int itemLayout) {
            this.itemLayout = itemLayout;
            return this;
        }

        public Builder setValue(List<RiskTypeBean> mValuesList) {
            this.mValuesList = mValuesList;
            return this;
        }

        public Builder setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setFilterType(int filterType) {
            this.filterType = filterType;
            return this;
        }

        /**
         * Takes a color resource id and resolves it right away through the context, unlike the
         * other setters, which just store their argument.
         */
        public Builder setBgColor(int color) {
            this.colorBg = context.getResources().getColor(color);
            return this;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public Builder build() {
            initPopup();
            return this;
        }

        /**
         * Nests the inflated layout inside a new LinearLayout with a translucent gray fill. The
         * inner layout with id ll gets colorBg, so the gray shows only where the content does not
         * cover it. The list uses mValuesList and gravity as they stand at this moment.
         */
        private void initPopup() {
            View view = LayoutInflater.from(context).inflate(contentLayout, null);
            LinearLayout ll = view.findViewById(R.id.ll);
            ll.setBackgroundColor(colorBg);
            llContent = new LinearLayout(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            llContent.addView(view);
            llContent.setBackgroundColor(Color.parseColor("#66F6F6F6"));
            RecyclerView rvTrain = view.findViewById(R.id.rv_risk);
            rvTrain.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
            mAdapter = new RiskTypeAdapter(context, itemLayout, mValuesList, this.gravity);
            mAdapter.setSelectedPosition(selectPosition);
            rvTrain.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void setOnClickListener(View itemView, int i) {
                    selectPosition = i;
                    mAdapter.setSelectedPosition(i);
                    // A full refresh clears the old highlight as well as drawing the new one.
                    mAdapter.notifyDataSetChanged();
                    // The adapter's index is used to read mValuesList directly, so that list must
                    // still hold the item shown at that position.
                    hidePopup(mValuesList.get(i), i);
                }

                @Override
                public void setOnLongClickListener(View itemView, int i) {

                }
            });
            // A click on the outer wrapper, outside the inflated content, closes the window
            // without reporting a choice.
            llContent.setOnClickListener(view1 -> {
                if (mFlowPopupWindow != null && mFlowPopupWindow.isShowing()) {
                    mFlowPopupWindow.dismiss();
                }
            });
        }

        /**
         * Reports the choice only while the window is showing, then closes it, so a tap that
         * arrives after closing reports nothing.
         */
        private void hidePopup(RiskTypeBean str, int position) {
            if (mFlowPopupWindow != null && mFlowPopupWindow.isShowing()) {
                filterPopupMonitor.setTypeResult(str, position, filterType);
                mFlowPopupWindow.dismiss();
            }
        }


        public EstimateTypePopup createPopup() {
            mFlowPopupWindow = new EstimateTypePopup(context, llContent);
            return mFlowPopupWindow;
        }
    }

}
