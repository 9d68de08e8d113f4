/*
 * View ids, all read from the generated R.id class and left non-final, so they can be reassigned.
 */
package app.resources.ids;

public abstract class ViewIds {

    public static int viewId1 = R.id.loginButton;
    public static int viewId2 = R.id.vk;

    // Named resources; aapt gives their values.
    public static int customViewContainer = R.id.customViewContainer;
    public static int webViewContainer = R.id.webViewContainer;
}
