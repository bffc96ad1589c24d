/*
 * Backs the calculation method list with eight fixed strings loaded from resources. The row at
 * selectedIndex gets the selection text colour and every other row the normal one. Rows are
 * recycled by keeping an ItemViewHolder as the view's tag.
 */
package com.elbedor.muslim.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbedor.muslim.R;

import java.util.ArrayList;
import java.util.List;

public class CalculationMethodAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    private int selectedIndex;

    public CalculationMethodAdapter(Context context) {
        items = new ArrayList<>();
        // -1 matches no position, so no row is highlighted until setSelectedIndex is called.
        selectedIndex = -1;
        this.context = context;
        items.add(context.getResources().getString(R.string.set_calculation_method_1));
        items.add(context.getResources().getString(R.string.set_calculation_method_2));
        items.add(context.getResources().getString(R.string.set_calculation_method_3));
        items.add(context.getResources().getString(R.string.set_calculation_method_4));
        items.add(context.getResources().getString(R.string.set_calculation_method_5));
        items.add(context.getResources().getString(R.string.set_calculation_method_6));
        items.add(context.getResources().getString(R.string.set_calculation_method_7));
        items.add(context.getResources().getString(R.string.set_calculation_method_8));
    }

    public String getItem(int i) {
        // Out-of-range positions return null instead of throwing; for example, getItem(8) with
        // eight items gives null.
        return i < 0 || getCount() <= i ? null : items.get(i);
    }

    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    public void setSelectedIndex(int idx) {
        selectedIndex = idx;
    }


    public int getCount() {
        return items.size();
    }

    /**
     * Holds a row's views so a recycled row skips the findViewById lookups.
     */
    public static class ItemViewHolder {
        public TextView label;
        public ImageView check;

        public ItemViewHolder() {
            super();
        }
    }


    public android.view.View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        if (getCount() != 0) {
            ItemViewHolder holder = null;
            if (convertView == null) {
                holder = new ItemViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_set_calculate_methods, null);
                holder.label = (TextView) view.findViewById(R.id.item_lable);
                holder.check = (ImageView) view.findViewById(R.id.item_check);
                // The position is stored as the label's tag and rewritten on reuse, so it matches
                // the row currently shown.
                holder.label.setTag(Integer.valueOf(position));
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ItemViewHolder) convertView.getTag();
                holder.label.setTag(Integer.valueOf(position));
            }

            // The check image is hidden on every bind; the selection shows only through the text
            // colour.
            holder.check.setVisibility(View.INVISIBLE);
            String item = items.get(position);
            holder.label.setText(item);

            // The colour is set in both branches so a recycled row never keeps the highlight of
            // its previous position.
            if (selectedIndex == position) {
                holder.label.setTextColor(context.getResources().getColor(R.color.calculation_method_text_select_color));
            } else {
                holder.label.setTextColor(context.getResources().getColor(R.color.calculation_method_text_color));
            }
        }
        // Returns null when there are no items.
        return view;
    }
}
