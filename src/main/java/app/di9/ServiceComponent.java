/*
 * Adds nothing beyond ChatListFragmentInjector; implementers must supply all its inherited
 * methods.
 */
package app.di9;

import injection.ChatListFragmentInjector;

public interface ServiceComponent extends ChatListFragmentInjector {
}
