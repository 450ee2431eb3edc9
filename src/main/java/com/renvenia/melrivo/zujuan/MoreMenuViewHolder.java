/*
 * Holds the title and icon views of one MoreMenuAdapter row; it is cached as the row's tag so that
 * recycled rows skip the view lookups.
 */
package com.renvenia.melrivo.zujuan;

import android.widget.ImageView;
import android.widget.TextView;

final class MoreMenuViewHolder {
    public TextView titleView;
    public ImageView iconView;
    final MoreMenuPopup host;

    MoreMenuViewHolder(MoreMenuPopup popup) {
        this.host = popup;
    }
}
