package di.modules;

/** The object that {@link NotificationsInteractor} provides; its users call no members of it. */
public final class NotificationSettings {
}
