/*
 * Exposes one R layout id as a non-final static field.
 */
package mf;

import com.priravik.driver.R;

/**
 * Ids of layouts.
 */
public abstract class LayoutIds {
    public static int layout_splash_fragment = R.layout.layout_splash_fragment;
}
