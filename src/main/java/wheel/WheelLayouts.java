package wheel;

/**
 * Layouts of the wheel picker rows: static, not final.
 */
public abstract class WheelLayouts {
    public static int wheelTextItem = R.layout.wheel_text_item;
}
