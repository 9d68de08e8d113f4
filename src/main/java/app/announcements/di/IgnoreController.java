package app.announcements.di;

import api.remote.AnnouncementChatApi;
import coil.ImageLoader;

/**
 * What PelteDor reads from its parent component to build the announcement details screen: the
 * image loader for pictures in the text and the announcements API its repository calls.
 */
public interface IgnoreController {
    ImageLoader getImageLoader();

    AnnouncementChatApi getAnnouncementChatApi();
}
