/*
 * Callback contract reporting a click on the item at a position.
 */
package com.cysaria.interfaces;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View Caller, int position);
}
