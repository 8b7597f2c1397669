/*
 * Builds status screens for the empty, error and service-failure states on top of a StateLayout.
 * Each show method inflates the configured layout against the content's parent, fills in its
 * message text and swaps it in for whatever is shown now; reset puts the original content back.
 * The three layout ids default to app resources and are replaced together through setShowLayout. A
 * replacement layout must contain the same child ids that the show methods look up.
 */
package cn.com.solbevel.pajx_spp.ui.view.statelayout;

import android.view.View;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;

public class StateLayoutHelper {
    public StateLayout stateLayout;

    public int status_empty = R.layout.status_empty;
    public int state_error = R.layout.state_error;
    public int state_net_disable = R.layout.state_net_disable;

    public StateLayoutHelper(View contentView) {
        this(new StateLayout(contentView));
    }

    public StateLayoutHelper(StateLayout stateLayout) {
        this.stateLayout = stateLayout;
    }

    public void reset() {
        stateLayout.resetView();
    }

    public void setShowLayout(int status_empty, int state_error, int state_net_disable) {
        this.status_empty = status_empty;
        this.state_error = state_error;
        this.state_net_disable = state_net_disable;
    }


    /**
     * Each call inflates a new view; the status view shown before is removed, not reused.
     */
    public void showEmpty(String msg) {
        View emptyView = stateLayout.inflaterView(status_empty);
        TextView tvTitle = emptyView.findViewById(R.id.tv_status_title);
        tvTitle.setText(msg);
        stateLayout.showLayout(emptyView);
    }

    public void showError(String msg) {
        View emptyView = stateLayout.inflaterView(state_error);
        TextView tvTitle = emptyView.findViewById(R.id.tv_status_title);
        tvTitle.setText(msg);
        stateLayout.showLayout(emptyView);
    }

    /**
     * The listener is installed as a click listener on the refresh text, not as a long-click
     * listener.
     */
    public void showServiceError(String msg, View.OnClickListener onLongClickListener) {
        View disableView = stateLayout.inflaterView(state_net_disable);
        TextView tvMsg = disableView.findViewById(R.id.tv_msg);
        tvMsg.setText(msg);
        TextView tvRefresh = disableView.findViewById(R.id.tv_refresh);

        // With a null listener the refresh text is hidden but keeps its space, because INVISIBLE
        // still takes part in layout.
        if (onLongClickListener != null) {
            tvRefresh.setVisibility(View.VISIBLE);
            tvRefresh.setOnClickListener(onLongClickListener);
        } else {
            tvRefresh.setVisibility(View.INVISIBLE);
        }

        stateLayout.showLayout(disableView);
    }

}
