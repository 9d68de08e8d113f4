package resources;

/** Navigation destination ids under the names the screens use, as in Ids: static, not final. */
public abstract class DestinationIds {
    public static int organizations = R.id.organizations;
}
