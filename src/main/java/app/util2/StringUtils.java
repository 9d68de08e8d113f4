/*
 * Repeats a string count times, e.g. ("ab", 3) gives "ababab"; null gives "".
 */
package app.util2;

/**
 * 文字列ユーティリティ
 * 
 */
public abstract class StringUtils {
	public static String repeat(String _char, int count) {
		if (_char == null)
			return "";
		return new String(new char[count]).replace("\0", _char);
	}
}
