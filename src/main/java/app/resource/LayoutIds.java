/*
 * Holds one reassignable static layout resource id taken from R.layout.
 */
package app.resource;

/**
 * リソース＞レイアウト
 * 
 *
 */
public abstract class LayoutIds {

	public static int layoutId = R.layout.software_ability_check_dialog;
	
}
