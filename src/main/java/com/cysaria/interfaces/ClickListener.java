/*
 * Callback contract for a tap or long press on a view at an index.
 */
package com.cysaria.interfaces;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int i);
    void onLongClick(View view, int i);
}
