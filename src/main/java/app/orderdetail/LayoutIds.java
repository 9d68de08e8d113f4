package app.orderdetail;

/**
 * IDs of layout files.
 */
public abstract class LayoutIds {
	/**
	 * The name spells the value in hex: 0x7F050008 equals 2131034120.
	 */
	public static int layout_7f050008 = 2131034120;
}
