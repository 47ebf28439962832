// Stand-in for the FishBun image picker library: the picker screen. It hands the choice to the
// device's own image picker and returns the picked Uris under "intent_path", as the forms read them.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

public class PickImagesActivity extends Activity {

    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_MIN_COUNT = "min_count";
    static final String EXTRA_NOTHING_SELECTED = "text_on_nothing_selected";
    private static final int PICK_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened once; after a recreation the device picker's answer is still on its way.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 0);
        ArrayList<Uri> path = new ArrayList<>();
        // Several picks come as ClipData, a single one as the data Uri; beyond the max count they are dropped.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount() && path.size() < maxCount; i++) {
                path.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            path.add(data.getData());
        }
        if (path.size() < getIntent().getIntExtra(EXTRA_MIN_COUNT, 0)) {
            Toast.makeText(this, getIntent().getStringExtra(EXTRA_NOTHING_SELECTED), Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", path));
        }
        finish();
    }
}
