/*
 * Holds five numeric ids and six ids copied from R when the class is initialized, all as public
 * static ints that any code can reassign.
 */
package app.orderdetail;

/**
 * IDs for plurals.
 */
public abstract class PluralIds {
	
	public static int plural_7f140035 = 2132017205;
	public static int plural_7f1400db = 2132017371;
	public static int plural_7f1400e8 = 2132017384;
	public static int plural_7f14023b = 2132017723;
	public static int plural_7f14033a = 2132017978;

    // Named resources; aapt gives their values.
    public static int fileSizeBytes = R.string.fileSizeBytes;
    /**
     * Like fileSizeBytes above, each of the following fields copies an R.string id, not an
     * R.plurals one.
     */
    public static int fileSizeKilobytes = R.string.fileSizeKilobytes;
    public static int fileSizeMegabytes = R.string.fileSizeMegabytes;
    public static int order_minutes = R.string.order_minutes;
    public static int privacyText = R.string.privacyText;
    public static int times_duration = R.string.times_duration;
}
