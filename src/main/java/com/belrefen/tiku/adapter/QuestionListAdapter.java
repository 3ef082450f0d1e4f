/*
 * List adapter that shows ItemMeta entries as rows with a description and a "label(code)" line,
 * using the tk_paper_list_item layout and the custom list selector background. setItems only swaps
 * the list, so callers have to notify the adapter themselves. getCount and getItem treat a list
 * that was never set as empty. Rows are recycled through a QuestionListViewHolder stored as each
 * row's tag.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.tiku.R;
import com.belrefen.tiku.model.ItemMeta;

import java.util.ArrayList;

public class QuestionListAdapter extends BaseAdapter {
    private ArrayList items;
    /**
     * This is a field, not a local, so it holds the holder of the row getView bound last.
     */
    QuestionListViewHolder holder;
    private Context context;

    public QuestionListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row caches its child views in a holder tag, and a recycled row reuses them without
        // new lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.tk_paper_list_item, null);
            holder = new QuestionListViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.component_indicator_tv);
            holder.container = (LinearLayout) convertView.findViewById(R.id.slide_out_container);
            holder.countView = (TextView) convertView.findViewById(R.id.times);
            convertView.setTag(holder);
        } else {
            holder = (QuestionListViewHolder) convertView.getTag();
        }
        holder.titleView.setText(((ItemMeta) items.get(position)).getDescription());
        holder.container.setBackgroundResource(R.drawable.custom_listview_selector);
        // The label is trimmed and the code added in brackets, so label "Unit 2 " with code 5
        // shows "Unit 2(5)". A null label throws.
        holder.countView.setText(((ItemMeta) items.get(position)).getLabel().trim() + "(" + ((ItemMeta) items.get(position)).getCode() + ")");
        return convertView;
    }
}
