/*
 * Binds a list of comment records to rows that show the author's name, designation and location,
 * the comment text, a relative "posted" age and a profile photo. The age comes from the first unit
 * that is not "0", checked in the order years, months, days, hours, minutes, with seconds as the
 * fallback. A unit is singular only when its value is exactly "1". Photos load through Picasso
 * with a placeholder, or a fixed drawable is shown when there is no URL. The constructor keeps the
 * caller's list reference, so the rows and the count follow that same list.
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
import com.cysaria.models.commentsModels.CommentsResults;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** Create adapter class for displaying comments posted by users*/
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.MyViewHolder> {
    /**
     * The empty list is always replaced, because the only constructor assigns the caller's list
     * here.
     */
    private ArrayList<CommentsResults> commentsResults = new ArrayList<>();
    /**
     * Read only when binding, as the context for Picasso image loads.
     */
    Context mContext;
    /** Declare the local variable for storing the postId*/
    String postId;
    /**Explicit Constructor for initializing the comments list, post id and context */
    public CommentsAdapter(Context context,ArrayList<CommentsResults> commentsResults,String postId) {
        this.commentsResults=commentsResults;
        this.postId=postId;
        this.mContext = context;

    }
    @NonNull
    @Override
    public CommentsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         /**Create view for displaying the view into recyclerview parent */
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_adapter, parent, false);
        // The holder finds its child views once, so each later bind of a reused row skips the
        // lookup.
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CommentsAdapter.MyViewHolder holder, int position) {
        /** Declare the instance for the model and initialize them with posted data by user in the adapterview*/
             CommentsResults modelsComments = this.commentsResults.get(position);
             holder.profileNameCommentsAdaptor.setText(modelsComments.getName());
             // Designation and location are joined with a space before the comma as written; for
             // example "A" and "B" give "A , B".
             holder.textDesignationAndAreaCommentsAdaptor.setText(modelsComments.getDesignation()+" , " +modelsComments.getLocation());
             holder.textCommentAdaptor.setText(modelsComments.getComment());
             // Units are compared as strings, so only the exact text "0" counts as empty. For
             // example, years "0" and months "3" skip the years branch and show "3 Months".
             if(!modelsComments.getYears().equals("0")){
                 if (modelsComments.getYears().equals("1")) {
                     holder.textPostedOnCommentsAdaptor.setText(modelsComments.getYears() + " year");
                 } else {
                     holder.textPostedOnCommentsAdaptor.setText(modelsComments.getYears() + " years");
                 }
             }
             else if(!modelsComments.getMonths().equals("0")){
                 // Singular and plural differ only by the trailing "s"; "1" gives "1 Month", while
                 // "12" gives "12 Months".
                 if (modelsComments.getMonths().equals("1")) {
                     holder.textPostedOnCommentsAdaptor.setText(modelsComments.getMonths() + " Month");
                 } else{
                     holder.textPostedOnCommentsAdaptor.setText(modelsComments.getMonths() + " Months");
                 }
             }
             else if(!modelsComments.getDays().equals("0")){
                 if(modelsComments.getDays().equals("1")){
                     holder.textPostedOnCommentsAdaptor.setText(modelsComments.getDays()+" Day");
                 }
                 else{
                     holder.textPostedOnCommentsAdaptor.setText(modelsComments.getDays()+" Days");
                 }
             }
             else if(!modelsComments.getHours().equals("0")){
                 if(modelsComments.getHours().equals("1")){
                     holder.textPostedOnCommentsAdaptor.setText(modelsComments.getHours()+" Hour");
                 }
                 else{
                     holder.textPostedOnCommentsAdaptor.setText(modelsComments.getHours()+" Hours");
                 }
             }
             else if(!modelsComments.getMinutes().equals("0")){
                 if(modelsComments.getMinutes().equals("1")){
                     holder.textPostedOnCommentsAdaptor.setText(modelsComments.getMinutes()+" Minute");
                 }
                 else{
                     holder.textPostedOnCommentsAdaptor.setText(modelsComments.getMinutes()+" Minutes");
                 }
             }
             else{
                 // Reached only when all five larger units equal "0". Seconds "0" then shows "0
                 // Seconds", because only "1" takes the singular.
                 if(modelsComments.getSeconds().equals("1")){
                     holder.textPostedOnCommentsAdaptor.setText(modelsComments.getSeconds()+" Second");
                 }
                 else{
                     holder.textPostedOnCommentsAdaptor.setText(modelsComments.getSeconds()+" Seconds");
                 }
             }
             // A null or empty URL falls to the default drawable. Setting the image in both
             // branches also stops a reused row from keeping the previous comment's photo.
             if (modelsComments.getProfilePic() != null && !modelsComments.getProfilePic().equals("")) {
                 Picasso.with(mContext).load(modelsComments.getProfilePic()).placeholder(R.drawable.place_holder).into(holder.profileImagePostCommentsAdaptor);
             } else {
                 holder.profileImagePostCommentsAdaptor.setImageResource(R.drawable.profile_svg);
             }
        }

    @Override
    public int getItemCount() {
        // The count reads the same list that onBindViewHolder indexes, so positions stay in range
        // for that list.
        return commentsResults.size();
    }

    /**create the viewHolder class for finding the id of adaperview */
    class  MyViewHolder extends RecyclerView.ViewHolder {
        TextView profileNameCommentsAdaptor;
        TextView textPostedOnCommentsAdaptor;
        TextView textDesignationAndAreaCommentsAdaptor;
        TextView textCommentAdaptor;
        ImageView profileImagePostCommentsAdaptor;
        /**
         * Runs once for each inflated row, and recycled rows keep these references.
         */
        MyViewHolder(View view) {
            super(view);
            textCommentAdaptor = view.findViewById(R.id.textCommentAdaptor);
            textDesignationAndAreaCommentsAdaptor = view.findViewById(R.id.textDesignationAndAreaCommentsAdaptor);
            profileNameCommentsAdaptor = view.findViewById(R.id.profileNameCommentsAdaptor);
            profileImagePostCommentsAdaptor = view.findViewById(R.id.profileImagePostCommentsAdaptor);
            textPostedOnCommentsAdaptor = view.findViewById(R.id.textPostedOnCommentsAdaptor);
        }
    }
}
