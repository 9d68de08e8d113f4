/*
 * Holds dimension ids as public static, non-final int fields, each set once when the class is
 * initialized: fourteen numeric literals, then four values copied from the generated R class.
 */
package app.orderdetail;

/**
 * IDs of XML dimensions.
 */
public abstract class DimenIds {
    /**
     * Literal ids do not follow R, so if the resource table is rebuilt with different ids, these
     * numbers keep their old values.
     */
    public static int dimen_7f060026 = 2131099686;
    public static int dimen_7f060027 = 2131099687;
    public static int dimen_7f060416 = 2131100694;
    public static int dimen_7f060417 = 2131100695;
    public static int dimen_7f060418 = 2131100696;
    public static int dimen_7f060419 = 2131100697;
    public static int dimen_7f06041d = 2131100701;
    public static int dimen_7f06041e = 2131100702;
    public static int dimen_7f06041f = 2131100703;
    public static int dimen_7f060420 = 2131100704;
    public static int dimen_7f060430 = 2131100720;
    public static int dimen_7f060431 = 2131100721;
    public static int dimen_7f060433 = 2131100723;
    public static int dimen_7f060434 = 2131100724;

    // Named resources; aapt gives their values.
    public static int colorHigh = R.color.colorHigh;
    /**
     * Like colorHigh above, these copy ids from R.color.
     */
    public static int colorMedium = R.color.colorMedium;
    public static int filterActive = R.color.filterActive;
    public static int filterInactive = R.color.filterInactive;
}
