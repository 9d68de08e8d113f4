/*
 * Decides whether the current moment at a location is day or night by computing today's sunrise
 * and sunset through SunCalculator and checking whether now lies between them. Both public methods
 * first call updateSunTimes, which rewrites the shared static fields, and then read those fields,
 * so the fields hold values from the latest call. On a null location, getDaylightState reports
 * unknown while isDaytime returns true.
 */
package app.util2;

import android.location.Location;

import java.util.Date;
import java.util.Map;

public abstract class DaylightCalculator {
	// 定数「日中」
	public static final int DAYLIGHT_NOON = 1;
	// 定数「夜間」
	public static final int DAYLIGHT_NIGHT = 2;
	// 定数「不明」
	public static final int DAYLIGHT_UNKNOWN = 0;

	// 日付：日の出時刻
	private static Date sunrise;
	// 日付；日の入り時刻
	private static Date sunset;

	// 現在時刻
	private static long nowMillis;
	// 現在日の出日時(MS)
	private static long sunriseMillis;
	// 現在日の入り日時(MS)
	private static long sunsetMillis;

	/*------------------------------------------------------------------------------*/
	/* メンバ取得 :: 日中状態を取得する                                             */
	/* 引数　_位置 :: 日中状態を取得したい場所の位置(nullなら未定)↓                 */
	/* 戻り値　　　:: 現在の状態                                                    */
	/*------------------------------------------------------------------------------*/
	public static int getDaylightState(Location _位置) {

		if (_位置 == null) {
			return DAYLIGHT_UNKNOWN;
		}

		// 太陽の出入り時間を取得
		updateSunTimes(_位置);

		// SunCalculator gives null for an event the sun does not reach that day, which makes the
		// state unknown whatever the sentinel millisecond values are.
		if ((sunrise == null) || (sunset == null)) {
			return DAYLIGHT_UNKNOWN;
		}
		else {
			// Both ends are inclusive, so the exact sunrise or sunset instant counts as day.
			if ((sunriseMillis <= nowMillis) && (nowMillis <= sunsetMillis)) {
				return DAYLIGHT_NOON;
			}
			else {
				return DAYLIGHT_NIGHT;
			}
		}
	}

	/*------------------------------------------------------------------------------*/
	/* 実行 :: 出入り時間を更新する                                                 */
	/* 引数　_位置 :: 日中状態を取得したい場所の位置↓                               */
	/* 戻り値　　　:: なし                                                          */
	/*------------------------------------------------------------------------------*/
	private static void updateSunTimes(Location _位置) {

		final Date _now = new Date();
		final SunCalculator sunCalculator = new SunCalculator(_位置);
		// The keys read below must match those written by getSunTimes; a missing key reads as
		// null.
		final Map sunTimes = sunCalculator.getSunTimes(_now);

		sunrise = (Date) sunTimes.get("Sunrise");
		sunset = (Date) sunTimes.get("Sunset");

		nowMillis = _now.getTime();
		// A missing time becomes Long.MIN_VALUE or Long.MAX_VALUE, leaving that side of the
		// interval open, so with both missing isDaytime returns true.
		sunriseMillis = ((sunrise == null) ? Long.MIN_VALUE : sunrise.getTime());
		sunsetMillis = ((sunset == null) ? Long.MAX_VALUE : sunset.getTime());
	}

	/*------------------------------------------------------------------------------*/
	/* 実行 :: 日中状態を判断する                                                   */
	/* 引数　_位置 :: 日中状態を取得したい場所の位置↓                               */
	/* 戻り値　　　:: 現在の状態が日中ならtrue(また、場所が未知の場合もtrue)          */
	/*------------------------------------------------------------------------------*/
	public static boolean isDaytime(Location _位置) {

		if (_位置 == null) {
			return true;
		}

		// 太陽の出入り時間を取得
		updateSunTimes(_位置);

		if ((sunriseMillis <= nowMillis) && (nowMillis <= sunsetMillis)) {
			return true;
		}
		else {
			return false;
		}
	}
}
