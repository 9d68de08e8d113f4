package app.announcements.di;

/**
 * What the announcement list takes from its host: the announcements' dependencies and the
 * announcement API.
 */
public interface OrderActionsController extends AnnouncementsDependencies, IgnoreController {
}
