/*
 * Builds a full-screen dropdown that lists strings for one filter and reports the tapped entry.
 * Builder.build() inflates the content layout inside a translucent grey wrapper and sets up its
 * RecyclerView and adapter. createPopup() then wraps that wrapper in a RiskPopupWindow, so build()
 * must run first. Tapping an item records the selection, passes value, position and filterType to
 * the static filterPopupMonitor and dismisses the window. Tapping the grey area dismisses it
 * without reporting anything.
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
import cn.com.solbevel.pajx_spp.adapter.risk.RiskFilterAdapter;

import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.List;

public class RiskPopupWindow extends PopupWindow {
    /**
     * Static, so the monitor set last through setFilterPopMonitor is the one used by every
     * instance and builder.
     */
    public static FilterPopupMonitor filterPopupMonitor;
    /**
     * The non-null background together with focusable and outside-touchable lets touches outside
     * the content close the window.
     */
    private RiskPopupWindow(Context context, View contentView) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setContentView(contentView);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    public interface FilterPopupMonitor{
        void setFilterResult(String value,int position,int filterType);
    }

    public static class Builder{
        public Context context;
        public LinearLayout llContent;
        public RiskPopupWindow mFlowPopupWindow;
        public List<String> mValuesList;
        public RiskFilterAdapter mAdapter;
        /**
         * Row highlighted when the list is built; a click updates it, so building again from the
         * same builder highlights the last pick.
         */
        public int selectPosition = 0;
        public int gravity = 0;
        /**
         * Echoed back to the monitor so one listener can tell several filters apart.
         */
        public int filterType = 0;
        public int contentLayout = R.layout.risk_filter_popup;
        public int itemLayout = R.layout.risk_popup_item;
        public int colorBg = Color.parseColor("#FFFFFF");


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setValue(List<String> mValuesList){
            this.mValuesList = mValuesList;
            return this;
        }

        public Builder setSelectPosition(int position){
            this.selectPosition = position;
            return this;
        }

        public Builder setGravity(int gravity){
            this.gravity = gravity;
            return this;
        }

        public Builder setContentLayout(int contentLayout){
            this.contentLayout = contentLayout;
            return this;
        }

        public Builder setItemLayout(int itemLayout){
            this.itemLayout = itemLayout;
            return this;
        }

        public Builder setFilterType(int filterType){
            this.filterType = filterType;
            return this;
        }

        /**
         * Takes a color resource id and resolves it to an ARGB value here, so call it before
         * build().
         */
        public Builder setBgColor(int color){
            this.colorBg = context.getResources().getColor(color);
            return this;
        }

        /**
         * All setters must be called before this, since initPopup reads the values once to inflate
         * and configure the views.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public Builder build(){
            initPopup();

            return this;
        }

        /**
         * Each call makes a new window around the same llContent; the click handlers act on
         * whichever window was created last.
         */
        public RiskPopupWindow createPopup(){

            mFlowPopupWindow = new RiskPopupWindow(context, llContent);

            return mFlowPopupWindow;
        }

        private void initPopup(){

            // The layout must contain a LinearLayout with id ll and a RecyclerView with id
            // rv_risk. Inflating with a null parent drops the root's layout params, which is why
            // MATCH_PARENT params are set below.
            View popupWindow_view = LayoutInflater.from(context).inflate(contentLayout, null);
            ((LinearLayout)popupWindow_view.findViewById(R.id.ll)).setBackgroundColor(colorBg);

            llContent = new LinearLayout(context);

            popupWindow_view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            llContent.addView(popupWindow_view);
            // The semi-transparent grey shows wherever the inflated content leaves the wrapper
            // uncovered.
            llContent.setBackgroundColor(Color.parseColor("#66787878"));

            RecyclerView mListView = popupWindow_view.findViewById(R.id.rv_risk);
            mListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            mAdapter = new RiskFilterAdapter(context, itemLayout, mValuesList,gravity);
            mAdapter.setSelectedPosition(selectPosition);
            mListView.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void setOnClickListener(View v, int position) {

                    selectPosition = position;
                    mAdapter.setSelectedPosition(position);
                    mAdapter.notifyDataSetChanged();
                    hidePopup(mValuesList.get(position),position);
                }

                @Override
                public void setOnLongClickListener(View v, int position) {

                }
            });

            // mFlowPopupWindow stays null until createPopup() runs, so taps before then do
            // nothing.
            llContent.setOnClickListener(v->{
                if(mFlowPopupWindow != null){
                    if(mFlowPopupWindow.isShowing())
                        mFlowPopupWindow.dismiss();
                }
            });
        }

        /**
         * Reports only while the window exists and is showing, and a monitor must already be set
         * by then.
         */
        private void hidePopup(String value,int position){

            if(mFlowPopupWindow != null){
                if(mFlowPopupWindow.isShowing()){
                    filterPopupMonitor.setFilterResult(value,position,filterType);
                    mFlowPopupWindow.dismiss();
                }
            }
        }
    }

    public RiskPopupWindow setFilterPopMonitor(FilterPopupMonitor monitor){
        filterPopupMonitor = monitor;

        return this;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and above, the height is cut to the space below the anchor. For example, a
        // 1920 px screen with the anchor's bottom at 300 gives 1620. Below API 24, MATCH_PARENT is
        // kept.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
