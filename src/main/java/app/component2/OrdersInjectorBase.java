/*
 * Declares nothing new; it only gives FragmentInjector a separate type.
 */
package app.component2;

import app.di11.FragmentInjector;

public interface OrdersInjectorBase extends FragmentInjector {
}
