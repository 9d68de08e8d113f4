package views;

import com.priravik.driver.R;

/** View ids that the app's own helpers use as tags. */
public abstract class ViewIds {
    /** Marks a view whose typeface TypefaceHelper has already set. */
    public static final int typefaceTag = R.id.typefaceTag;
}
