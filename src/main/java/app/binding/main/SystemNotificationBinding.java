/*
 * Binds a FrameLayout screen that holds a RecyclerView, a SystemNotificationWarningWidget and an
 * included layout, which is wrapped in its own IncludedLayoutBinding. bind looks up the three in
 * that order and throws naming the first missing id, so any binding it returns has all fields set.
 */
package app.binding.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priravik.driver.feature.systemnotifications.SystemNotificationWarningWidget;

import app.binding.shared.IncludedLayoutBinding;
import app.res.ids.ViewIds;

public final class SystemNotificationBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SystemNotificationWarningWidget warningWidget;

    @NonNull
    public final IncludedLayoutBinding includedBinding;

    private SystemNotificationBinding(
            @NonNull final FrameLayout rootView,
            @NonNull final RecyclerView recyclerView,
            @NonNull final SystemNotificationWarningWidget warningWidget,
            @NonNull final IncludedLayoutBinding includedBinding
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.warningWidget = warningWidget;
        this.includedBinding = includedBinding;
    }

    @NonNull
    public static SystemNotificationBinding bind(@NonNull final View rootView) {
        // id tracks the lookup in progress. If the warning widget is missing, for example, id
        // holds ViewIds.warningWidget when the throw is reached.
        int id = ViewIds.recyclerView;

        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);

        if (recyclerView != null) {
            id = ViewIds.warningWidget;

            final SystemNotificationWarningWidget warningWidget = ViewBindings.findChildViewById(rootView, id);

            if (warningWidget != null) {
                id = ViewIds.includedLayout;

                final View includedBinding = ViewBindings.findChildViewById(rootView, id);

                if (includedBinding != null) {
                    // Only reached once the included view exists. Any exception from
                    // IncludedLayoutBinding.bind propagates unchanged instead of the message
                    // below.
                    final IncludedLayoutBinding instance = IncludedLayoutBinding.bind(includedBinding);
                    // The cast requires the root to be a FrameLayout.
                    return new SystemNotificationBinding((FrameLayout) rootView, recyclerView, warningWidget, instance);
                }
            }
        }

        final String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public final FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final FrameLayout rootView;
}
