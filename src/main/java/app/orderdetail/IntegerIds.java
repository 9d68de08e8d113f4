/*
 * Holds three numeric resource ids and two XML resource ids taken from R, all public static and
 * reassignable.
 */
package app.orderdetail;

import com.priravik.driver.R;

/**
 * IDs for integer.
 */
public abstract class IntegerIds {
	public static int integer_7f110000 = 2131820544;
	public static int integer_7f110008 = 2131820552;
	public static int integer_7f110011 = 2131820561;
	public static int orderDetailGraph = R.xml.order_detail_graph;
	public static int active_order_navigation = R.xml.active_order_navigation;
}
