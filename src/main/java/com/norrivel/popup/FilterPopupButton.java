/*
 * Turns a button into a dropdown filter. A click opens a full-screen popup holding a parent list
 * and a child list that shows the entries of the tapped parent. Choosing a child, or the first
 * parent, sets that text on the button, reports it to the monitor and closes the popup. setData
 * must be called first, since it builds the lists and installs the click handler.
 * setPopupButtonMonitor must be called before any selection, since selectItem calls the monitor
 * directly. The button takes its press background and icon while the popup shows, and returns to
 * normal on dismissal.
 */
package com.norrivel.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrivel.filterpopup.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义可复用的下拉筛选按钮
 */
public class FilterPopupButton extends AppCompatButton implements PopupWindow.OnDismissListener{

    /**
     * Receives the text of the item chosen in the popup.
     */
    public interface PopupButtonMonitor{

        void onItemSelected(String value);
    }

    public LayoutInflater inflater;

    public PopupButtonMonitor monitor;

    /**
     * The four style resources come from XML attributes; -1 means the attribute was absent, and
     * that style step is skipped.
     */
    public int normalBackgroundRes;

    public int pressBackgroundRes;

    public int normalIconRes;

    public int pressIconRes;

    /**
     * Padding is captured at construction and reapplied after each background change.
     */
    public int paddingTop;

    public int paddingLeft;

    public int paddingBottom;

    public int paddingRight;

    public int screenWidth;

    public int screenHeight;

    /**
     * One entry per row of the parent list; each position also indexes childItemsByParent.
     */
    public List<String> parentItems;

    /**
     * Must hold a child list for every parent position, since a parent click reads the entry at
     * its own position.
     */
    public List<List<String>> childItemsByParent;

    /**
     * The child adapter's own list, refilled in place on each parent click so the adapter keeps
     * the same reference; it stays empty until a parent is tapped.
     */
    public List<String> childItems;

    public Context context;

    public RecyclerView parentRecyclerView;

    public RecyclerView childRecyclerView;

    /**
     * Created on the first click and reused after that.
     */
    public PopupWindow popupWindow;

    public FilterAdapter parentAdapter;

    public FilterAdapter childAdapter;

    /**
     * Uses inflater, which every constructor sets.
     */
    private void initPopup(){
        View popupLayout = inflater.inflate(R.layout.popup_layout, null);
        parentRecyclerView = (RecyclerView) popupLayout.findViewById(R.id.rv_parent);
        childRecyclerView = (RecyclerView) popupLayout.findViewById(R.id.rv_child);
        childItems = new ArrayList<>();

        parentRecyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false));
        parentRecyclerView.addItemDecoration(new DividerItemDecoration(context,DividerItemDecoration.VERTICAL));
        childRecyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false));
        childRecyclerView.addItemDecoration(new DividerItemDecoration(context,DividerItemDecoration.VERTICAL));
        parentAdapter = new FilterAdapter(context,R.layout.popup_item, parentItems);
        childAdapter = new FilterAdapter(context,R.layout.popup_item, childItems);
        // The first parent row starts highlighted, though the child list stays empty until a
        // parent is tapped.
        parentAdapter.setSelectedPosition(0);
        parentRecyclerView.setAdapter(parentAdapter);
        childRecyclerView.setAdapter(childAdapter);
        setupClick(popupLayout);

        parentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The first parent entry counts as a choice of its own and closes the popup at
                // once; the highlight and child list are still updated below.
                if (position == 0){
                    FilterPopupButton.this.setText(parentItems.get(position));
                    selectItem(parentItems.get(position));
                }

                parentAdapter.setSelectedPosition(position);
                parentAdapter.notifyDataSetChanged();
                childItems.clear();
                childItems.addAll(childItemsByParent.get(position));
                childAdapter.notifyDataSetChanged();
                childAdapter.setSelectedPosition(-1);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        childAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                childAdapter.setSelectedPosition(position);
                childAdapter.notifyDataSetChanged();
                FilterPopupButton.this.setText(childItems.get(position));
                selectItem(childItems.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void loadAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.popupbtn);

        normalBackgroundRes = typedArray.getResourceId(R.styleable.popupbtn_normalBg, -1);

        pressBackgroundRes = typedArray.getResourceId(R.styleable.popupbtn_pressBg,-1);

        normalIconRes = typedArray.getResourceId(R.styleable.popupbtn_normalIcon,-1);

        pressIconRes = typedArray.getResourceId(R.styleable.popupbtn_pressIcon,-1);

        // The TypedArray is recycled as soon as the four ids are read.
        typedArray.recycle();

    }

    private void initDimensions(Context context){

        paddingTop = this.getPaddingTop();

        paddingLeft = this.getPaddingLeft();

        // Right padding is set to 20 instead of being read from the view.
        paddingRight = 20;

        paddingBottom = this.getPaddingBottom();
        WindowManager windowManager=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The screen size sets the popup size and the list height used in setupClick.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        applyNormalStyle();

    }

    private void applyPressStyle(){
        if (pressBackgroundRes != -1){
            setBackgroundResource(pressBackgroundRes);
            // Setting a background resource can replace the padding with the drawable's own, so
            // the saved padding is applied again.
            setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
        }

        if (pressIconRes != -1){
            Drawable drawable = getResources().getDrawable(pressIconRes);
            // setCompoundDrawables draws with the drawable's bounds, so they are first set to its
            // minimum size; the icon goes on the right side.
            drawable.setBounds(0, 0,  drawable.getMinimumWidth(),drawable.getMinimumHeight());
            this.setCompoundDrawables(null,null,drawable,null);
        }
    }

    private void applyNormalStyle(){
        if (normalBackgroundRes != -1){
            setBackgroundResource(normalBackgroundRes);
            setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
        }

        if (normalIconRes != -1){
            Drawable drawable = getResources().getDrawable(normalIconRes);
            drawable.setBounds(0, 0,  drawable.getMinimumWidth(),drawable.getMinimumHeight());
            this.setCompoundDrawables(null,null,drawable,null);
        }
    }


    public void selectItem(String item){
        // Acts only while the popup is showing; dismissing it triggers onDismiss, which restores
        // the normal style.
        if (popupWindow != null && popupWindow.isShowing()){
            monitor.onItemSelected(item);
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        applyNormalStyle();
    }

    public void setupClick(final View targetView){
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow == null){
                    LinearLayout ll_popup = new LinearLayout(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    // The lists' container takes 60 percent of the screen height, for example 1152
                    // of 1920 pixels. The rest of the full-screen wrapper shows the dim background
                    // and closes the popup when tapped.
                    params.height = (int)(screenHeight * 0.6);
                    targetView.setLayoutParams(params);
                    ll_popup.addView(targetView);

                    ll_popup.setBackgroundColor(Color.argb(60, 0, 0, 0));
                    popupWindow = new FixPopupWindow(ll_popup, screenWidth, screenHeight);
                    popupWindow.setFocusable(true);
                    // With a background drawable and outside touch enabled, touches outside the
                    // window dismiss it.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setOutsideTouchable(true);
                    // Every way of dismissing leads back to onDismiss, so the normal style always
                    // returns.
                    popupWindow.setOnDismissListener(FilterPopupButton.this);
                    ll_popup.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                }
                applyPressStyle();
                // dropdown style
                popupWindow.showAsDropDown(FilterPopupButton.this);
            }
        });

    }

    public void setData(List<String> parentItems, List<List<String>> childItems){
        this.parentItems = parentItems;
        this.childItemsByParent = childItems;
        // Builds the popup content and installs the click handler, so a click before this call
        // does nothing.
        initPopup();
    }

    public void setPopupButtonMonitor(PopupButtonMonitor monitor){
        this.monitor = monitor;

    }

    /**
     * Sets inflater and the screen size; the icon and background attributes stay absent.
     */
    public FilterPopupButton(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        loadAttributes(context,null);
        initDimensions(context);
    }

    public FilterPopupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        loadAttributes(context,attrs);
        initDimensions(context);
    }

    public FilterPopupButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
        loadAttributes(context,attrs);
        initDimensions(context);
    }

}
