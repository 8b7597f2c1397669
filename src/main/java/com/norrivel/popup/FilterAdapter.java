/*
 * Binds strings to rows that each hold one text view, and highlights at most one row: the one at
 * selectedPosition.
 */
package com.norrivel.popup;

import android.content.Context;
import android.graphics.Color;

import com.norrivel.filterpopup.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FilterAdapter extends CommonAdapter<String> {

    /**
     * -1 matches no row, so nothing is highlighted; a new value only shows after the owner
     * refreshes the adapter.
     */
    public int selectedPosition = -1;

    public FilterAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, String s, int position) {
        holder.setText(R.id.tv_des, s);
        // Only the row at selectedPosition gets R.color.press and the extra setBackgroundRes call.
        if (position == selectedPosition) {
            holder.setTextColorRes(R.id.tv_des, R.color.press);
            holder.setBackgroundRes(R.id.tv_des, R.color.normal);
        } else {
            holder.setTextColorRes(R.id.tv_des, R.color.normal);
            // The other rows get a clear background, so a recycled row does not keep an earlier
            // highlight.
            holder.setBackgroundColor(R.id.tv_des, Color.TRANSPARENT);
        }

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
