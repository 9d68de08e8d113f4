package app.recommendation;

import com.priravik.driver.R;

/** Icons of the recommended orders screen's toolbar. */
public abstract class ToolbarIcons {
    public static int navigation = R.drawable.ic_navigation_back;
}
