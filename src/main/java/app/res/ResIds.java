package app.res;

/** View, menu item and navigation ids of the sound and city-maps settings screens: static, not final. */
public abstract class ResIds {
    public static int fragmentContainer = R.id.fragment_container;
    public static int save = R.id.save;
    public static int navHost = R.id.navHost;
    public static int onlineDestination = R.id.onlineDestination;
    public static int offlineDestination = R.id.offlineDestination;
}
