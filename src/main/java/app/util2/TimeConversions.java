/*
 * Converts between degrees and radians, between degrees-minutes-seconds and decimal degrees, and
 * from decimal hours to a clock time on today's date.
 */
package app.util2;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 角度・時間の変換
 * 
 */
public abstract class TimeConversions {
	/**
	 * 度からラジアンへ変換する
	 *
	 * @param   _度    度数
	 * @return  double ラジアン
	 */
	public static double toRadians(double _度) {

		return Math.toRadians(_度);
	}

	/**
	 * 時間(decimal)を時:分:秒に変換する
	 *
	 * 長さ3の整数の配列を返す。
	 * 最初の数字が時間、次が分、最後が秒を表現する
	 *
	 * @param _decimal double 10進数
	 */
	public static int[] toHms(double _decimal) {

		// Each pass keeps the integer part and carries the fraction times 60 into the next field,
		// truncating; e.g. 6.625 gives 6, 37, 30.
		final int[] hms = new int[3];
		final int[] inSixties = new int[] { 1, 60, 60 };
		for (int i = 0; i < hms.length; i++) {
			final double decimalMultInSixties = _decimal * inSixties[i];
			hms[i] = (int) decimalMultInSixties;
			_decimal = decimalMultInSixties - hms[i];
		}

		return hms;
	}

	public static Date toDate(double _localTimeOffset) {

		return hmsToDate(toHms(_localTimeOffset));
	}

	/**
	 * ラジアンから度を変換する
	 *
	 * @param _radian   double ラジアン
	 * @return  double 度数
	 */
	public static double toDegrees(double _radian) {

		return Math.toDegrees(_radian);
	}

	public static double toDecimalDegrees(
			double _degree,
			double _minute,
			double _seconds) {

		// e.g. 90°, 50′, 0″ gives 90.8333.
		return _degree + (_minute / 60.0) + (_seconds / 3600.0);
	}

	/**
	 * 指定した時間(時、分、秒)をDateオブジェクトに変換する
	 * @param _hms 時間
	 * @return 変換後のDate
	 */
	public static Date hmsToDate(int[] _hms) {

		// Hours of 24 or more roll into extra days, e.g. 26 h becomes 02:00 tomorrow.
		final int days = _hms[0] / 24;
		final int hours = _hms[0] % 24;
		final int minutes = _hms[1];
		final int seconds = _hms[2];

		// The calendar starts at the current instant in the default zone, so the date is today's
		// and the millisecond is left unchanged.
		final GregorianCalendar result = new GregorianCalendar();
		result.set(Calendar.HOUR_OF_DAY, hours);
		result.set(Calendar.MINUTE, minutes);
		result.set(Calendar.SECOND, seconds);
		result.add(Calendar.DAY_OF_YEAR, days);

		return result.getTime();
	}

}
