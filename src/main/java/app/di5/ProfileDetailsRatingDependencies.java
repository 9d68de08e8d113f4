/*
 * Adds getWebClient() to AppComponent for the rating component.
 */
package app.di5;

import core.AppComponent;
import com.quararo.web.WebViewLauncher;

public interface ProfileDetailsRatingDependencies extends AppComponent {
    WebViewLauncher getWebClient();
}
