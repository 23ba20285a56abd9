package com.syrarex.rcclient.gui.stickylist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Items whose getHeaderId values are equal share one header. getHeaderView receives an item
 * position, not a header id.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * Give the user a chance to create their own header view.
     * 
     * @param position
     * @param convertView
     * @param parent
     * @return View corresponding to header of section.
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Get a long that maps the header of this item.
     * the long is only used for comparison
     * @param position
     * @return long corresponding to group. 
     */
    public long getHeaderId(int position);
}
