package com.cysaria.apaptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.common.CustomFilter;
import com.cysaria.models.contactlistModels.GetContactListResults;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/** Create adapter class for displaying the contact list for group creation*/
public class CreateGroupsAdapter extends RecyclerView.Adapter<CreateGroupsAdapter.MyViewHolder> {
    /** Declare the local variables for storing the contacts and the selected user ids*/
    private ArrayList<GetContactListResults> usersList;
    private Context context;
    private CustomFilter filter;
    /**
     * These are the user ids of the checked contacts, in the order they were checked.
     */
    private ArrayList<String> ids = new ArrayList<>();

    /**
     * This returns the live selection list, so changes made by the caller alter the adapter's
     * selection.
     */
    public ArrayList<String> getIds() {
        return ids;
    }

    /**Explicit Constructor for initializing the contact list */
    public CreateGroupsAdapter(Context context, ArrayList<GetContactListResults> usersList) {
        this.usersList = usersList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        /**Create view for displaying the view into recyclerview parent */
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_creation_list, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        /** Declare the instance for the model and initialize them with user list in the adapterview*/
        GetContactListResults contact = this.usersList.get(position);
        holder.textViewNameCreate.setText(contact.getName());
        holder.locationDesignationTextCreate.setText(contact.getLocation()+", " +contact.getDesignation() );
        // The box follows the selection, so a reused row shows whether its own contact is picked.
        holder.checkBoxCreateGroup.setChecked(ids.contains(contact.getUserId()));
    }



    @Override
    public int getItemCount() {
        return usersList.size();
    }
    /**create the viewHolder class for finding the id of adaperview */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView locationDesignationTextCreate;
        RelativeLayout cardViewCreateGroups;
        TextView textViewNameCreate;
        CircleImageView profileImageCreate;
        CheckBox checkBoxCreateGroup;
            MyViewHolder(View view) {
                super(view);
                locationDesignationTextCreate = view.findViewById(R.id.locationDesignationTextCreate);
                textViewNameCreate = view.findViewById(R.id.textViewNameCreate);
                profileImageCreate = view.findViewById(R.id.profileImageCreate);
                checkBoxCreateGroup =  view.findViewById(R.id.checkBoxCreateGroup);
                cardViewCreateGroups = view.findViewById(R.id.cardViewCreateGroups);
            // The listener is set once per holder. It finds the row through getAdapterPosition
            // when the box changes, so the id belongs to the contact the holder is bound to at
            // that moment.
            checkBoxCreateGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking the box adds the contact's user id to the selection, and unchecking
                    // it removes the id.
                    if (isChecked) {
                        if(!ids.contains(usersList.get(getAdapterPosition()).getUserId())) {
                            ids.add(usersList.get(getAdapterPosition()).getUserId());
                        }
                    }
                    else
                        {
                        // Removing an id that is not in the list leaves the list unchanged.
                        ids.remove(usersList.get(getAdapterPosition()).getUserId());
                    }
                }
            });
            }
        }
}
