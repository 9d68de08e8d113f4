/*
 * Adds a PermissionAnalytics accessor to core.AppComponent, which is not app.di.AppComponent.
 */
package app.component2;

import core.AppComponent;
import permission.flow.PermissionAnalytics;

public interface OrdersDependencies extends AppComponent {
  PermissionAnalytics permissionAnalytics();
}
