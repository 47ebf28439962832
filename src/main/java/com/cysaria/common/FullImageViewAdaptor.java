/*
 * Feeds a ViewPager of zoomable full-screen images. For each page it inflates image_view, loads
 * the image at that index with Picasso into a PhotoView and adds the page to the container,
 * removing it again in destroyItem. When value is "1" the page also shows the date and description
 * at the same index from two parallel lists. Otherwise it hides the postedDateDummy layout and the
 * description.
 */
package com.cysaria.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.cysaria.R;
import com.cysaria.ui.ImageFullView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FullImageViewAdaptor extends PagerAdapter{
    private Context mContext;
    private ArrayList arrayListImages;
    private ArrayList<String> arrayListImagesDescription;
    private ArrayList<String> arrayListImagesDates;
    String value;


    /**
     * position must parse as a decimal integer, or Integer.parseInt throws NumberFormatException
     * here.
     */
    public FullImageViewAdaptor(ImageFullView imageFullView, ArrayList arrayListImages, String position, ArrayList<String> arrayListImagesDescription, ArrayList<String> arrayListImagesDates, String value) {
        this.arrayListImages = arrayListImages;
        this.arrayListImagesDescription = arrayListImagesDescription;
        this.arrayListImagesDates = arrayListImagesDates;
        mContext = imageFullView;
        positions = Integer.parseInt(position);
        this.value = value;
    }

    private int positions;

    @Override
    public int getCount() {
        return arrayListImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key object returned by instantiateItem is the page view itself, so an identity
        // comparison finds the page.
        return view== object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.image_view, container, false);
        PhotoView imageViewFullImage = view.findViewById(R.id.imageViewFullImage);
        TextView dateFulImage = view.findViewById(R.id.dateFulImage);
        TextView descriptionFulImage = view.findViewById(R.id.descriptionFulImage);
        RelativeLayout postedDateDummy = view.findViewById(R.id.postedDateDummy);
        // Entries of the raw list are cast to String, so each must be a String path or URL.
        String image = (String) arrayListImages.get(position);
      if(value.equals("1"))
      {

          // With value "1", both parallel lists need an entry at every index the image list has.
          String date = arrayListImagesDates.get(position);
          String description = arrayListImagesDescription.get(position);
          dateFulImage.setText(date);
          descriptionFulImage.setText(description);

      }
      else
      {
          postedDateDummy.setVisibility(View.GONE);
          descriptionFulImage.setVisibility(View.GONE);
      }
        Picasso.with(mContext).load(image).placeholder(R.drawable.place_holder).into(imageViewFullImage);
        container.addView(view);
            return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast relies on the root of image_view being a RelativeLayout, matching the view
        // added in instantiateItem.
        container.removeView((RelativeLayout)object);
    }
}
