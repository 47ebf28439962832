/*
 * Shows contacts with each one's name and location and designation, and lets the user open a
 * contact's full profile or call them. Click listeners are attached in onBindViewHolder, so each
 * bind replaces them, and they use the position of that bind. Calling goes through the CALL_PHONE
 * permission. When it is denied, a toast explains and the user is sent to this app's settings
 * page; otherwise an ACTION_CALL intent dials the contact's mobile number. Filtering is handed to
 * a CustomFilter built on first request from this adapter and its list.
 */
package com.cysaria.apaptors;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysaria.R;
import com.cysaria.common.CustomFilter;
import com.cysaria.interfaces.ItemClickListener;
import com.cysaria.models.contactlistModels.GetContactListResults;
import com.cysaria.ui.FullProfileScrolling;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> implements Filterable {
    /**
     * The list that every bind, click and count reads; getItemCount follows its current size.
     */
    public ArrayList<GetContactListResults> filterList;
    private CustomFilter filter;
    private Context context;

    public MyAdapter(Context context, ArrayList<GetContactListResults> filterList) {
        this.context = context;
        this.filterList = filterList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list, parent, false);
        return new MyHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.textViewName.setText(filterList.get(position).getName());
        // For example, location "Delhi" and designation "Engineer" show "Delhi, Engineer". A null
        // part shows as "null" through string concatenation.
        holder.locationDesignationText.setText(filterList.get(position).getLocation() + ", " + filterList.get(position).getDesignation());

        holder.contactDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FullProfileScrolling.class);
                // NEW_TASK lets the profile screen start from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("userId", filterList.get(position).getUserId());
                context.startActivity(intent);
            }
        });

        holder.callImageViewContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without CALL_PHONE, ACTION_CALL cannot be started, so the user is sent to this
                // app's settings page instead.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED){
                    // Permission denied: send the user to the app settings screen
                    Toast.makeText(context,"You need to accept call permission to do this task",Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Builds a "package:" URI with this app's package name, so the settings screen
                    // opens this app's details page.
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    // ACTION_CALL takes the number as a "tel:" URI, for example "tel:9876543210".
                    intent.setData(Uri.parse("tel:" + filterList.get(position).getMobile()));
                    // Checks the permission again just before dialing and returns without a call
                    // or message if it is not granted.
                    if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is created once, on the first request, and the same instance is returned
        // afterwards. It is given the list reference held at that moment.
        if (filter == null) {
            filter = new CustomFilter(filterList, this);
        }
        return filter;
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView locationDesignationText, textViewName;
        ImageView callImageViewContact;
        CircleImageView profileImage;
        ItemClickListener itemClickListener;
        LinearLayout contactDetailsLayout;

        MyHolder(View itemView) {
            super(itemView);

            locationDesignationText = itemView.findViewById(R.id.locationDesignationText);
            textViewName = itemView.findViewById(R.id.textViewName);
            callImageViewContact = itemView.findViewById(R.id.callImageViewContact);
            profileImage = itemView.findViewById(R.id.profileImage);
            contactDetailsLayout=itemView.findViewById(R.id.contactDetailsLayout);

        }

        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(v, getLayoutPosition());
        }
    }
}
