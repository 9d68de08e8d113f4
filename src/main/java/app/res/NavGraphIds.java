package app.res;

/** Navigation graphs of the settings screens (xml resources, as aapt v1 has no navigation type): static, not final. */
public abstract class NavGraphIds {
    public static int root = R.xml.ixle_zo_graph;
}
