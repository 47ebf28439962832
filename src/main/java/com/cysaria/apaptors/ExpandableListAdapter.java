/*
 * Backs an expandable list in which each group is a string from the parent list. A group's
 * children are the strings stored under that exact string in the child map. Group and child rows
 * are inflated on first use and reused through convertView. Group titles are set bold, and child
 * text goes into the second text view. The static getData builds one such map of service names.
 * The group order still comes from the parent list the caller passes, since a HashMap keeps no
 * insertion order.
 */
package com.cysaria.apaptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cysaria.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** set the expandablelist view */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Keys must equal the entries of ParentItem exactly, including case and spaces, because every
     * child lookup goes through the parent string.
     */
    private HashMap<String,List<String> >  ChildItem;
    /**
     * Defines the group order and count; getGroup and getGroupCount read only this list.
     */
    private List<String> ParentItem;
    private Context context;

    public ExpandableListAdapter(Context context, List<String> ParentItem,
                                 HashMap<String, List<String>> ChildItem)
    {
        this.context=context;
        this.ParentItem=ParentItem;
        this.ChildItem=ChildItem;
    }

    public Object getChild(int parentPosition, int childPosititon) {
        // Resolves the group's string to its key, then indexes that key's list. Every parent
        // string therefore needs a key in ChildItem for the chained get to have a list.
        return ChildItem.get(ParentItem.get(parentPosition)).get(childPosititon);
    }

    /**
     * Ids are just positions; since hasStableIds returns false, the list does not rely on them
     * across data changes.
     */
    public long getChildId(int parentPosition, int childPosition) {
        return childPosition;
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public View getChildView(int parentPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        String child_text = (String) getChild(parentPosition, childPosition);
        if (convertView == null)
        {
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root, the layout attributes on the XML root are not applied, and the
            // list view supplies its own.
            convertView = inflater.inflate(R.layout.child_item, null);
        }
        TextView textView = convertView.findViewById(R.id.item1);
        TextView textViewDescription = convertView.findViewById(R.id.item2);
        // Appending "" turns the value into text, so a null child would show as "null".
        textViewDescription.setText(child_text+"");
        return convertView;
    }

    public int getChildrenCount(int parentPosition) {
        // Returns 0 for groups stored with an empty list; such a group can still expand but shows
        // no rows.
        return ChildItem.get(ParentItem.get(parentPosition)).size();
    }

    public Object getGroup(int parentPosition) {
        return ParentItem.get(parentPosition);
    }

    public int getGroupCount() {
        return ParentItem.size();
    }

    public long getGroupId(int parentPosition) {
        // Like the child ids, a group's id is its position.
        return parentPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int parentPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String parent_text = (String) getGroup(parentPosition);
        if (convertView == null)
        {
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.parent_item, null);
        }
        TextView textView = convertView.findViewById(R.id.listTitle);
        // Set on every call, so a reused title view stays bold whatever it showed before.
        textView.setTypeface(null, Typeface.BOLD);
        textView.setText(parent_text);

        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int parentPosition, int childPosition) {
        // Returning true lets taps on child rows be treated as selections.
        return true;
    }

    /**
     * Builds a fresh map on each call with 14 group keys. Five of them (VCR, Fitness,
     * Representative, RTA cases and vehicle details) hold empty lists and so expand to no
     * children.
     */
    public static HashMap<String, List<String>> getData() {
        HashMap<String, List<String>> item = new HashMap();
        // The key each list is stored under decides its group.
        List<String> licence = new ArrayList();
        // Trailing spaces inside these strings are part of the text shown in the rows.
        licence.add("Aadhaar Seeding ");
        licence.add("Aadhaar Seeding Search ");
        licence.add("Driving Licence ");
        licence.add("DL/LLR Slot Booking");
        licence.add("DL Merge");
        licence.add("Conductor Licence (CL)");
        licence.add("Learner's Licence (LLR)");
        licence.add("LLR Cancellation");
        licence.add("LLR Correction");
        licence.add("LLR Mela");



        List<String> registration = new ArrayList();
        registration.add("Aadhaar Seeding");
        registration.add("Aadhaar Seeding Search");
        registration.add("Body Builder");
        registration.add("Registration Services");
        registration.add("Vehicle Related Slot Booking");
        registration.add("Vehicle Registration / DL Search");





        //PERMITS
        List<String> permits = new ArrayList();
        permits.add("Permit Services");
        permits.add("Recommendation Letter (RL)");
        permits.add("Add Passengers");

        //Fitness
        List<String> fitness = new ArrayList();


        //Representative
        List<String> representative = new ArrayList();

        //TaxFee
        List<String> taxFee = new ArrayList();
        taxFee.add("Fee Difference");
        taxFee.add("ARVT Module");
        taxFee.add("Pay Tax");


        //RTA Cases against your vehicle
        List<String> rtaCases = new ArrayList();


        //KNOW YOUR VEHICLE DETAILS
        List<String> vehicleDetails = new ArrayList();

        //Details

        List<String> details = new ArrayList();
        details.add("Driving Licence");
        details.add("HSRP");
        details.add("Registration / Payment");
        details.add("Application Payment Status");

        //VCR
        List<String> vcrRegistration= new ArrayList();


        //Downloads

        List<String> downLoads = new ArrayList();
              downLoads.add("Fitness");
        downLoads.add("Permit");
        downLoads.add("Tax Receipt");
        downLoads.add("Green Tax Receipt");
        downLoads.add("Recommendation Letter");
        downLoads.add("VCR Downloads");

        //E-Bidding
        List<String> eBidding= new ArrayList();
        eBidding.add("e-Bidding");
        eBidding.add("Available List");
        eBidding.add("Available Left Over Numbers List");


        //Other State Information

        List<String> otherState = new ArrayList();
              otherState.add("Driving licence search");
        otherState.add("Vehicle Details");

        //Check Post
        List<String> checkPost = new ArrayList();
        checkPost.add("Temporary Permit");
        checkPost.add("Special Permit");
        checkPost.add("Voluntary Tax");
        // These keys are what a caller's parent list must contain. For example, a parent
        // "E-Bidding" would not match the key "E-bidding" stored below.
        item.put("Check Post", checkPost);
        item.put("Licence", licence);
        item.put("VCR", vcrRegistration);
        item.put("Registration", registration);
        item.put("Permits", permits);
        item.put("Fitness", fitness);
        item.put("Representative", representative);
        item.put("Tax/Fee", taxFee);
        item.put("Details", details);
        item.put("Downloads", downLoads);
        item.put("E-bidding", eBidding);
        item.put("Other State Information", otherState);
        item.put("RTA cases against your vehicle",rtaCases );
        item.put("KNOW YOUR VEHICLE DETAILS",vehicleDetails);
        return item;
    }

}
