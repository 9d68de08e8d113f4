package app.resources3;

/**
 * Resource IDs of type plurals.
 */
public abstract class PluralIds {
    public static int next_order_timer = R.plurals.next_order_timer;
}
