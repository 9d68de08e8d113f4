package app.dimens;

/**
 * Dimensions of the order controls: static, not final.
 */
public abstract class DimenIds {
    /** Largest text size the two control buttons shrink their labels from. */
    public static int order_controls_button_text_height = R.dimen.order_controls_button_text_height;
}
