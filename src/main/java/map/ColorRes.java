package map;

import com.priravik.driver.R;

/** Colours of the map layers: markers, clusters, the order route and the panic area. */
public abstract class ColorRes {
    public static int accent = R.color.mapAccent;
    public static int circleBackground = R.color.mapCircleBackground;
    public static int clusterBackground = R.color.mapClusterBackground;
    public static int clusterText = R.color.mapClusterText;
    public static int invalidMarker = R.color.mapInvalidMarker;
    public static int orderRoute = R.color.mapOrderRoute;
    public static int panicFill = R.color.mapPanicFill;
    public static int panicStroke = R.color.mapPanicStroke;
    public static int validMarker = R.color.mapValidMarker;
}
