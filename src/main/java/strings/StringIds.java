/*
 * Copies string resource identifiers from the generated R class into static final int fields, so
 * code can refer to them through this class.
 */
package strings;

import com.priravik.driver.R;

/** String resources that AppState formats, and the chat screen's texts. */
public abstract class StringIds {
    public static final int defaultCancelText = R.string.defaultCancelText;
    public static final int titleWithSuffix = R.string.titleWithSuffix;
    /**
     * The field name differs from the resource it reads, which is named copiedToClipboard.
     */
    public static final int messageCopied = R.string.copiedToClipboard;
    public static final int prefillMessage = R.string.prefillMessage;
    public static final int locationWillBeAttached = R.string.locationWillBeAttached;
    public static final int alarmNotAvailableAtHome = R.string.alarmNotAvailableAtHome;
    public static final int alarmNotAvailable = R.string.alarmNotAvailable;
    public static final int alarmEmptyResponse = R.string.alarmEmptyResponse;
    public static final int enterMessage = R.string.enterMessage;
    /**
     * The resource behind this field is named close, not dialogClose, so search for close when
     * editing its text.
     */
    public static final int dialogClose = R.string.close;
    public static final int addressDialogTitle = R.string.addressDialogTitle;
}
