/*
 * Request body whose userdata field Gson reads and writes under the JSON name mobile.
 */
package com.cysaria.models.loginModelsTwo;

import com.google.gson.annotations.SerializedName;

public class LoginRequestTwo {

    @SerializedName("mobile")
    private String userdata;

    public String getUserdata() {
        return userdata;
    }

    public void setUserdata(String userdata) {
        this.userdata = userdata;
    }
}
