/*
 * Describes one group entry read by Gson: its id, name and picture string, taken from group_id,
 * group_name and group_pic. The fields can be read only through the getters.
 */
package com.cysaria.models.groupsListModels;

import com.google.gson.annotations.SerializedName;

public class GroupListResult {
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("group_pic")
    private String groupPic;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupPic() {
        return groupPic;
    }
}
