/*
 * Feeds a ListView with one row per Objectsiteid, showing its site id in the single_item layout.
 * The list is held by reference, so a caller that edits it must call notifyDataSetChanged for the
 * rows to change. getItemId is simply the position.
 */
package com.weldazo.njwelly.MyStock;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldazo.njwelly.R;

import java.util.List;

public class AdapterSiteid extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Objectsiteid> categoryList;

    public AdapterSiteid(Context context, List<Objectsiteid> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The inflater is fetched on the first getView and reused for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused as-is and only new rows are inflated, with no parent; the text
        // is set on both kinds below.
        if (convertView == null)

            convertView = inflater
                    .inflate(R.layout.single_item, null);

        TextView name = convertView.findViewById(R.id.site);
        name.setText(categoryList.get(position).getSiteid());

        return convertView;
    }
}
