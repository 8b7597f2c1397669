/*
 * Builds a two-column filter popup: a parent list whose first entry is picked directly and whose
 * other entries fill a child list with generated labels, with any pick passed to one static
 * listener before the popup closes. The Builder needs setParentItems and, optionally,
 * setBackgroundColorRes, then show() to inflate and wire the lists, then build() to wrap the
 * resulting container. A listener must be set through setMonitor before the user picks anything.
 * showAsDropDown sizes the window to fit under its anchor.
 */
package com.norrivel.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrivel.filterpopup.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterPopupWindow extends PopupWindow {

    /**
     * Shared by every instance, so calling setMonitor on any one popup replaces the listener for
     * all popups.
     */
    public static FilterPopupMonitor monitor;

    public static  FilterPopupMonitor getMonitor() {
        return monitor;
    }

    public void setMonitor(FilterPopupMonitor monitor) {
        FilterPopupWindow.monitor = monitor;
    }

    public static class Builder {
        public Context context;
        public LinearLayout container;
        public RecyclerView parentRecycler;
        public RecyclerView childRecycler;
        public FilterAdapter parentAdapter;
        public FilterAdapter childAdapter;
        public List<String> parentItems;
        public List<String> childItems;
        public FilterPopupWindow popupWindow;
        public List<String> generatedChildren;
        public int backgroundColor = Color.parseColor("#FFFFFF");

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Does nothing unless build() has run and the window is currently showing; otherwise it
         * reports the label to the static monitor first and then closes the window.
         */
        private void dismissWithSelection(String selected) {
            if (popupWindow != null && popupWindow.isShowing()) {
                getMonitor().onSelected(selected);
                popupWindow.dismiss();
            }
        }

        /**
         * Appends 15 labels built from the first character of the parent label. For a parent
         * starting with "A", i = 0 gives "A-01班", i = 8 gives "A-09班", i = 9 gives "A-10班" and i =
         * 14 gives "A-15班". It does not clear childItems itself, so callers clear first to avoid
         * stacking batches. An empty parent label makes substring throw.
         */
        private void populateChildren(String parent) {
            String code = parent.substring(0, 1);
            generatedChildren = new ArrayList<String>();
            for (int i = 0; i < 15; ++i) {
                if (i < 9) {
                    generatedChildren.add(code + "-0" + (i + 1) + "班");
                } else {
                    generatedChildren.add(code + "-" + (i + 1) + "班");
                }
            }
            childItems.addAll(generatedChildren);
            childAdapter.notifyDataSetChanged();
            childAdapter.setSelectedPosition(-1);
        }

        /**
         * Creates the container that build() later hands to the window, so show() must run before
         * build(). parentItems must already be set, because the parent adapter is created over
         * that list.
         */
        private void buildView() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View popupView = inflater.inflate(R.layout.popup_layout, null);
            LinearLayout linearLayout = (LinearLayout) popupView.findViewById(R.id.ll);
            // Uses backgroundColor as it is at this point, so setBackgroundColorRes only takes
            // effect if called before show().
            linearLayout.setBackgroundColor(backgroundColor);
            container = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            popupView.setLayoutParams(params);
            container.addView(popupView);
            // A translucent wrapper fills the window around the inflated list layout.
            container.setBackgroundColor(Color.parseColor("#66F6F6F6"));
            parentRecycler = (RecyclerView) popupView.findViewById(R.id.rv_parent);
            childRecycler = (RecyclerView) popupView.findViewById(R.id.rv_child);
            childItems = new ArrayList<>();
            parentRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            parentRecycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            childRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            childRecycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            parentAdapter = new FilterAdapter(context, R.layout.popup_item, parentItems);
            childAdapter = new FilterAdapter(context, R.layout.popup_child_item, childItems);
            // Parent row 0 starts highlighted and the child list starts empty.
            parentAdapter.setSelectedPosition(0);
            parentRecycler.setAdapter(parentAdapter);
            childRecycler.setAdapter(childAdapter);

            parentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The first parent entry is selected directly; the others open their children
                    if (position == 0) {
                        dismissWithSelection(parentItems.get(position));
                    } else {
                        // Highlights the tapped parent and replaces the child list with that
                        // parent's generated labels.
                        parentAdapter.setSelectedPosition(position);
                        parentAdapter.notifyDataSetChanged();
                        childItems.clear();
                        populateChildren(parentItems.get(position));
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            childAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // A child tap both highlights the row and closes the popup with that label.
                    childAdapter.setSelectedPosition(position);
                    childAdapter.notifyDataSetChanged();
                    dismissWithSelection(childItems.get(position));
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void show() {
            buildView();
        }

        public FilterPopupWindow build() {
            // Wraps whatever container show() built; build() does not call show() itself.
            popupWindow = new FilterPopupWindow(context, container);

            return popupWindow;
        }

        public void setBackgroundColorRes(int colorRes){
            this.backgroundColor = context.getResources().getColor(colorRes);
        }

        public void setParentItems(List<String> parentItems){
            this.parentItems = parentItems;
        }

    }
    public interface FilterPopupMonitor{
        void onSelected(String data);
    }
    private FilterPopupWindow(Context context, View view) {
        // The window fills its parent in both directions until showAsDropDown resets its height.
        super(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(view);
        setFocusable(true);
        // A background drawable together with outside-touchable lets a touch outside the window
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }


    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            // Limit the popup to the space below the anchor
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Height is the screen height minus the anchor's bottom edge in screen coordinates.
            // For example, a 1920 px display with the anchor ending at 300 gives 1620 px. Below
            // API 24 the full-height size is kept.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
