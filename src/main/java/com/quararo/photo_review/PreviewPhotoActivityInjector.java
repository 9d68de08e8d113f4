/*
 * Five static setters, each writing one public field of a PreviewPhotoActivity: a
 * CameraPermissionFeature, a ScopeHolder, a PhotoActionTracker, a RemoteRepository and a
 * PhotoReviewer factory. None of them validates its argument or depends on another, so they can
 * run in any order, and each call replaces whatever the field held before.
 */
package com.quararo.photo_review;

import app.camera.ScopeHolder;
import remote.RemoteRepository;
import app.permission.analytics.CameraPermissionFeature;
import app.photo.tracking.PhotoActionTracker;

/**
 * Five field setters for PreviewPhotoActivity. Names like injectPhotoCache do not match the
 * assigned field.
 */
public abstract class PreviewPhotoActivityInjector {

    public static void injectPhotoCache(PreviewPhotoActivity target, CameraPermissionFeature cache) {
        target.cameraPermissionFeature = cache;
    }

    public static void injectPhotoLoader(PreviewPhotoActivity target, ScopeHolder loader) {
        target.photoResolutionsRepository = loader;
    }

    public static void injectPhotoUploader(PreviewPhotoActivity target, PhotoActionTracker uploader) {
        target.analytics = uploader;
    }

    public static void injectPhotoRouter(PreviewPhotoActivity target, RemoteRepository router) {
        target.takePhotoFeature = router;
    }

    public static void injectPhotoTracker(PreviewPhotoActivity target, PhotoReviewer.PhotoReviewerFactory tracker) {
        target.viewModelFactory = tracker;
    }
}
