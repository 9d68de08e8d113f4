package app.orderdetail;

/**
 * Attribute IDs of a styleable and the indexes into that array.
 */
public abstract class StyleableIds {
	/**
	 * The index fields below point at positions in this array, so reordering or inserting elements
	 * changes what they select. The array reference and its elements are not final, so any caller
	 * can overwrite them.
	 */
	public static int[] styleable_attrs = {
		2130969156,
		2130970056
	};
	/**
	 * Index 0 selects 2130969156 and index 1 selects 2130970056; any index above 1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int styleable_attrs_first = 0;
	public static int styleable_attrs_second = 1;

    // Named resources; aapt gives their values.
    public static int[] FormatEditText = R.styleable.FormatEditText;
    public static int attrFlag = R.styleable.FormatEditText_attrFlag;
    public static int formatType = R.styleable.FormatEditText_formatType;
}
