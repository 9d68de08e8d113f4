package app.recommendation;

import com.priravik.driver.R;

/** Layouts of the recommended orders screen. */
public abstract class LayoutIds {
    public static int orderItem = R.layout.item_recommendation_order;
}
