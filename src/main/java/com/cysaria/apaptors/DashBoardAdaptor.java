package com.cysaria.apaptors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.models.MainActivityModel;

import java.util.List;

/** Displays the dashboard items in a recyclerview */
public class DashBoardAdaptor extends RecyclerView.Adapter<DashBoardAdaptor.MyViewHolder> {
    /** List of models for storing the dashboard items*/
    private List<MainActivityModel> mainActivityModels;
    public DashBoardAdaptor(Context context, List<MainActivityModel> mainActivityModels) {
        /** Explicit Constructor for initializing the dashboard item list*/
        this.mainActivityModels = mainActivityModels;
    }
    /**
     * The row is inflated with attachToRoot false because RecyclerView adds the view itself.
     */
    @NonNull
    @Override
    public DashBoardAdaptor.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        /**Create view for displaying the view into recyclerview parent*/
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dach_board_addaptor, parent, false);
        return new DashBoardAdaptor.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DashBoardAdaptor.MyViewHolder holder, int position) {
        /**Instance of the MainActivityModel class for the current item*/
        MainActivityModel model = this.mainActivityModels.get(position);
        /** Set the content into the item's views*/
        holder.textViewDashBoard.setText(model.getTextView());
        // getImages must return a drawable resource id, because the value goes straight to
        // setImageResource.
        holder.imageViewDashBoard.setImageResource(model.getImages());
        // The number is written to the debug log on every bind and is not shown in the row.
        Log.d("number","" +model.getNumbers());
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor, which is kept by reference.
        return mainActivityModels.size();
    }
    /*** View-holder class for a dashboard item view*/
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewDashBoard;
        ImageView imageViewDashBoard;
        LinearLayout cardViewDashAdaptor;

        MyViewHolder(View view) {
            super(view);
            textViewDashBoard = view.findViewById(R.id.textViewDashBoard);
            cardViewDashAdaptor = view.findViewById(R.id.cardViewDashAdaptor);
            imageViewDashBoard = view.findViewById(R.id.imageViewDashBoard);
        }
    }
}
