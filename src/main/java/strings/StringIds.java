package strings;

import com.priravik.driver.R;

/** String resources that AppState formats. */
public abstract class StringIds {
    public static final int defaultCancelText = R.string.defaultCancelText;
    public static final int titleWithSuffix = R.string.titleWithSuffix;
}
