/*
 * Binds one user's own posts into RecyclerView rows, showing a comment count, a relative age, and
 * an optional description and image loaded with Picasso. There is no author header and no click
 * handling, so the rows are display-only. Binding follows the same pattern as the group feed:
 * visibility is set both ways for recycled holders, and the age picks the largest non-zero time
 * unit.
 */
package com.cysaria.apaptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.models.myPostModels.MyPostsResults;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SingleUserPostsAdapter extends RecyclerView.Adapter<SingleUserPostsAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Kept by reference from the constructor, so the rows follow the caller's list after the
     * adapter is notified of changes.
     */
    private ArrayList<MyPostsResults> myPostsResults;

    public SingleUserPostsAdapter(Context mContext, ArrayList<MyPostsResults> myPostsResults) {
        this.mContext = mContext;
        this.myPostsResults = myPostsResults;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;

        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_post_adapter, viewGroup, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        MyPostsResults myPostsResults = this.myPostsResults.get(i);
        myViewHolder.textDaysBeforeSingleUser.setText(myPostsResults.getDaysBeforeDate() + " Days");
        // This label has no singular form, so a count of "1" shows as "1 Comments".
        myViewHolder.textNoOfCommentsSingleUser.setText(myPostsResults.getNoOfComments() + " Comments");

        String postImage = myPostsResults.getPostImage();
        String postDescription = myPostsResults.getDescription();
        // A null or empty description hides the view; the other branch makes it visible again for
        // holders that were hidden for a previous post.
        if (postDescription != null && !postDescription.equals("")) {
            myViewHolder.singleUserPostDescription.setVisibility(View.VISIBLE);

            myViewHolder.singleUserPostDescription.setText(myPostsResults.getDescription());
        } else {
            myViewHolder.singleUserPostDescription.setVisibility(View.GONE);
        }
        // Shows the largest non-zero unit, checked from years down to minutes. For example, years
        // "0" and months "2" gives "2 Months", whatever the days are. A null unit string throws.
        if (!myPostsResults.getYears().equals("0")) {
            if (myPostsResults.getYears().equals("1")){
                myViewHolder.textDaysBeforeSingleUser.setText(myPostsResults.getYears() + " year");

            }else {
                myViewHolder.textDaysBeforeSingleUser.setText(myPostsResults.getYears() + " years");
            }
        }else if (!myPostsResults.getMonths().equals("0")) {
            if (myPostsResults.getMonths().equals("1")){

                myViewHolder.textDaysBeforeSingleUser.setText(myPostsResults.getMonths() + " Month");

            }else {
                myViewHolder.textDaysBeforeSingleUser.setText(myPostsResults.getMonths() + " Months");
            }
        }else if(!myPostsResults.getDays().equals("0")) {
            if (myPostsResults.getDays().equals("1")){

                myViewHolder.textDaysBeforeSingleUser.setText(myPostsResults.getDays() + " Day");

            }else {
                myViewHolder.textDaysBeforeSingleUser.setText(myPostsResults.getDays() + " Days");
            }
        }else if (!myPostsResults.getHours().equals("0")){
            if (myPostsResults.getHours().equals("1")){

                myViewHolder.textDaysBeforeSingleUser.setText(myPostsResults.getHours() + " Hour");

            }else {
                myViewHolder.textDaysBeforeSingleUser.setText(myPostsResults.getHours() + " Hours");
            }
        }
        else if (!myPostsResults.getMinutes().equals("0")){
            if (myPostsResults.getMinutes().equals("1")){

                myViewHolder.textDaysBeforeSingleUser.setText(myPostsResults.getMinutes() + " Minute");

            }else {
                myViewHolder.textDaysBeforeSingleUser.setText(myPostsResults.getMinutes() + " Minutes");
            }
        }
        else{
            // Seconds are used whenever years through minutes are all "0", even when seconds are
            // "0" too, giving "0 Seconds".
            if (myPostsResults.getSeconds().equals("1")){

                myViewHolder.textDaysBeforeSingleUser.setText(myPostsResults.getSeconds() + " Second");

            }else {
                myViewHolder.textDaysBeforeSingleUser.setText(myPostsResults.getSeconds() + " Seconds");
            }
        }

        // The image is shown only for a non-null, non-empty URL, with the placeholder displayed
        // while loading; otherwise it is hidden so a recycled row drops the previous image.
        if (postImage != null && !postImage.equals("")) {
            myViewHolder.singleUserPostImage.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(postImage).placeholder(R.drawable.place_holder).into(myViewHolder.singleUserPostImage);
        } else {
            myViewHolder.singleUserPostImage.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return myPostsResults.size();
    }

    /**
     * Only caches the four view lookups, so binding does not repeat findViewById for each row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView  singleUserPostImage;
        TextView singleUserPostDescription, textDaysBeforeSingleUser, textNoOfCommentsSingleUser;

        MyViewHolder(View itemView) {
            super(itemView);
            singleUserPostImage = itemView.findViewById(R.id.singleUserPostImage);
            singleUserPostDescription = itemView.findViewById(R.id.singleUserPostDescription);
            textDaysBeforeSingleUser = itemView.findViewById(R.id.textDaysBeforeSingleUser);
            textNoOfCommentsSingleUser = itemView.findViewById(R.id.textNoOfCommentsSingleUser);
        }
    }

}
