/*
 * Lists PDF records, each with a name, a submission date and a file name, and opens a record's PDF
 * URL when its card is tapped. The card's listener is set once per holder and looks up the row at
 * tap time with getAdapterPosition. Filtering is handed to a CustomFilterTwo, created on the first
 * getFilter call from this adapter and its list.
 */
package com.cysaria.apaptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.common.CustomFilterTwo;
import com.cysaria.models.pdfModels.PdfModelsResults;

import java.util.ArrayList;

public class PdfsAdapter extends RecyclerView.Adapter<PdfsAdapter.MyViewHolder> implements Filterable {

    /**
     * The list read by bind, count and the card click; getItemCount follows its current size.
     */
    public ArrayList<PdfModelsResults> pdfModelsResults;
    Context mContext;
    CustomFilterTwo filter;

    public PdfsAdapter(Context mContext, ArrayList<PdfModelsResults> pdfModelsResults) {
        this.pdfModelsResults = pdfModelsResults;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdf_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PdfModelsResults results = pdfModelsResults.get(position);
        // Adds a " PS" suffix to the name, so a psName of "Central" shows "Central PS".
        holder.pdfListTextView.setText(results.getPsName() + " PS");
        holder.dateOfSubmission.setText(results.getDate());
        holder.pdfListTextViewCrn.setText(results.getPdfName());
    }

    @Override
    public int getItemCount() {
        return pdfModelsResults.size();
    }

    @Override
    public Filter getFilter() {
        // Created once and reused on later calls, holding the list reference from the first call.
        if (filter == null) {
            filter = new CustomFilterTwo(pdfModelsResults, this);
        }
        return filter;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView pdfListTextView, dateOfSubmission, pdfListTextViewCrn;
        CardView pdfListViewCard;

        public MyViewHolder(View itemView) {
            super(itemView);
            pdfListViewCard = itemView.findViewById(R.id.pdfListViewCard);
            pdfListTextView = itemView.findViewById(R.id.pdfListTextViewName);
            dateOfSubmission = itemView.findViewById(R.id.dateOfSubmission);
            pdfListTextViewCrn = itemView.findViewById(R.id.pdfListTextViewCrn);
            pdfListViewCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row of a list that is being updated has no position yet, and opens nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // ACTION_VIEW with the record's URL lets the system pick an app that can open
                    // it.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(pdfModelsResults.get(getAdapterPosition()).getPdfUrl()));
                    // NEW_TASK is needed when mContext is not an Activity, because Android will
                    // not start an activity from another kind of context without it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
