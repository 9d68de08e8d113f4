package app.res.ids;

import com.priravik.driver.R;

/** Holder of drawable ids of the chat's map screens. */
public abstract class DrawableIds {
    public static int positionMarkerIcon = R.drawable.position_marker_icon;
}
