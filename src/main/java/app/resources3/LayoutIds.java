package app.resources3;

public abstract class LayoutIds {
    public static int layoutA = 2130903044;
    public static int layoutB = 2130903046;
}
