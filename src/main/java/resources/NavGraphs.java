package resources;

/**
 * Navigation graphs (xml resources, as aapt v1 has no navigation type), as in Ids: static, not final.
 */
public abstract class NavGraphs {
    public static int menu_graph = R.xml.menu_graph;
}
