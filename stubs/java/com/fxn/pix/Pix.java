// Stand-in for the Pix image picker library (com.fxn.pix), which no reachable registry serves.
// Only the calls AddImagesScreen makes; the picking is left to the device's own picker.
package com.fxn.pix;

import android.app.Activity;
import android.content.Intent;

public class Pix {

    /** Key of the String ArrayList of picked image file paths in the result. */
    public static final String IMAGE_RESULTS = "image_results";

    /** Picks one image whatever the count; the result comes back under requestCode. */
    public static void start(Activity context, int requestCode, int count) {
        context.startActivityForResult(new Intent(context, PickImageActivity.class), requestCode);
    }
}
