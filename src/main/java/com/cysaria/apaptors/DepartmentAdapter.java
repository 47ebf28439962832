/*
 * Shows department entries, each with a title and an optional description, image and PDF link.
 * Each optional part is hidden when its string is empty. Tapping the PDF row hands the stored file
 * string to the system to open. The context given to the constructor serves both Picasso image
 * loads and starting that viewer.
 */
package com.cysaria.apaptors;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.models.departmentModels.DepartmentResult;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.MyViewHolder> {
    private ArrayList<DepartmentResult> departmentResults;
    /**
     * Used for Picasso and for startActivity in the PDF click handler.
     */
    private Context mContext;
    public DepartmentAdapter(Context context, ArrayList<DepartmentResult> departmentResults) {
        this.departmentResults = departmentResults;
        this.mContext=context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.departments_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        /**Instance of the department result for the current item*/
        DepartmentResult result = departmentResults.get(position);
        holder.titleDepartment.setText(result.getTitle());
        // Both branches set the visibility because rows are recycled. Without the VISIBLE branch,
        // a row hidden for an empty description would stay hidden when it is reused for an item
        // that has text.
        if (result.getDescription().equals("")) {
            holder.descriptionDepartment.setVisibility(View.GONE);
        } else {
            holder.descriptionDepartment.setVisibility(View.VISIBLE);
            holder.descriptionDepartment.setText(result.getDescription());
        }
        if (result.getImage().equals("")) {
            holder.imageViewDepartment.setVisibility(View.GONE);
        } else {
            holder.imageViewDepartment.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(result.getImage()).placeholder(R.drawable.place_holder).into(holder.imageViewDepartment);
        }
        // Only the PDF's name is bound here; the file string itself is read again when the row is
        // tapped.
        if (result.getPdfFile().equals("")) {
            holder.pdfView.setVisibility(View.GONE);
        } else {
            holder.pdfView.setVisibility(View.VISIBLE);
            holder.pdfTextView.setText(result.getPdfName());
        }
    }
    @Override
    public int getItemCount() {
        return departmentResults.size();
    }
    /*** View-holder class for a department item view*/
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewDepartment;
        TextView descriptionDepartment,titleDepartment,pdfTextView;
        RelativeLayout pdfView;
        public MyViewHolder(View view) {
            super(view);
            imageViewDepartment = view.findViewById(R.id.imageViewDepartment);
            titleDepartment = view.findViewById(R.id.titleDepartment);
            descriptionDepartment = view.findViewById(R.id.descriptionDepartment);
            pdfView = view.findViewById(R.id.pdfView);
            pdfTextView = view.findViewById(R.id.pdfTextView);
            // The listener is set once per holder. getAdapterPosition is read at tap time, so the
            // tap opens the item currently bound, not the one bound when the holder was made.
            pdfView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*Open the PDF*/
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(departmentResults.get(getAdapterPosition()).getPdfFile()));
                    // Starting an activity from a context that is not an Activity requires a new
                    // task, so this flag lets any context passed in open the viewer.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        }
        }
    }
