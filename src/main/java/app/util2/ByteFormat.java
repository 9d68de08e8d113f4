/*
 * Appends a byte count to a StringBuilder in a compact form with a unit suffix.
 */
package app.util2;

/**
 * バイト形式
 *
 */
public abstract class ByteFormat {

	private static final char[] SUFFIXES = new char[] { 'K', 'M', 'G', 'T' };

	/*******************************************************************************/
	/* 実行 :: サイズの人への表示                                                  */
	/* 引数　size　　 :: サイズ                                                    */
	/* 　　　builder　:: StringBuilder                                             */
	/* 戻り値　　　　 :: なし                                                      */
	/*******************************************************************************/
	public static void appendHumanSize(long size, StringBuilder builder) {
		char current = 'b';

		// Each step shifts right by 10, a truncating divide by 1024, while size exceeds 1024 and
		// for at most four steps; e.g. 5000 prints "4K", and exactly 1024 prints "1024b".
		for (int i = 0; (i < SUFFIXES.length) && (size > 1024); i++) {
			size >>= 10;
			current = SUFFIXES[i];
		}

		builder.append(size);
		builder.append(current);
	}

}
