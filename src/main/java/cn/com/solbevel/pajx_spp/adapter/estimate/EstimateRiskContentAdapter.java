/*
 * Shows a flat list of content entries as either header rows (title, grey9) or item rows
 * (description, grey6), chosen per entry by its view_type. getItemViewType maps view_type to a row
 * type, onCreateViewHolder picks the holder class from that type, and onBindViewHolder picks which
 * text to show from the holder class. Both row kinds inflate estimate_content_item and use its
 * tv_des view.
 */
package cn.com.solbevel.pajx_spp.adapter.estimate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.bean.estimate.EstimateContentBean;

import java.util.List;

public class EstimateRiskContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<EstimateContentBean> items;
    /**
     * Row type for headers. It is 0, the same value RecyclerView.Adapter's default getItemViewType
     * returns.
     */
    public final int headViewType = 0;

    public EstimateRiskContentAdapter(Context context, List<EstimateContentBean> items) {
        super();
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this call throw.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        EstimateContentBean estimateContentBean = items.get(position);
        // view_type 0 maps to 0 and view_type 1 maps to 1. Any other value falls through to super,
        // which returns 0, so it is also drawn as a header. For example, view_type 2 gives type 0,
        // a HeadViewHolder and the entry's title.
        if (estimateContentBean.getView_type() == 0) {
            return headViewType;
        } else if (estimateContentBean.getView_type() == 1) {
            return 1;
        }
        return super.getItemViewType(position);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        EstimateContentBean estimateContentBean = items.get(position);
        // The holder class, not the entry, decides which text is used. Any holder that is not a
        // HeadViewHolder is cast to ItemViewHolder.
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).tvTitle.setText(estimateContentBean.getTitle());
            ((HeadViewHolder) holder).tvTitle.setTextColor(context.getResources().getColor(R.color.colorGrey9));
        } else {
            ((ItemViewHolder) holder).tvDes.setText(estimateContentBean.getDes());
            ((ItemViewHolder) holder).tvDes.setTextColor(context.getResources().getColor(R.color.colorGrey6));

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Every type other than 0 gets an ItemViewHolder, even though the layout is the same for
        // both kinds.
        if (viewType == headViewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.estimate_content_item, parent, false);
            return new HeadViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.estimate_content_item, parent, false);
            return new ItemViewHolder(view);
        }
    }

    /**
     * Header row holder. ButterKnife.bind in its constructor fills tvTitle before onBindViewHolder
     * reads it.
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_des)
        public TextView tvTitle;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Item row holder. Its tvDes field is bound from the same tv_des id that the header holder
     * uses.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_des)
        public TextView tvDes;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
