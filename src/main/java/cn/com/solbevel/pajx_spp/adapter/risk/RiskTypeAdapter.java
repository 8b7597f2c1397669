/*
 * Backs a spinner of type names. The closed spinner shows the chosen text in grey in a custom
 * layout. The open drop-down uses the platform's simple drop-down row and marks the row at
 * selectedIndex with a primary background and white text.
 */
package cn.com.solbevel.pajx_spp.adapter.risk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.com.solbevel.pajx_spp.R;

import org.jetbrains.annotations.NotNull;

public class RiskTypeAdapter extends ArrayAdapter<String> {

    public Context context;
    public String[] items;
    /**
     * Starts at 0, so the first drop-down row is highlighted until setSelectedIndex is called.
     * Setting it does not redraw views already built.
     */
    public int selectedIndex;

    public RiskTypeAdapter(Context context, String[] items) {
        super(context, R.layout.spinner_risk_type_item, items);
        this.context = context;
        this.items = items;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NotNull ViewGroup parent) {
        // A given convertView is reused, so each branch below sets both background and text color
        // to overwrite what an earlier position left.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(items[position]);
        textView.setTextColor(context.getResources().getColor(R.color.colorGrey3));
        if (position == selectedIndex) {
            textView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            textView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            textView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            textView.setTextColor(context.getResources().getColor(R.color.colorGrey3));
        }

        return convertView;
    }

    @NotNull
    @Override
    public View getView(int position, View convertView, @NotNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_risk_type_item, parent, false);
        }
        // Text comes from the same array handed to the superclass, so position indexes items
        // directly.
        TextView textView = convertView.findViewById(R.id.tv_spinner);
        textView.setText(items[position]);
        textView.setTextColor(context.getResources().getColor(R.color.colorGrey3));

        return convertView;
    }

}
