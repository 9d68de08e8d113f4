package wheel;

/**
 * View ids of the wheel picker rows: static, not final.
 */
public abstract class WheelIds {
    public static int wheelText = R.id.wheelText;
}
