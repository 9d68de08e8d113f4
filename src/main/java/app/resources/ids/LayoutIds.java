/*
 * Layout resource ids: two literal ints and two read from the generated R.layout class; none is
 * final.
 */
package app.resources.ids;

public abstract class LayoutIds {

    public static int layoutId1 = 2131558918;
    public static int layoutId2 = 2131558943;

    // Named resources; aapt gives their values.
    public static int activityWebView = R.layout.activity_web_view;
    public static int videoLoadingProgress = R.layout.video_loading_progress;
}
