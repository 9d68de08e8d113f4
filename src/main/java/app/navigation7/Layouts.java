package app.navigation7;

/**
 * Layouts of the wallet screens: static, not final.
 */
public abstract class Layouts {
    public static int fragmentActivatedCalsavo = R.layout.fragment_activated_calsavo;
}
