/*
 * Feeds a list of SeekOption entries to a list view, one row per option, inflating the rmlist_item
 * layout for new rows and reusing recycled ones. Each row is filled by an AdvSearchHolder, which
 * is rebuilt on every call and stored as the row's tag.
 */
package com.syrarex.rcclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.syrarex.rcclient.R;
import com.syrarex.rcclient.model.SeekOption;

import java.util.List;

public class AdvSearchAdapter extends BaseAdapter {
    private Context context;

    private List<SeekOption> options;

    private AdvSearchHolder aSearchHolder;

    public AdvSearchAdapter(Context context, List<SeekOption> options) {

        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list rather than failing.
        return options == null ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.rmlist_item, null);
        } else {
            convertView = (RelativeLayout) convertView;
        }

        // A fresh holder is built for every row, so the tag set below is not read back by this
        // adapter.
        aSearchHolder = new AdvSearchHolder(convertView);
        aSearchHolder.setContentView(options.get(position));
        convertView.setTag(aSearchHolder);
        return convertView;
    }

}
