/*
 * Exposes one layout resource id through a static field that other code reads.
 */
package app.resources4;

public abstract class LayoutIds {
public static int layoutId=R.layout.affirmation_card_fancy_item;
}
