package Ug;

import com.priravik.driver.R;

/**
 * Ids of drawables: the audio route icons.
 */
public abstract class DrawableIds {
    public static int drawableSpeakerphone = R.drawable.ic_route_speakerphone;
    public static int drawableBluetooth = R.drawable.ic_route_bluetooth;
    public static int drawableEarpiece = R.drawable.ic_route_earpiece;
}
