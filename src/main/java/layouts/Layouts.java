package layouts;

/** The colour picker's item layout under the name the picker uses: static, not final. */
public abstract class Layouts {
    public static int itemColor = R.layout.item_color;
}
