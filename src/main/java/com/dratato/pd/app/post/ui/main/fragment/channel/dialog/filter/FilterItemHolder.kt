package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.filter

import app.model.FilterItem

/**
 * Holds one FilterItem; bind may run again whenever the item's state changes, so it must redraw
 * from data alone.
 */
abstract class FilterItemHolder(val data: FilterItem) {

    // Shows the current state of data in the holder's views.
    abstract fun bind()

}
