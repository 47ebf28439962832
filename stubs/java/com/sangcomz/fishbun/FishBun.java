// Stand-in for the FishBun image picker library (com.sangcomz.fishbun), which no reachable
// registry serves. Only the calls the app's forms make; the picking itself is left to the
// device's own picker through PickImagesActivity.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

public class FishBun {

    /** The forms read the picked images in onActivityResult under this request code. */
    static final int ALBUM_REQUEST_CODE = 27;

    private final Activity activity;
    private int maxCount;
    private int minCount;
    private String textOnNothingSelected;

    private FishBun(Activity activity) {
        this.activity = activity;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    public FishBun setImageAdapter(GlideAdapter imageAdapter) {
        return this;
    }

    public FishBun setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    public FishBun setMinCount(int count) {
        minCount = count;
        return this;
    }

    public FishBun setPickerSpanCount(int spanCount) {
        return this;
    }

    public FishBun setActionBarColor(int actionBarColor, int statusBarColor, boolean isStatusBarLight) {
        return this;
    }

    public FishBun setActionBarTitleColor(int actionBarTitleColor) {
        return this;
    }

    public FishBun setAlbumSpanCount(int portraitSpanCount, int landscapeSpanCount) {
        return this;
    }

    public FishBun setButtonInAlbumActivity(boolean isButton) {
        return this;
    }

    public FishBun setCamera(boolean isCamera) {
        return this;
    }

    public FishBun exceptGif(boolean isExcept) {
        return this;
    }

    public FishBun setReachLimitAutomaticClose(boolean isAutomaticClose) {
        return this;
    }

    public FishBun setAllViewTitle(String allViewTitle) {
        return this;
    }

    public FishBun setActionBarTitle(String actionBarTitle) {
        return this;
    }

    public FishBun textOnNothingSelected(String message) {
        textOnNothingSelected = message;
        return this;
    }

    /** Opens the picker; the result comes back to the activity under request code 27. */
    public void startAlbum() {
        Intent intent = new Intent(activity, PickImagesActivity.class);
        intent.putExtra(PickImagesActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(PickImagesActivity.EXTRA_MIN_COUNT, minCount);
        intent.putExtra(PickImagesActivity.EXTRA_NOTHING_SELECTED, textOnNothingSelected);
        activity.startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }
}
