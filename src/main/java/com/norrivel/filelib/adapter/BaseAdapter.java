/*
 * Subclasses supply only bindItem. onCreateViewHolder inflates layoutId for each row, and
 * onBindViewHolder binds the item, then sets the tap and long-press listeners. Those listeners
 * report to whichever OnItemClickListener is set at the moment of the event, not at bind time.
 */
package com.norrivel.filelib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Inflates every row from one layout, leaves binding to bindItem and reports a tap or a long
 * press on a row with its position.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {
	public Context context;
	public int layoutId;
	public List<T> data;
	public OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		void setOnClickListener(View view, int position);

		void setOnLongClickListener(View view, int position);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View itemView) {
			super(itemView);
		}

		@SuppressWarnings("unchecked")
		public <V extends View> V getView(int viewId) {
			// findViewById runs on every call; nothing is cached here.
			return (V) itemView.findViewById(viewId);
		}
	}

	public BaseAdapter(Context context, int layoutId, List<T> data) {
		this.context = context;
		this.layoutId = layoutId;
		this.data = data;
	}

	public void setData(List<T> data) {
		// No notify call happens here; the caller must notify the adapter after swapping the list.
		this.data = data;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public abstract void bindItem(ViewHolder holder, T item, int position);

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// Listeners are set again on every bind, replacing those of the row's previous item.
		bindItem(holder, data.get(position), position);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					// The position is read at tap time because rows can move after binding;
					// RecyclerView gives NO_POSITION (-1) while the row is being removed.
					onItemClickListener.setOnClickListener(v, holder.getAdapterPosition());
				}
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.setOnLongClickListener(v, holder.getAdapterPosition());
				}
				// Returning true consumes the long press, so no tap follows it.
				return true;
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list shows as zero rows.
		return data == null ? 0 : data.size();
	}
}
