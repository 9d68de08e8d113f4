/*
 * Two public static non-final int ids, read as plain fields.
 */
package app.orderdetail;

/**
 * IDs of strings.
 */
public abstract class StringIds {
	public static int string_7f090000 = 2131296256;
	public static int string_7f090002 = 2131296258;
}
