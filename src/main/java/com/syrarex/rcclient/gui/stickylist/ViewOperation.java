package com.syrarex.rcclient.gui.stickylist;

import android.view.View;

/**
 * Holds a view together with whether it is to be removed or added.
 */
public class ViewOperation {
    /**
     * Package-private and not final, so code in this package can change them.
     */
    View view;
    boolean remove;
    public ViewOperation(View view, boolean remove) {
        this.view = view;
        this.remove = remove;
    }
}
