/*
 * A StatusResponse with an extra voice URL, taken from the JSON key VoiceUrl.
 */
package com.priravik.remote.dto;

import com.google.gson.annotations.SerializedName;

public class ResponseWithVoiceUrl extends StatusResponse {

    @SerializedName("VoiceUrl")
    public String voiceUrl;
}
