/*
 * Shows an event's photos in two modes, chosen by the value passed in. With 1, tapping a photo
 * opens ImageFullView on the photo lists. With any other value, each row shows a pair of check
 * icons, and tapping them toggles selection. Selection is kept in two places: in each
 * EventDetailsPhotos' checked flag, which onBindViewHolder reads to restore the icons on reused
 * rows, and in the ids list of photo ids that getIds hands to the caller. The two icon listeners
 * change both places together.
 */
package com.cysaria.apaptors;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cysaria.R;
import com.cysaria.models.eventDetailsModels.EventDetailsPhotos;
import com.cysaria.ui.ImageFullView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdaptorEvents extends RecyclerView.Adapter<ImagesAdaptorEvents.MyViewHolder> {

    private final List<EventDetailsPhotos> eventDetailsPhotosList;
    private Context mContext;
    /**
     * Parallel lists passed straight to the full-screen viewer. The position sent with them is an
     * index into eventDetailsPhotosList, so these lists need the same order for it to name the
     * same photo.
     */
    private ArrayList<String> imagesList, imagesDate, imageDescription;
    /**
     * Mode flag, fixed at construction; onBindViewHolder treats only 1 specially.
     */
    private int value;


    public ImagesAdaptorEvents(Context mContext, List<EventDetailsPhotos> eventDetailsPhotosList,
                               ArrayList<String> imagesList, int value, ArrayList<String> imagesDate,
                               ArrayList<String> imageDescription) {
        this.eventDetailsPhotosList = eventDetailsPhotosList;
        this.mContext = mContext;
        this.imagesList = imagesList;
        this.imagesDate = imagesDate;
        this.imageDescription = imageDescription;
        this.value = value;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The checked and unchecked states are two separate icons switched by visibility; in
         * selection mode bind shows exactly one of them.
         */
        ImageView imageViewPhotos, checkBoxInFragUnChecked, checkBoxInFragChecked;

        MyViewHolder(View view) {
            super(view);
            imageViewPhotos = view.findViewById(R.id.imageViewPhotos);
            checkBoxInFragUnChecked = view.findViewById(R.id.checkBoxInFragUnChecked);
            checkBoxInFragChecked = view.findViewById(R.id.checkBoxInFragChecked);
            imageViewPhotos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ImageFullView.class);
                    // Position and mode travel as strings, so row 3 sends "3" and the mode is
                    // always "1".
                    intent.putExtra("position", "" + getAdapterPosition());
                    Log.d("position=====>", getAdapterPosition() + "");
                    intent.putExtra("value", "1");
                    intent.putStringArrayListExtra("arrayListImages", imagesList);
                    intent.putStringArrayListExtra("arrayListImagesDates", imagesDate);
                    intent.putStringArrayListExtra("arrayListImagesDescription", imageDescription);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            checkBoxInFragChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deselect: hides the checked icon, removes the first occurrence of this
                    // photo's id from ids and clears the model flag, so a later bind of this row
                    // shows it unchecked.
                    EventDetailsPhotos eventDetailsPhotos = eventDetailsPhotosList.get(getAdapterPosition());
                    Log.d("enquire", "onClick: " + eventDetailsPhotos);
                    checkBoxInFragChecked.setVisibility(View.GONE);
                    checkBoxInFragUnChecked.setVisibility(View.VISIBLE);
                    ids.remove(eventDetailsPhotos.getPhotoId());
                    eventDetailsPhotos.setChecked(false);
                    eventDetailsPhotosList.set(getAdapterPosition(), eventDetailsPhotos);
                }
            });
            checkBoxInFragUnChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Select: shows the checked icon, appends the photo's id to ids and sets the
                    // flag. The unchecked icon is visible only while a photo is unselected, so
                    // select and deselect alternate for each photo.
                    checkBoxInFragChecked.setVisibility(View.VISIBLE);
                    checkBoxInFragUnChecked.setVisibility(View.GONE);
                    EventDetailsPhotos eventDetailsPhotos = eventDetailsPhotosList.get(getAdapterPosition());
                    ids.add(eventDetailsPhotos.getPhotoId());
                    eventDetailsPhotos.setChecked(true);
                    eventDetailsPhotosList.set(getAdapterPosition(), eventDetailsPhotos);
                }
            });
        }
    }

    /**
     * Ids of the selected photos, in the order they were selected. getIds returns this same list
     * rather than a copy, so the caller also sees selections made later.
     */
    private ArrayList<String> ids = new ArrayList<>();

    public ArrayList<String> getIds() {
        return ids;
    }

    @NonNull
    @Override
    public ImagesAdaptorEvents.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.events_details_photos, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImagesAdaptorEvents.MyViewHolder holder, int position) {

        // A null or empty photo URL shows the placeholder without starting a Picasso request.
        String eachImage = eventDetailsPhotosList.get(position).getPhoto();
        if (eachImage != null && !eachImage.equals("")) {
            Picasso.with(mContext)
                    .load(eachImage)
                    .placeholder(R.drawable.place_holder)
                    .into(holder.imageViewPhotos);
        } else {
            holder.imageViewPhotos.setImageResource(R.drawable.place_holder);
        }

        // value == 1 hides both icons. Otherwise the icon for the photo's checked flag is shown and
        // image taps are disabled, so a tap cannot open the viewer.
        if (value == 1) {
            holder.checkBoxInFragUnChecked.setVisibility(View.GONE);
            holder.checkBoxInFragChecked.setVisibility(View.GONE);
        } else {
            boolean checked = eventDetailsPhotosList.get(position).isChecked();
            holder.checkBoxInFragUnChecked.setVisibility(checked ? View.GONE : View.VISIBLE);
            holder.checkBoxInFragChecked.setVisibility(checked ? View.VISIBLE : View.GONE);
            holder.imageViewPhotos.setClickable(false);
            holder.imageViewPhotos.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        return eventDetailsPhotosList.size();
    }
}
