/*
 * Injector type that OrderChatComponent's builder returns; it adds no methods.
 */
package app.di;

import app.di11.Injector;

public interface OrderChatInjector extends Injector {
}
