/*
 * Binds a list of group posts into RecyclerView rows, showing the author's name, designation and
 * location, a relative age, a comment count, an optional description and image, and a profile
 * picture loaded with Picasso. Each holder wires its clicks once: the post image opens a
 * full-screen viewer, the author area opens a profile, the comments area opens a comments screen
 * unless the count is "0", and the comment button opens a write-comment dialog. Submitting that
 * dialog builds an AddCommentRequest from the post id, the typed text and the adapter's userId,
 * and sends it through Retrofit while a progress dialog is shown. A body response code of "200"
 * closes the dialog and starts the post screen for the same groupId; any other outcome shows a
 * toast. The progress dialog and the latest comment dialog live in fields shared by all rows.
 */
package com.cysaria.apaptors;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysaria.R;
import com.cysaria.common.Constants;
import com.cysaria.models.addCommentsModels.AddCommentRequest;
import com.cysaria.models.addCommentsModels.AddCommentResponse;
import com.cysaria.models.postModels.PostsResults;
import com.cysaria.retrofit.RtaSource;
import com.cysaria.ui.CommentsActivity;
import com.cysaria.ui.FullProfileScrolling;
import com.cysaria.ui.ImageFullView;
import com.cysaria.ui.PostActivity;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.MyViewHolder> {
    /**
     * Created lazily by the first showLoadingDialog call, using that view's context, and then
     * reused for every later request.
     */
    private ProgressDialog progress;
    /**
     * Holds only the most recently opened comment dialog; each new dialog overwrites it, and
     * getCommentRes dismisses whichever one is stored here.
     */
    private AlertDialog commentDialog;
    private Context mContext;
    /**
     * userId is sent as the commenter on every new comment; groupId is passed to the comments and
     * post screens after concatenation with "", so a null groupId arrives as "null".
     */
    private String userId, groupId;
    /**
     * Scratch list reused for the image viewer; it is cleared and refilled with exactly one URL on
     * each image tap.
     */
    private ArrayList<String> imagesList = new ArrayList<>();
    /**
     * Kept by reference from the constructor, so rows reflect the caller's list once the adapter
     * is notified of changes.
     */
    private ArrayList<PostsResults> postsResults;

    public PostAdapter(Context mContext, ArrayList<PostsResults> postsResults, String groupId, String userId) {
        this.mContext = mContext;
        this.postsResults = postsResults;
        this.groupId = groupId;
        this.userId = userId;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout params are resolved.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.post_adapter, viewGroup, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {
        // This local shadows the list field, so inside this method postsResults means the single
        // item at position i.
        PostsResults postsResults = this.postsResults.get(i);
        myViewHolder.profileName.setText(postsResults.getName());
        // Counts arrive as strings, and only exactly "1" gets the singular label, so "0" reads "0
        // Comments"; a null count throws here.
        if (postsResults.getNoOfComments().equals("1")){
            myViewHolder.textNoOfComments.setText(postsResults.getNoOfComments() + " Comment");
        }else {
            myViewHolder.textNoOfComments.setText(postsResults.getNoOfComments() + " Comments");
        }
        // Shows the largest non-zero unit, checked in the order years, months, days, hours,
        // minutes, then seconds. For example, years "0", months "0" and days "3" gives "3 Days",
        // and hours and smaller are ignored. Only the year labels are lower-case.
        if (!postsResults.getYears().equals("0")) {
            if (postsResults.getYears().equals("1")){
                myViewHolder.textDaysBefore.setText(postsResults.getYears() + " year");

            }else {
                myViewHolder.textDaysBefore.setText(postsResults.getYears() + " years");
            }
        }else if (!postsResults.getMonths().equals("0")) {
            if (postsResults.getMonths().equals("1")){

                myViewHolder.textDaysBefore.setText(postsResults.getMonths() + " Month");

            }else {
                myViewHolder.textDaysBefore.setText(postsResults.getMonths() + " Months");
            }
        }else if(!postsResults.getDays().equals("0")) {
            if (postsResults.getDays().equals("1")){

                myViewHolder.textDaysBefore.setText(postsResults.getDays() + " Day");

            }else {
                myViewHolder.textDaysBefore.setText(postsResults.getDays() + " Days");
            }
        }else if (!postsResults.getHours().equals("0")){
            if (postsResults.getHours().equals("1")){

                myViewHolder.textDaysBefore.setText(postsResults.getHours() + " Hour");

            }else {
                myViewHolder.textDaysBefore.setText(postsResults.getHours() + " Hours");
            }
        }
        else if (!postsResults.getMinutes().equals("0")){
            if (postsResults.getMinutes().equals("1")){

                myViewHolder.textDaysBefore.setText(postsResults.getMinutes() + " Minute");

            }else {
                myViewHolder.textDaysBefore.setText(postsResults.getMinutes() + " Minutes");
            }
        }
        else{
            // Reached when every larger unit is "0", so seconds are shown even when they are also
            // "0", giving "0 Seconds".
            if (postsResults.getSeconds().equals("1")){

                myViewHolder.textDaysBefore.setText(postsResults.getSeconds() + " Second");

            }else {
                myViewHolder.textDaysBefore.setText(postsResults.getSeconds() + " Seconds");
            }
        }


        // Joined without null checks, so a missing designation or location prints as "null".
        myViewHolder.textDesignationAndArea.setText(postsResults.getDesignation() + ", " + postsResults.getLocation());

        String profilePic = postsResults.getProfilePic();
        String postImage = postsResults.getPostImage();
        String postDescription = postsResults.getDescription();

        // Visibility is set in both branches because holders are recycled; otherwise a row could
        // keep the shown or hidden state of the post it displayed before.
        if (postDescription != null && !postDescription.equals("")) {
            myViewHolder.postDescription.setVisibility(View.VISIBLE);
            myViewHolder.postDescription.setText(postsResults.getDescription());
        } else {
            myViewHolder.postDescription.setVisibility(View.GONE);
        }
        // Shown only for a non-null, non-empty URL; the placeholder drawable is displayed until
        // Picasso finishes loading.
        if (postImage != null && !postImage.equals("")) {
            myViewHolder.postImage.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(postImage).placeholder(R.drawable.place_holder).into(myViewHolder.postImage);
        } else {
            myViewHolder.postImage.setVisibility(View.GONE);
        }


        if (profilePic != null && !profilePic.equals("")) {

            // fit() scales the picture to the image view's measured size, so Picasso waits until
            // the view has been laid out.
            Picasso.with(mContext).load(profilePic).placeholder(R.drawable.place_holder).fit().into(myViewHolder.profileImagePost);

        } else {
            // Without a URL the default drawable is set explicitly, so a recycled row does not
            // keep the previous author's photo.
            myViewHolder.profileImagePost.setImageResource(R.drawable.profile_svg_);
        }

    }

    @Override
    public int getItemCount() {
        return postsResults.size();
    }

    /**
     * An inner, non-static class, so its listeners can read the adapter's list, context, groupId
     * and imagesList. The listeners are attached once per holder and look up the current item
     * through getAdapterPosition at click time, so they stay correct after the holder is rebound
     * to another row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView postImage, profileImagePost;
        TextView postDescription, textDaysBefore, textNoOfComments, profileName, textDesignationAndArea;
        Button buttonCommentPost;
        LinearLayout commentsLayout;
        RelativeLayout userInfoData;


        MyViewHolder(View itemView) {
            super(itemView);

            buttonCommentPost = itemView.findViewById(R.id.buttonCommentPost);
            postImage = itemView.findViewById(R.id.postImage);
            profileImagePost = itemView.findViewById(R.id.profileImagePost);
            postDescription = itemView.findViewById(R.id.postDescription);
            textDaysBefore = itemView.findViewById(R.id.textDaysBefore);
            textNoOfComments = itemView.findViewById(R.id.textNoOfComments);
            profileName = itemView.findViewById(R.id.profileName);
            textDesignationAndArea = itemView.findViewById(R.id.textDesignationAndArea);
            userInfoData = itemView.findViewById(R.id.userInfoData);
            commentsLayout = itemView.findViewById(R.id.commentsLayout);

            // The viewer gets a one-item list holding this row's image, while "position" carries
            // the row's adapter position as a string.
            postImage.setOnClickListener(view -> {
                imagesList.clear();
                imagesList.add(postsResults.get(getAdapterPosition()).getPostImage());
                Intent intent = new Intent(mContext, ImageFullView.class);
                intent.putExtra("position", "" + getAdapterPosition());
                intent.putExtra("value", "2");
                intent.putStringArrayListExtra("arrayListImages", imagesList);
                // FLAG_ACTIVITY_NEW_TASK allows the start even when mContext is not an Activity
                // context; the same flag is used for every launch in this adapter.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            });
            userInfoData.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, FullProfileScrolling.class);
                intent.putExtra("userId", postsResults.get(getAdapterPosition()).getUserIdOfUser());
                Log.d("position====>", "" + postsResults.get(getAdapterPosition()).getUserIdOfUser());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            });

            // A count of exactly "0" only shows a toast; any other string opens the comments
            // screen with this post's id and the group id.
            commentsLayout.setOnClickListener(view -> {
                if (postsResults.get(getAdapterPosition()).getNoOfComments().equals("0")) {
                    Toast.makeText(mContext, "No comments for this post", Toast.LENGTH_SHORT).show();
                } else {

                    Intent intent = new Intent(mContext, CommentsActivity.class);
                    intent.putExtra("postId", postsResults.get(getAdapterPosition()).getPostId());
                    intent.putExtra("groupId", "" + groupId);
                    Log.d("postId====>", "" + postsResults.get(getAdapterPosition()).getPostId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }


            });

            // The post id is read when the button is clicked, and the clicked view is passed on so
            // the dialog is built from its context.
            buttonCommentPost.setOnClickListener(view -> showCommentDialogBox(postsResults.get(getAdapterPosition()).getPostId(),view));


        }
    }

    /**
     * Builds a new write_comment dialog on each call, stores it in commentDialog and shows it. The
     * submit button passes the text exactly as typed, so an empty string is sent as well.
     */
    private void showCommentDialogBox(final String postId,View view) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
        LayoutInflater inflater = LayoutInflater.from(view.getRootView().getContext());
        // Inflated with no parent because the AlertDialog supplies its own container for the view.
        View dialogView = inflater.inflate(R.layout.write_comment, null);
        final Button submitComment = (Button) dialogView.findViewById(R.id.submitComment);
        final EditText editTextWriteAComment=(EditText) dialogView.findViewById(R.id.editTextWriteAComment);

        alert.setView(dialogView);
        commentDialog = alert.create();
        commentDialog.show();
        submitComment.setOnClickListener(view1 -> {
            sendDataToServer(postId,editTextWriteAComment.getText().toString(),view1);
        });
    }
    /**
     * Shows the loading dialog first, then checks connectivity; success, HTTP error, network
     * failure and no connection each dismiss it again. The Retrofit call is asynchronous, so this
     * method returns before any reply arrives, and the callbacks run later on the Android main
     * thread.
     */
    private void sendDataToServer(String postId, String comment,View  view) {
        showLoadingDialog(view);
       AddCommentRequest addCommentRequest =new AddCommentRequest();
        addCommentRequest.setComment(comment);
        addCommentRequest.setPostId(postId);
        addCommentRequest.setUserId(userId);
        // Without a connection no request is made; the loading dialog is closed and control passes
        // to Constants.IntenetSettings.
        if (Constants.haveInternet(mContext)) {
            RtaSource.getRestAPI().getCommentResponse(addCommentRequest).enqueue(new Callback<AddCommentResponse>() {
                @Override
                public void onResponse(@NonNull Call<AddCommentResponse> call, @NonNull Response<AddCommentResponse> response) {
                    if (response.isSuccessful()) {
                        // The body is handled before the loading dialog is dismissed; a null body
                        // makes requireNonNull throw here.
                        getCommentRes(Objects.requireNonNull(response.body()));
                        dismissLoadingDialog(view);
                    } else {
                        dismissLoadingDialog(view);
                        // Only non-2xx statuses reach this switch; 404 and 500 get their own text,
                        // and every other code uses the unexpected_error string.
                        switch (response.code()) {

                            case 404:
                                Toast.makeText(mContext, "not found", Toast.LENGTH_SHORT).show();
                                break;
                            case 500:
                                Toast.makeText(mContext, "server broken", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(mContext, R.string.unexpected_error, Toast.LENGTH_SHORT).show();

                                break;
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AddCommentResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    dismissLoadingDialog(view);
                    // A timeout gets its own message; any other throwable, such as a refused
                    // connection, gets the generic one.
                    if (t instanceof SocketTimeoutException) {
                        Toast.makeText(mContext, "Server internal error try again", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            dismissLoadingDialog(view);
            Constants.IntenetSettings(mContext);
        }
    }

    /**
     * The result is decided by the responseCode string inside the body, because the HTTP status
     * was already 2xx. "200" closes the stored comment dialog and starts PostActivity with the
     * same groupId; "204" and every other code toast the server's description and leave the dialog
     * open for another try. A null responseCode throws in the switch.
     */
    private void getCommentRes(AddCommentResponse body) {

        String responceCode = body.getResponseCode(), description = body.getDescription();
        switch (responceCode) {
            case "200":
                // The comment is posted, so its dialog closes.
                commentDialog.dismiss();
                Intent intent = new Intent(mContext, PostActivity.class);
                intent.putExtra("groupId", ""+groupId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

                break;
            case "204":
                Toast.makeText(mContext,  description, Toast.LENGTH_SHORT).show();

                break;
            default:
                Toast.makeText(mContext, description, Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Shows a single image in a framework AlertDialog, using loading_simble while Picasso loads,
     * or the default profile drawable when the URL is null or empty.
     */
    private void showFullImageInDialog(String newsImage,View view) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(view.getContext());
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogView = inflater.inflate(R.layout.image_dialog_layout, null);
        ImageView imgOriginal = (ImageView) dialogView.findViewById(R.id.imgOriginal);
        if (newsImage != null && !newsImage.equals("")) {

            Picasso.with(mContext).load(newsImage).placeholder(R.drawable.loading_simble).into(imgOriginal);
        } else {

            imgOriginal.setImageResource(R.drawable.profile_svg_);
        }
        builder.setView(dialogView);
        builder.create();
        builder.show();
    }

    /**
     * The ProgressDialog is built only once, so the context of the first view passed in is kept
     * for all later calls. setCancelable(false) stops the back button from closing it while a
     * request runs.
     */
    public void showLoadingDialog(View view){
        if (progress==null){
            progress=new ProgressDialog(view.getContext());
            progress.setTitle(R.string.loading_title);
            progress.setMessage("Loading......");
        }
        progress.show();
        progress.setCancelable(false);
    }
    /**
     * Does nothing when the dialog was never created or is already hidden, so every result path
     * can call it without checking first.
     */
    public void dismissLoadingDialog(View view){
        if(progress!=null&& progress.isShowing()){
            progress.dismiss();
        }
    }

}
