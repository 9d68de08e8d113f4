/*
 * Names the layout resource ids of the order card views, for code that inflates them through these
 * fields.
 */
package app.order.ui;

import com.priravik.driver.R;

/**
 * Layouts of the order cards: static, not final.
 */
public abstract class LayoutIds {
    /**
     * Any write to one of these fields changes the layout id that every later read gets.
     */
    public static int cardDetail = R.layout.card_detail;
    public static int cardItem = R.layout.card_item;
    public static int dividedListItem = R.layout.divided_list_item;
    public static int imageTextItem = R.layout.image_text_item;
    public static int imageTextTile = R.layout.image_text_tile;
    public static int linearText = R.layout.linear_text;
    public static int orderCard = R.layout.order_card;
}
