/*
 * Two public static, non-final int ids that callers read directly.
 */
package app.orderdetail;

/**
 * IDs for array.
 */
public abstract class ArrayIds {
	public static int array_7f0f0008 = 2131689480;
	public static int array_7f0f000b = 2131689483;
}
