package app.component2;

import app.di.AppComponent;
import permission.flow.PermissionAnalytics;

/**
 * Adds a single PermissionAnalytics accessor to everything AppComponent exposes.
 */
public interface OrdersDependencies extends AppComponent {
  PermissionAnalytics permissionAnalytics();
}
