/*
 * Lists diary notes as rows showing the note's date parts, title and opening line. Tapping a row
 * opens DiaryActivity for that note. Every bind first restores the row's layout params saved from
 * the XML. It then gives the last row extra bottom space and the first row extra top space, so
 * recycled rows never carry another position's margins.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.models.diaryListModels.DiaryListResult;
import com.cysaria.ui.DiaryActivity;

import java.util.ArrayList;

/**Adaptor for displaying the list of diary notes*/
public class DiaryListAdapter extends RecyclerView.Adapter<DiaryListAdapter.MyViewHolder> {
    /** --Declare the local variables for storing the diary note models*/
    private Context mContext;
    /**
     * Both bind and the click handler index this list, so the positions must match the rows shown.
     */
    private ArrayList<DiaryListResult> diaryListResults;

    public DiaryListAdapter(Context context, ArrayList<DiaryListResult> diaryListResults) {
        /** --Create explicit Constructor for initializing the diary note list*/
        this.diaryListResults = diaryListResults;
        // Used to start DiaryActivity from the row click.
        this.mContext = context;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         /**--Create view for displaying the view into recyclerview parent */
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.posts_list_adapter, parent, false);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        /** --Declare the instance for the model and initialize them with the note data in the adapterview*/
        DiaryListResult diaryListResult = this.diaryListResults.get(position);
        holder.dateNoteList.setText(diaryListResult.getNoteDate());
        holder.titleNote.setText(diaryListResult.getTitle());
        holder.descriptionNote.setText(diaryListResult.getStartingLine());
        // Day, month and year are set as separate strings, next to the full date from getNoteDate.
        holder.dayText.setText(diaryListResult.getDay());
        holder.monthText.setText(diaryListResult.getMonth());
        holder.yearText.setText(diaryListResult.getYear());
        // A reused row starts again from the params of the XML.
        holder.relativeLayoutNotes.setLayoutParams(holder.rowParams);
        if (position== diaryListResults.size()-1) {
            // New wrap-content params replace the saved ones, and setMargins takes pixels. For
            // example, with 5 notes, position 4 gets a 120 px bottom margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 120);
            holder.relativeLayoutNotes.setLayoutParams(layoutParams);
        }
        // With a single note, position 0 is also the last one. This branch runs second, so that
        // row ends with only the 20 px top margin and not the 120 px bottom one.
        if (position== 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 20, 0, 0);
            holder.relativeLayoutNotes.setLayoutParams(layoutParams);
        }
    }
    @Override
    public int getItemCount() {
        return diaryListResults.size();
    }
    /**--create the Holder class for finding the id of adapterview */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dateNoteList,descriptionNote,titleNote,dayText,monthText,yearText;
        RelativeLayout relativeLayoutNotes;
        /**
         * Captured once, before any bind swaps in new params, so the same XML params object can be
         * reapplied on every bind.
         */
        ViewGroup.LayoutParams rowParams;

        MyViewHolder(View itemView) {
            super(itemView);
            descriptionNote = itemView.findViewById(R.id.descriptionNote);
            dateNoteList = itemView.findViewById(R.id.dateNoteList);
            titleNote = itemView.findViewById(R.id.titleNote);
            relativeLayoutNotes = itemView.findViewById(R.id.relativeLayoutNotes);
            // Must be read here in the constructor, before onBindViewHolder replaces the params
            // for the first or last row.
            rowParams = relativeLayoutNotes.getLayoutParams();
            monthText=itemView.findViewById(R.id.monthText);
            dayText = itemView.findViewById(R.id.dayText);
            yearText = itemView.findViewById(R.id.yearText);
            relativeLayoutNotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /** --On click relative layout .. go to DiaryActivity */
                    Log.d("=========>",""+diaryListResults.get(getAdapterPosition()).getNoteId());
                    Intent intent = new Intent(mContext, DiaryActivity.class);
                    // DiaryActivity receives the marker "oldOne" under "value" together with the
                    // note id under "noteId".
                    intent.putExtra("value","oldOne");
                    intent.putExtra("noteId",diaryListResults.get(getAdapterPosition()).getNoteId());
                    // The flag lets startActivity work even when the stored context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
