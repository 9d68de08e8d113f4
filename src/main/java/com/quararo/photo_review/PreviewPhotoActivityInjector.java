package com.quararo.photo_review;

import app.camera.ScopeHolder;
import app.camera2.RemoteRepository;
import app.permission.analytics.CameraPermissionFeature;
import app.photo.tracking.PhotoActionTracker;

/**
 * Five field setters for PreviewPhotoActivity. Names like injectPhotoCache do not match the
 * assigned field, which is named after its type.
 */
public abstract class PreviewPhotoActivityInjector {

    public static void injectPhotoCache(PreviewPhotoActivity target, CameraPermissionFeature cache) {
        target.cameraPermissionFeature = cache;
    }

    public static void injectPhotoLoader(PreviewPhotoActivity target, ScopeHolder loader) {
        target.scopeHolder = loader;
    }

    public static void injectPhotoUploader(PreviewPhotoActivity target, PhotoActionTracker uploader) {
        target.photoActionTracker = uploader;
    }

    public static void injectPhotoRouter(PreviewPhotoActivity target, RemoteRepository router) {
        target.remoteRepository = router;
    }

    /**
     * Assigns the PhotoReviewer factory.
     */
    public static void injectPhotoTracker(PreviewPhotoActivity target, PhotoReviewer.PhotoReviewerFactory tracker) {
        target.photoReviewerFactory = tracker;
    }
}
