/*
 * Computes the local clock time of sunrise and sunset for one position and date with an
 * approximate solar-position formula. computeSunTime estimates the event's fractional day of year,
 * derives the sun's mean anomaly, true longitude, right ascension and declination, and solves the
 * hour angle against the fixed zenith. It then turns the result into a time on the given date in
 * the default time zone. getSunTimes returns both events in a map, with null for an event the sun
 * does not reach that day.
 */
package app.util2;

import static app.util2.TimeConversions.toDegrees;
import static app.util2.TimeConversions.toRadians;
import static java.lang.Math.acos;
import static java.lang.Math.asin;
import static java.lang.Math.atan;
import static java.lang.Math.cos;
import static java.lang.Math.floor;
import static java.lang.Math.sin;
import static java.lang.Math.tan;

import android.location.Location;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 日の出・日の入り時刻の計算
 */
public class SunCalculator {
	private double latitude;
	private double longitude;
	/**
	 * Zenith in degrees, set to 90 + 50/60 ≈ 90.833 by the constructor and not changed afterwards.
	 */
	private double zenith;

	/*------------------------------------------------------------------------------*/
	/* コンストラクタ :: SunCalculator                                              */
	/*------------------------------------------------------------------------------*/
	public SunCalculator(Location _位置) {
		// Latitude and longitude are read in degrees; a null Location throws here, so callers must
		// pass a non-null one, as DaylightCalculator does.
		this(_位置.getLatitude(), _位置.getLongitude());
	}

	/*------------------------------------------------------------------------------*/
	/* コンストラクタ :: SunCalculator                                              */
	/*------------------------------------------------------------------------------*/
	public SunCalculator(double _緯度, double _経度) {

		// 緯度
		latitude = _緯度;
		// 経度
		longitude = _経度;
		// 天頂角
		zenith = TimeConversions.toDecimalDegrees(90.0, 50.0, 0);
	}

	/*------------------------------------------------------------------------------*/
	/* 実行 :: 出入り時間を計算する                                                 */
	/* 引数　_date　　:: 計算したい日                                               */
	/* 　　　_sunrise :: 日の出ならTrue ; 日の入りならFalse                         */
	/* 戻り値　　　　 :: 時間 (日が昇らない場合は null を)                          */
	/*------------------------------------------------------------------------------*/
	private Date computeSunTime(
			Date _date,
			boolean _sunrise) {

		// 指定した日付情報を取得
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(_date);
		// Only the day of year feeds the astronomy; the same calendar later supplies the zone
		// offset and the date.
		int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

		// 経度の時間換算[hour]
		double lngHour = longitude / 15.0;
		// 近似値
		double t;
		// t adds a guess of 6 h (rise) or 18 h (set), shifted by longitude at 15° per hour, to the
		// day of year; e.g. day 172 at 15° east gives 172 + 5/24 ≈ 172.208 for sunrise.
		if (_sunrise) {
			t = approximateSunriseTime(dayOfYear, lngHour);
		}
		else {
			t = approximateSunsetTime(dayOfYear, lngHour);
		}

		// 太陽の平均近点角
		double M = (0.9856 * t) - 3.289;

		// 太陽の真黄経
		double L = (M + (1.916 * sin(toRadians(M))) + (0.020 * sin(toRadians(2 * M))) + 282.634) - 360;

		// 太陽の赤経
		// RA を L と同じ象限に揃える
		double tanL = tan(toRadians(L));
		// atan yields −90..90°, e.g. L = 100° gives RA ≈ −79.1°; with quadrants 90 and −90 the
		// next lines turn it into (−79.1 + 180)/15 ≈ 6.73 hours.
		double RA = toDegrees(atan(0.91764 * tanL));
		double Lquadrant = (floor(L / 90)) * 90;
		double RAquadrant = (floor(RA / 90)) * 90;
		RA = (RA + (Lquadrant - RAquadrant)) / 15;

		// 太陽の赤緯
		double sinDec = 0.39782 * sin(toRadians(L));
		double cosDec = cos(asin(sinDec));

		// 太陽の時角
		double cosH = (cos(toRadians(zenith)) - (sinDec * sin(toRadians(latitude))))
				/ (cosDec * cos(toRadians(latitude)));

		// 日が昇らない(沈まない)場合は null を返す
		if ((cosH < -1) || (cosH > 1)) {
			// cosH > 1 means the sun stays below the zenith all day, and cosH < −1 that it stays
			// above it; DaylightCalculator reads the resulting null as unknown.
			return null;
		}

		// 時角を時間に変換
		double H;
		if (_sunrise) {
			// Sunrise uses 360° − acos(cosH) and sunset uses acos(cosH), and the division by 15
			// turns each into hours; e.g. cosH = 0 gives 18 h for rise and 6 h for set.
			H = sunriseHourAngle(cosH);
		}
		else {
			H = sunsetHourAngle(cosH);
		}
		H = H / 15;

		// ローカル平均時
		double T = H + RA - (0.06571 * t) - 6.622;

		// GMT 時間に戻す
		// UTの計算
		double UT = subtractHours(T, lngHour);

		// タイムゾーンのオフセット(ミリ秒)
		int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
		// ローカル時間へ変換 (0..24 h: the day of _date, west and east alike)
		double localTimeOffset =
				wrapHours(UT + (offset / (double) TimeUnit.HOURS.toMillis(1)));

		// The time of day is computed; the date part comes from _date.
		Calendar result = new GregorianCalendar();
		// localTimeOffset is UT plus the date's zone and daylight offsets in hours; e.g. UT 3.5 in
		// a +9 h zone gives 12.5, and UT 2 in a −5 h zone wraps from −3 to 21.
		result.setTime(TimeConversions.toDate(localTimeOffset));
		// set(year, month, day) keeps the hour, minute and second from toDate. It also keeps the
		// millisecond, which hmsToDate leaves at the current instant's value.
		result.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		return result.getTime();
	}

	private double sunriseHourAngle(double _cosH) {

		return 360.0 - toDegrees(acos(_cosH));
	}

	private double sunsetHourAngle(double _cosH) {

		return toDegrees(acos(_cosH));
	}

	private double subtractHours(double _value1, double _value2) {

		return _value1 - _value2;
	}

	private double wrapHours(double _value) {

		// Java's % keeps the dividend's sign, so adding 24 before a second % maps any value into
		// [0, 24): −2.5 gives 21.5, and 26 gives 2.
		return ((_value % 24.0) + 24.0) % 24.0;
	}

	private double approximateSunriseTime(int _dayOfYear,
			double _longitudeHour) {

		return _dayOfYear + ((6 - _longitudeHour) / 24);
	}

	private double approximateSunsetTime(int _dayOfYear,
			double _longitudeHour) {

		return _dayOfYear + ((18 - _longitudeHour) / 24);
	}

	/*------------------------------------------------------------------------------*/
	/* 実行 :: 日の出時間を取得する                                                 */
	/* 引数　_date　　:: 計算したい日                                               */
	/* 戻り値　　　　 :: 時間 (日が昇らない場合は null を)                          */
	/*------------------------------------------------------------------------------*/
	private Date getSunrise(Date _date) {

		return computeSunTime(_date, true);
	}

	/*------------------------------------------------------------------------------*/
	/* 実行 :: 日の入り時間を取得する                                               */
	/* 引数　_date　　:: 計算したい日                                               */
	/* 戻り値　　　　 :: 時間 (日が昇らない場合は null を)                          */
	/*------------------------------------------------------------------------------*/
	private Date getSunset(Date _date) {

		return computeSunTime(_date, false);
	}

	/*------------------------------------------------------------------------------*/
	/* 取得 :: 日の出時間・日の入り時間をMapに入れた情報を取得する                   */
	/* 引数　_date　　:: 日付                                                       */
	/* 戻り値　　　　 :: 日の出・日の入り時間のMap(日が昇らない場合の値は null)      */
	/*------------------------------------------------------------------------------*/
	public Map getSunTimes(Date _date) {

		// Both keys are put even when the value is null, and each event runs the full computation
		// separately.
		Map times = new HashMap();
		times.put("Sunrise", getSunrise(_date));
		times.put("Sunset", getSunset(_date));

		return times;
	}

}
