/*
 * Implementers must write both methods, since neither has a default body.
 */
package com.norrivel.swiperefreshrecyclerview;

import android.view.View;

/**
 * BaseAdapter reports a tap on a row through setOnClickListener and a long press through
 * setOnLongClickListener, each with the row's view and its position.
 */
public interface OnItemClickListener {

    void setOnClickListener(View itemView, int position);

    void setOnLongClickListener(View itemView, int position);
}
