package com.cysaria.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.cysaria.R;
import com.cysaria.common.FullImageViewAdaptor;

import java.util.ArrayList;

/**
 * Full-size pager over the images an adaptor sends, opened at the tapped one. With value "1" each
 * page also shows its date and description.
 */
public class ImageFullView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        }
        Intent intent = getIntent();
        // The adaptors send the position as a String.
        String position = intent.getStringExtra("position");
        String value = intent.getStringExtra("value");
        ArrayList<String> arrayListImages = intent.getStringArrayListExtra("arrayListImages");
        // Only sent with value "1"; otherwise these are null and the pager never reads them.
        ArrayList<String> arrayListImagesDates = intent.getStringArrayListExtra("arrayListImagesDates");
        ArrayList<String> arrayListImagesDescription = intent.getStringArrayListExtra("arrayListImagesDescription");
        ViewPager viewPagerFullImage = findViewById(R.id.viewPagerFullImage);
        viewPagerFullImage.setAdapter(new FullImageViewAdaptor(this, arrayListImages, position, arrayListImagesDescription, arrayListImagesDates, value));
        viewPagerFullImage.setCurrentItem(Integer.parseInt(position));
    }
}
