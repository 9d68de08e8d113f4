package app.time;

import java.io.PrintWriter;

public abstract class DurationFormatter {

    /**
     * Guards the shared static buffer. format must only run while this lock is held.
     */
    private static final Object lock = new Object();

    private static char[] buffer = new char[24];

    /**
     * Returns number of characters required to print one field
     * of a duration followed by its unit suffix. The field can be
     * Days, Hours, Minutes, Seconds or Milliseconds.
     *
     * @param value Numeric value of the field.
     * @param suffixLength Number of characters of the unit suffix
     *                     following the digits, e.g. 1 for 'd'.
     * @param fixed <code>true</code> if the field is printed even when
     *              zero and padded with leading zeros to
     *              <code>zeroPad</code> digits.
     * @param zeroPad Number of digits to pad the field to. It is used
     *                only if fixed is <code>true</code>.
     *
     * @return Number of characters required to print the given
     *         field, or 0 if the field is omitted.
     */
    private static int digitCount(int value, int suffixLength, boolean fixed, int zeroPad) {
        // Mirrors the digit rules of appendUnit. For example, value 5 with fixed true and zeroPad
        // 2 counts 3 characters for "05h".
        if (value > 99 || (fixed && zeroPad >= 3)) {
            return suffixLength + 3;
        }
        if (value > 9 || (fixed && zeroPad >= 2)) {
            return suffixLength + 2;
        }
        if (fixed || value > 0) {
            return suffixLength + 1;
        }
        return 0;
    }

    /**
     * Prints the duration value that is calculated by subtracting
     * <code>then</code> from <code>now</code> to writer <code>os</code>.
     * The value is formatted to show d day(s) h hour(s) m minute(s)
     * s second(s) and millisecond(s) with leading zero fields omitted.
     *
     * If <code>now</code> is zero printed value is "--".
     *
     * @param now Current time value.
     * @param then Reference time value to calculate difference.
     * @param os Output PrintWriter.
     */
    public static void printDifference(long now, long then, PrintWriter os) {
        if (now == 0) {
            os.print("--");
        } else {
            // A then later than now gives a negative difference, which is printed with a leading
            // '-'.
            printPadded(now - then, os, 0);
        }
    }

    /**
     * Prints the duration value represented by <code>millis</code>
     * to a writer <code>os</code>. The value is formatted to show
     * d day(s) h hour(s) m minute(s) s second(s) and millisecond(s)
     * with leading zero fields omitted. Zero value is printed as "0".
     *
     * @param millis Number of millisecond representing a duration
     *               value to be printed.
     * @param os Output PrintWriter
     */
    public static void print(long millis, PrintWriter os) {
        printPadded(millis, os, 0);
    }

    public static void printPadded(long millis, PrintWriter os, int minimumLength) {
        // format writes into the shared buffer, so formatting and copying out must happen under
        // the same lock.
        synchronized (lock) {
            int pos = format(millis, minimumLength);
            os.print(new String(buffer, 0, pos));
        }
    }

    /**
     * Formats the duration <code>millis</code> into <code>buffer</code>,
     * left-padded with spaces to <code>minimumLength</code> characters.
     *
     * @param millis Value to print.
     * @return Number of characters written.
     */
    private static int format(long millis, int minimumLength) {
        int ms, seconds, days, hours, minutes, pos = 0;
        char sign;

        // Grows the buffer so that padding to a large minimumLength fits.
        if (buffer.length < minimumLength) {
            buffer = new char[minimumLength];
        }

        // Zero has no sign. With minimumLength 4 it prints as "   0".
        if (millis == 0) {
            for (int padding = minimumLength - 1; padding > 0; --padding) {
                buffer[pos++] = ' ';
            }
            buffer[pos] = '0';
            return pos + 1;
        }

        if (millis > 0) {
            sign = '+';
        } else {
            sign = '-';
            millis = -millis;
        }

        ms = (int)(millis % 1000);
        seconds = (int)Math.floor(millis / 1000);
        days = 0;
        hours = 0;
        minutes = 0;

        if (seconds >= 86400) {
            days = (int)(seconds / 86400);
            seconds -= days * 86400;
        }
        if (seconds >= 3600) {
            hours = (int)(seconds / 3600);
            seconds -= hours * 3600;
        }
        if (seconds >= 60) {
            minutes = (int)(seconds / 60);
            seconds -= minutes * 60;
        }

        // Predicts the output width with the same rules appendUnit applies, so the leading spaces
        // right-align the text in minimumLength characters. For 61005 ms the count is 11
        // ("+1m01s005ms"), so no padding is added when minimumLength is 10.
        if (minimumLength != 0) {
            int count = 0;

            count = digitCount(days, 1, false, 0);
            count += digitCount(hours, 1, count > 0, 2);
            count += digitCount(minutes, 1, count > 0, 2);
            count += digitCount(seconds, 1, count > 0, 2);

            // milliseconds use the two-character suffix "ms"; one more character for the sign
            count += digitCount(ms, 2, true, count > 0 ? 3 : 0) + 1;

            while (count < minimumLength) {
                buffer[pos++] = ' ';
                ++count;
            }
        }

        buffer[pos++] = sign;

        // position right after the sign, used to tell whether a field was already printed
        int start = pos;

        // Zero-padding of the inner fields applies only when padding was requested.
        boolean fixed = minimumLength != 0;

        // Days are never zero-padded and are omitted when zero.
        pos = appendUnit(buffer, days, 'd', pos, false, 0);

        pos = appendUnit(buffer, hours, 'h', pos, pos != start, fixed ? 2 : 0);

        pos = appendUnit(buffer, minutes, 'm', pos, pos != start, fixed ? 2 : 0);

        pos = appendUnit(buffer, seconds, 's', pos, pos != start, fixed ? 2 : 0);

        // Milliseconds are always printed, even when zero. The 'm' written here and the 's' below
        // form the "ms" suffix. Without padding, 61005 prints as "+1m1s5ms" and 2000 as "+2s0ms".
        pos = appendUnit(buffer, ms, 'm', pos, true, fixed && pos != start ? 3 : 0);

        buffer[pos] = 's';

        return pos + 1;
    }

    private static int appendUnit(
        char[] buffer,
        int value,
        char unit,
        int offset,
        boolean zeroRequired,
        int precision)
    {
        int r = offset;
        if (zeroRequired || value > 0) {

            if ((zeroRequired && precision >= 3) || (value > 99)) {
                int divBy100 = value / 100;
                buffer[r++] = (char)(divBy100 + '0');
                value -= divBy100 * 100;
            }

            // Once a hundreds digit is written, the tens digit must follow even when it is zero,
            // so 105 prints as "105", not "15".
            if ((zeroRequired && precision >= 2) || (value > 9) || (r != offset)) {
                int divBy10 = value / 10;
                buffer[r++] = (char)(divBy10 + '0');
                value -= divBy10 * 10;
            }

            buffer[r++] = (char)(value + '0');
            buffer[r++] = unit;
        }
        return r;
    }

}
