/*
 * Single-accessor interface supplying a CameraPermissionFeature; it declares no inject method.
 */
package app.di2;

import app.permission.analytics.CameraPermissionFeature;

public interface SupportDependencies {
    CameraPermissionFeature cameraPermissionFeature();
}
