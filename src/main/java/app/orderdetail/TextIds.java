package app.orderdetail;

import com.priravik.driver.R;

/**
 * Formatted texts of the order controls, by id: static, not final.
 */
public abstract class TextIds {
    public static int timer_remaining_format = R.string.timer_remaining_format;
}
