/*
 * Binds a list of EventDetailsVideos rows into a RecyclerView, where each row shows the title and
 * a YouTube thumbnail whose id is pulled from the item's URL by a regular expression. In mode 1 a
 * tap on the thumbnail opens YoutubeVideos with that id. In any other mode the thumbnail is
 * disabled and a pair of checked and unchecked images acts as a check box. Toggling writes the
 * checked flag back into the shared item list, so a recycled holder redraws the right box, and
 * adds or removes the item's YouTube id in ids, which callers read through getIds.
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
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.models.eventDetailsModels.EventDetailsVideos;
import com.cysaria.ui.YoutubeVideos;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideosAdaptorEvents extends RecyclerView.Adapter<VideosAdaptorEvents.MyViewHolder> {
    private Context context;
    /**
     * The list is kept by reference, so the check box listeners change the caller's items in
     * place.
     */
    private final List<EventDetailsVideos> eventDetailsVideosList;
    /**
     * 1 hides both check boxes and leaves thumbnails tappable. Any other value shows the box for
     * the item's checked flag and disables the thumbnail.
     */
    int value;
    /**
     * Ids of the items checked in this adapter, in tap order; unchecking removes one matching
     * entry.
     */
    private ArrayList<String> ids = new ArrayList<>();
    public VideosAdaptorEvents(Context context, List<EventDetailsVideos> eventDetailsVideosList, int value)
    {
        this.context = context;
        this.eventDetailsVideosList = eventDetailsVideosList;
        this.value=value;
    }


    /**
     * Returns the field itself, so later taps keep changing the list the caller already holds.
     */
    public ArrayList<String> getIds()
    {
        return ids;
    }
    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroups, int viewType)
    {
        View view = LayoutInflater.from(viewGroups.getContext()).inflate(R.layout.events_adaptor_videos, viewGroups, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int pos)
    {
        final EventDetailsVideos videos = eventDetailsVideosList.get(pos);


        String videoUrl = videos.getYoutubeUrl();
        myViewHolder.textTitleVideo.setText(videos.getTitle());
        // Extracts the YouTube video id from watch, videos or embed URLs
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(videoUrl);
        String vId = null;
        // Example: for a URL ending in watch?v=abc123&t=5 the lookbehind matches right after
        // watch?v= and the match stops at &, giving abc123.
        if (matcher.find())
        {
            vId = matcher.group();
            Log.d("vId", vId+"   "+pos+"  " );
            // Builds the thumbnail address from the id, so abc123 gives
            // img.youtube.com/vi/abc123/0.jpg.
            String url = "https://img.youtube.com/vi/" + vId + "/0.jpg";
            // An empty match, as from watch?v=&t=5, gets the placeholder instead of a Picasso
            // request.
            if (url.equals("") || vId.equals(""))
            {
                myViewHolder.imageViewVideo.setImageResource(R.drawable.place_holder);
            }
            else
            {
                // The placeholder shows until Picasso delivers the image into this holder's view.
                Picasso.with(context).load(url).placeholder(R.drawable.place_holder).into(myViewHolder.imageViewVideo);
            }
        }
        else
        {
            // A URL without an id shows the placeholder, not the thumbnail of the row this holder
            // showed before.
            Picasso.with(context).cancelRequest(myViewHolder.imageViewVideo);
            myViewHolder.imageViewVideo.setImageResource(R.drawable.place_holder);
        }

        if(value==1)
        {
            Log.e("Constraints", "onBindViewHolder:   check box visibility gone   ===>"+pos );
            myViewHolder.checkBoxInFragUnChecked.setVisibility(View.GONE);
            myViewHolder.checkBoxInFragChecked.setVisibility(View.GONE);
        }

        else
        {
            // Exactly one of the two images is visible, chosen by the item's stored flag, so
            // rebinding after scrolling restores the state the listeners set.
            myViewHolder.checkBoxInFragUnChecked.setVisibility(videos.isChecked() ? View.GONE : View.VISIBLE);
            myViewHolder.checkBoxInFragChecked.setVisibility(videos.isChecked() ? View.VISIBLE : View.GONE);
            myViewHolder.imageViewVideo.setClickable(false);
            // A disabled view does not perform clicks, so the listener set below only opens the
            // player in mode 1.
            myViewHolder.imageViewVideo.setEnabled(false);
        }



        // Copied into a final local for the listener; it is null when the URL held no id.
        final String finalVId = vId;
        myViewHolder.imageViewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent videos = new Intent(context, YoutubeVideos.class);
                videos.putExtra("value", finalVId);
                // The new-task flag lets startActivity run even when context is not an Activity.
                videos.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(videos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return eventDetailsVideosList.size();
    }

    /**
     * Inner rather than static, so its listeners can reach the adapter's item list and ids. The
     * listeners are attached once per holder and look up getAdapterPosition at click time, so they
     * act on whichever row the holder currently shows.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView textTitleVideo;
        ImageView imageViewVideo;

        ImageView checkBoxInFragUnChecked,checkBoxInFragChecked;

        MyViewHolder(View view)
        {
            super(view);
            imageViewVideo = view.findViewById(R.id.imageViewVideo);
            textTitleVideo = view.findViewById(R.id.textTitleVideo);
            checkBoxInFragUnChecked=view.findViewById(R.id.checkBoxInFragUnChecked);
            checkBoxInFragChecked=view.findViewById(R.id.checkBoxInFragChecked);

            checkBoxInFragChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecking: show the unchecked box and drop the video id from ids
                    EventDetailsVideos videos = eventDetailsVideosList.get(getAdapterPosition());
                    Log.d("enquire", "onClick: "+ videos);
                    checkBoxInFragChecked.setVisibility(View.GONE);
                   checkBoxInFragUnChecked.setVisibility(View.VISIBLE);
                   // Removes by value, taking out the first equal id in ids.
                   ids.remove(videos.getYoutubeId());
                   videos.setChecked(false);
                   // Writing the item back keeps the list slot and its stored flag in step with
                   // the box just drawn.
                   eventDetailsVideosList.set(getAdapterPosition(), videos);
                }
            });
            checkBoxInFragUnChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checking: show the checked box and add the video id to ids
                    checkBoxInFragChecked.setVisibility(View.VISIBLE);
                    checkBoxInFragUnChecked.setVisibility(View.GONE);
                    EventDetailsVideos videos = eventDetailsVideosList.get(getAdapterPosition());
                    // The id comes from the model's getYoutubeId, not from the id parsed out of
                    // the URL in onBindViewHolder.
                    ids.add(videos.getYoutubeId());
                    videos.setChecked(true);
                    eventDetailsVideosList.set(getAdapterPosition(), videos);

                }
            });
        }
    }

}
