/*
 * Dagger factory for NotificationSettings. The factory instance is shared through INSTANCE and
 * getInstance(), while get() and createNotificationSettings() each return a new settings object.
 */
package di.modules;

public final class NotificationsInteractor implements dagger.internal.Factory {

    public static final NotificationsInteractor INSTANCE = new NotificationsInteractor();

    private NotificationsInteractor() {
    }

    public static final NotificationsInteractor getInstance() {
        return INSTANCE;
    }

    public static final NotificationSettings createNotificationSettings() {
        return new NotificationSettings();
    }

    @Override
    public NotificationSettings get() {
        return createNotificationSettings();
    }

}
