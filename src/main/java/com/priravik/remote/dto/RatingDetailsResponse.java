/*
 * A rating detail entry read by Gson from the JSON keys Code, Description, Type and Value, and
 * passed between Android components as a Parcelable carrying all four strings.
 */
package com.priravik.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RatingDetailsResponse implements Parcelable {

    /**
     * Android looks up this static field to rebuild instances from a Parcel.
     */
    public static final Creator<RatingDetailsResponse> CREATOR = new Creator<RatingDetailsResponse>() {
        @Override
        public RatingDetailsResponse createFromParcel(Parcel source) {
            return new RatingDetailsResponse(source);
        }

        @Override
        public RatingDetailsResponse[] newArray(int size) {
            return new RatingDetailsResponse[size];
        }
    };

    @SerializedName("Code")
    public String code;

    @SerializedName("Description")
    public String description;

    @SerializedName("Type")
    public String type;

    @SerializedName("Value")
    public String value;

    /**
     * Reads the strings in the same order writeToParcel writes them; changing the order in only
     * one place would swap field values.
     */
    protected RatingDetailsResponse(Parcel in) {
        this.code = in.readString();
        this.description = in.readString();
        this.type = in.readString();
        this.value = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.description);
        dest.writeString(this.type);
        dest.writeString(this.value);
    }
}
