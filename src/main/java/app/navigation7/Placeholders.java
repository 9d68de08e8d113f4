package app.navigation7;

/**
 * Images shown while a wallet screen's picture loads or when it fails: static, not final.
 */
public abstract class Placeholders {
    public static int imagePlaceholder = R.drawable.image_placeholder;
}
