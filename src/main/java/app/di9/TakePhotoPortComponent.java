package app.di9;

import injection.ChatListFragmentInjector;

/**
 * Returned by TakePhotoComponent.Builder.build(); inject(Activity) is declared through
 * ChatListFragmentInjector.
 */
public interface TakePhotoPortComponent extends ChatListFragmentInjector {
}
