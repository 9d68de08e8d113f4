package app.orderdetail;

/**
 * IDs of XML style.
 */
public abstract class StyleIds {
	/**
	 * 0x7F0B000D equals 2131427341, which matches the name.
	 */
	public static int style_7f0b000d = 2131427341;
}
