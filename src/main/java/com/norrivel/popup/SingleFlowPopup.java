/*
 * Builds a full-screen popup that shows groups of selectable text tags in a GridLayout, wrapping
 * each group's tags into rows of a fixed column count. A Builder collects the styling and the list
 * of groups. build() inflates the popup layout, sizes the grid from countRows() and fills it row
 * by row, and create() wraps the resulting container in a SingleFlowPopup. Tapping an unselected
 * tag stores it as the group's selection, reports its text to the shared static monitor and
 * dismisses the popup; the close icon also dismisses it. Calls must run in this order: setters,
 * build(), create(), then a show method.
 */
package com.norrivel.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.gridlayout.widget.GridLayout;

import com.norrivel.filterpopup.R;

import java.util.List;

public class SingleFlowPopup extends PopupWindow {


    /**
     * Static, so every popup shares one monitor; calling setMonitor on any instance replaces it
     * for all of them, and tag clicks read it through getMonitor().
     */
    public static SingleFlowPopupMonitor monitor;

    public static SingleFlowPopupMonitor getMonitor() {
        return monitor;
    }

    public void setMonitor(SingleFlowPopupMonitor monitor) {
        this.monitor = monitor;
    }

    public interface SingleFlowPopupMonitor {
        void onLabelSelected(String label);
    }

    private SingleFlowPopup(Context context, View contentView) {
        // -1 is MATCH_PARENT for both width and height. The empty BitmapDrawable set below gives
        // the window a non-null background, which PopupWindow needs on older platform versions
        // before outside touches can dismiss it.
        super(-1, -1);
        //设置contentView
        setContentView(contentView);
        //设置Popup是否获得焦点
        setFocusable(true);
        //设置背景
        setBackgroundDrawable(new BitmapDrawable());
        //设置点击事件是否透传
        setOutsideTouchable(true);
    }

    public static class Builder {
        public Context context;
        public int backgroundColor = Color.parseColor("#FFFFFF");
        public List<SingleFilterBean> filterBeans;
        /**
         * Set only by create(); dismissPopup() checks it for null, so closing before create() does
         * nothing.
         */
        public SingleFlowPopup popupWindow;
        /**
         * Outer wrapper made by setupGrid() with a translucent fill. It becomes the popup's
         * content view, so create() needs build() to have run first.
         */
        public LinearLayout container;
        public GridLayout gridLayout;

        public int titleTextSize = 16;
        public int itemTextSize = 16;
        public int textColor = Color.parseColor("#333333");
        public int textColorRes = R.color.color_popup;
        public int itemBackgroundRes = R.drawable.shape_circle_bg;
        /**
         * Must be set above zero before build(), because countRows(), addFilterTags() and
         * createItemParams() all divide by it or take a remainder by it.
         */
        public int columns;
        /**
         * Row cursor shared by addRows() and addFilterTags(). It starts at -1 so the first
         * increment lands on row 0, and nothing resets it, so one Builder fills one grid.
         */
        public int rowIndex = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public void setBackgroundColorRes(int backgroundColorRes) {
            // Resolved at once against the builder's context; the field stores a color int, not
            // the resource id.
            this.backgroundColor = context.getResources().getColor(backgroundColorRes);
        }

        public static void dismiss(Builder builder) {
            builder.dismissPopup();
        }

        public void setColumns(int columns) {
            this.columns = columns;
        }

        /**
         * 设置item背景
         *
         * @param itemBackgroundRes
         */
        public void setItemBackgroundRes(int itemBackgroundRes) {
            this.itemBackgroundRes = itemBackgroundRes;
        }

        /**
         * 设置itemTextColor
         *
         * @param textColorRes
         */
        public void setTextColorRes(int textColorRes) {
            this.textColorRes = textColorRes;
        }

        /**
         * 设置item字体大小
         *
         * @param itemTextSize
         */
        public void setItemTextSize(int itemTextSize) {
            this.itemTextSize = itemTextSize;
        }

        /**
         * 设置labe字体颜色
         *
         * @param textColor
         */
        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        /**
         * 设置标题字体大小
         *
         * @param titleTextSize
         */
        public void setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
        }

        /**
         * 构建弹窗布局
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void build() {
            //创建grid布局 同时一次生成容器和布局管理器
            setupGrid(countRows(), columns);
            // setupGrid() has just created gridLayout with the row count from countRows().
            // addRows() must follow the same row numbering, or tags would land past the declared
            // rows.
            addRows();
        }

        public SingleFlowPopup create() {
            // A missing or empty list shows the exception message as a toast and returns null
            // instead of a popup, so callers must check the result.
            if (filterBeans == null || filterBeans.size() == 0) {
                try {
                    throw new Exception("没有筛选标签");
                } catch (Exception e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    return null;
                }
            }
            //生成popwindow
            popupWindow = new SingleFlowPopup(context, container);
            return popupWindow;
        }

        /**
         * 初始化容器和布局管理器
         *
         * @param rows 布局管理器行数
         * @param columns 布局管理器列数
         */
        private void setupGrid(int rows, int columns) {
            // Inflated with no parent and wrapped in a new LinearLayout with match-parent params,
            // so the content fills the window while the inner ll carries the configured background
            // color.
            View view = LayoutInflater.from(context).inflate(R.layout.single_flow_pop, null);
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
            gridLayout = (GridLayout) view.findViewById(R.id.grid_layout);
            ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);

            ll.setBackgroundColor(backgroundColor);
            container = new LinearLayout(context);
            LinearLayout.LayoutParams ll2 =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(ll2);
            container.addView(view);
            container.setBackgroundColor(Color.parseColor("#66F6F6F6"));
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(Builder.this);
                }
            });

            // Horizontal orientation with explicit row and column counts; each tag added later
            // gets explicit row and column specs from createItemParams().
            gridLayout.setOrientation(GridLayout.HORIZONTAL);
            gridLayout.setRowCount(rows);
            gridLayout.setColumnCount(columns);
            int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
            gridLayout.setPadding(padding, padding, padding, padding);
        }

        /**
         * 一次性添加所有行
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        private void addRows() {
            // Each group first takes one row of its own (the increment below), and then
            // addFilterTags() advances through its tag rows. With 3 columns and groups of 7 and 2
            // tags, the rows used are 0 and 1-3, then 4 and 5.
            for (int i = 0; i < filterBeans.size(); i++) {
                rowIndex++;

                GridLayout.Spec columnSpec = GridLayout.spec(0, columns);
                GridLayout.Spec rowSpec = GridLayout.spec(rowIndex);

                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
                layoutParams.width = GridLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
                addFilterTags(filterBeans.get(i), i);
            }
        }

        /**
         * 设置筛选标签行列数
         *
         * @return
         */
        private int countRows() {
            int rowCount = 0;
            for (SingleFilterBean bean : filterBeans) {
                rowCount++;
                int modeSize = bean.getTableModes().size();
                // Each group adds one row plus the ceiling of its tag count over columns. For 7
                // tags and 3 columns the count rises by 1 + 2 + 1 = 4, and an empty group adds
                // just 1.
                rowCount = (modeSize % columns > 0) ? (rowCount + (modeSize / columns) + 1) : (rowCount + (modeSize / columns));
            }
            return rowCount;
        }

        /**
         * 添加单个筛选标签
         *
         * @param filterBean 每条筛选条目实体bean
         * @param index 当前条目索引
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        private void addFilterTags(SingleFilterBean filterBean, int index) {
            // Each tag index that is a multiple of columns starts a new row, so with 3 columns the
            // indexes 0, 3 and 6 move rowIndex forward and the rest share the current row. The
            // column is index % columns, computed in createItemParams().
            List<SingleFilterBean.TableMode> tableModes = filterBean.getTableModes();
            for (int i = 0; i < tableModes.size(); i++) {
                if (i % columns == 0) {
                    // 新增行
                    rowIndex++;
                }
                SingleFilterBean.TableMode tableMode = tableModes.get(i);
                //创建标签
                TextView textView = new TextView(context);
                //设置标签参数
                textView.setTextSize(itemTextSize);
                // A color state list is used so the text color can follow the selected state set
                // below.
                textView.setTextColor(context.getResources().getColorStateList(textColorRes));
                textView.setBackgroundDrawable(context.getResources().getDrawable(itemBackgroundRes));
                textView.setSingleLine(true);
                textView.setGravity(Gravity.CENTER);
                textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                int tbPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
                int lrPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
                textView.setPadding(lrPadding, tbPadding, lrPadding, tbPadding);

                //创建标签到布局管理器中
                gridLayout.addView(textView, createItemParams(i, rowIndex));
                //设置标签数据
                textView.setText(tableMode.label);
                //设置选中态标签
                if (tableModes.get(i) == filterBean.getTableMode()) {
                    // The match is by reference against the group's stored TableMode, so only that
                    // exact object starts out selected, not an equal copy.
                    textView.setSelected(true);
                }
                //Item 子条目的点击时间
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the already selected tag does nothing. Any other tag becomes the
                        // group's TableMode, is marked selected, has its text sent to the monitor,
                        // and then closes the popup.
                        if (tableMode != filterBean.getTableMode()) {
                            //修改tableModel为选中item
                            filterBean.setTableMode(tableMode);
                            //设置选中状态
                            textView.setSelected(true);
                            //获取标签的文本数据
                            String labelText = textView.getText().toString();
                            String msg = "labelText--->" + labelText;

                            //监听选中item的标签数据
                            getMonitor().onLabelSelected(labelText);
                            // dismiss is the Builder's static helper, which does nothing unless
                            // create() produced a popup that is showing.
                            dismiss(Builder.this);
                        }
                    }
                });
            }
        }

        /**
         * 创建标签到Grid布局管理器的布局参数
         *
         * @param columnIndex 列索引
         * @param rowIndex 行索引
         * @return 布局参数
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        private GridLayout.LayoutParams createItemParams(int columnIndex, int rowIndex) {
            // Both specs carry weight 1.0 and the width is 0, so GridLayout splits each row's
            // spare width equally among the columns instead of sizing tags to their text.
            GridLayout.Spec rowSpec = GridLayout.spec(rowIndex, 1.0f);
            GridLayout.Spec columnSpec = GridLayout.spec((columnIndex % columns), 1.0f);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
            layoutParams.width = 0;
            layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
            //设置底部间距
            if (columns == 3) {
                // Margins are set only for 3 or 4 columns; any other count leaves all margins at
                // zero.
                layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
                if (columnIndex % columns == 0) {
                    layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
                    layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
                } else if ((columnIndex + 1) % columns == 0) {
                    layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
                } else {
                    layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
                }
            } else if (columns == 4) {
                layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_16);
                // For 4 columns, index 0 gets a left margin of dp_10 and a right margin of dp_20,
                // and index 3 (since 3 + 1 is a multiple of 4) gets a right margin of dp_10.
                // Indexes 1 and 2 get a right margin of dp_20, and index 5 lands in column 1 and
                // takes that middle case.
                if (columnIndex % columns == 0) {
                    layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                    layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
                } else if ((columnIndex + 1) % columns == 0) {
                    layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                } else {
                    layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
                }
            }
            return layoutParams;
        }

        /**
         * 关闭弹窗
         */
        private void dismissPopup() {
            // Does nothing before create() or when the popup is already closed.
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

        public void setFilterBeans(List<SingleFilterBean> filterBeans) {
            this.filterBeans = filterBeans;
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API level 24 the height is set to the space below the anchor's visible bottom: with
        // a 1920 px display and an anchor ending at y 400, the popup becomes 1520 px tall. Lower
        // levels keep the MATCH_PARENT height from the constructor.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
