/*
 * Shows a list of groups, one row per GroupListResult, with the group's name and a round icon
 * loaded from its picture URL. The adapter keeps the caller's list by reference, so getItemCount
 * and each bind read the list as it is at that moment. Tapping a row's layout opens PostActivity
 * with that row's groupId as an extra. The holder's click listener reaches the adapter's list and
 * context because MyViewHolder is an inner class.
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
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.models.groupsListModels.GroupListResult;
import com.cysaria.ui.PostActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<GroupListResult> groupListResults;

    public GroupListAdapter(Context context, ArrayList<GroupListResult> groupListResults) {
        this.groupListResults = groupListResults;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself, while inflating
        // against parent still applies the layout params from the XML.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.groups_list_adapter, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        GroupListResult groupListResult=groupListResults.get(position);
        holder.groupTitleGroupsList.setText(groupListResult.getGroupName());
        // A null or empty picture string skips Picasso and shows the default profile drawable.
        // Otherwise fit() makes Picasso wait until the icon view is measured and scale the picture
        // to its size, and the placeholder shows while the picture loads.
        if (groupListResult.getGroupPic() != null && !groupListResult.getGroupPic().equals("")) {
            Picasso.with(mContext)
                    .load(groupListResult.getGroupPic())
                    .placeholder(R.drawable.place_holder)
                    .fit()
                    .into(holder.groupIconGroupsList);
        }else {
            holder.groupIconGroupsList.setImageResource(R.drawable.profile_svg_);
        }

    }

    @Override
    public int getItemCount() {
        return groupListResults.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView groupTitleGroupsList;
        CircleImageView groupIconGroupsList;
        LinearLayout linearLayoutGroupsList;
        View viewGroupsList;

        MyViewHolder(View view) {
            super(view);
            groupTitleGroupsList=view.findViewById(R.id.groupTitleGroupsList);
            groupIconGroupsList=view.findViewById(R.id.groupIconGroupsList);
            linearLayoutGroupsList=view.findViewById(R.id.linearLayoutGroupsList);
            viewGroupsList=view.findViewById(R.id.viewGroupsList);
            // The listener is set once per holder, not per bind, so it reads getAdapterPosition at
            // tap time to find the group now shown in this row.
            linearLayoutGroupsList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PostActivity.class);
                    intent.putExtra("groupId", groupListResults.get(getAdapterPosition()).getGroupId());
                    Log.d("groupId====>", groupListResults.get(getAdapterPosition()).getGroupId() + "");
                    // NEW_TASK is needed when mContext is not an Activity, because Android will
                    // not start an activity from another kind of context without it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
