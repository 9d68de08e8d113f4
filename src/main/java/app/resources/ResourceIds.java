/*
 * Three public static, non-final int ids read by name; they can be reassigned.
 */
package app.resources;

public abstract class ResourceIds {

    public static int toolbarId = 2131362442;
    public static int listId = 2131363174;
    public static int emptyViewId = 2131363648;

}
