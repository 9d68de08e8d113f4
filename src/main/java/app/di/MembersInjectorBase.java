/*
 * Names an Injector subtype that adds no methods of its own.
 */
package app.di;

import app.di11.Injector;

public interface MembersInjectorBase extends Injector {
}
