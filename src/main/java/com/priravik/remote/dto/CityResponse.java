/*
 * A city record mapped by Gson: numeric ID, name and region, each from the JSON key of the same
 * name.
 */
package com.priravik.remote.dto;

import com.google.gson.annotations.SerializedName;

public class CityResponse {

    @SerializedName("ID")
    public int ID;

    @SerializedName("Name")
    public String Name;

    @SerializedName("Region")
    public String Region;
}
