/*
 * Holds six profile layout resource ids, copied from R.layout when the class initializes. Being
 * non-final, the fields are read at run time rather than inlined, and they can be reassigned.
 */
package com.priravik.screen.profile_impl;

/**
 * Layouts of the profile screens: static, not final.
 */
public abstract class ProfileLayoutIds {
    public static int jd_profile_cell = R.layout.jd_profile_cell;
    public static int jd_profile_radio = R.layout.jd_profile_radio;
    public static int profileContent = R.layout.profile_content;
    public static int profileHeader = R.layout.profile_header;
    public static int profileList = R.layout.profile_list;
    public static int activityProfileDetailsRating = R.layout.activity_profile_details_rating;
}
