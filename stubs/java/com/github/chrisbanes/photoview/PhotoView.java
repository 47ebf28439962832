// Stand-in for the PhotoView library (com.github.chrisbanes.photoview), which no reachable
// registry serves: a plain image view for the full-size image pages; zooming is not rebuilt.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
