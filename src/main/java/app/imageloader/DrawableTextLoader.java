/*
 * Adds asynchronous image loading to markdown rendering. forContext or forFactory wrap an
 * ImageLoader and a RequestFactory in one RequestTracker, which configure registers with the
 * builder. For each DrawableHolder the tracker builds a Request, submits it, and keeps its
 * disposable until a callback or cancel removes it, so results that arrive after a cancel are
 * dropped. The render hooks clear drawables before each render and spans after it.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.widget.TextView;

import app.request.Request;
import app.request.RequestDisposable;
import app.ui.image.ImageCallback;

import images.DrawableHolder;
import images.DrawableLoaderBase;
import images.DrawableLoaders;
import images.DrawableSpanFactory;
import images.DrawableUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import loader.ImageLoader;

import markdown.AbstractPlugin;
import markdown.Configuration;
import markdown.Registry;

import nodes.AsyncDrawableSpan;

public class DrawableTextLoader extends AbstractPlugin {

    private final RequestTracker loaderDelegate;

    DrawableTextLoader(DrawableTextLoader.RequestFactory requestFactory, ImageLoader loader) {
        loaderDelegate = new RequestTracker(requestFactory, loader);
    }

    public static DrawableTextLoader forContext(final Context context, final ImageLoader loader) {
        return DrawableTextLoader.forFactory(new DrawableTextLoader.RequestFactory() {

            @Override
            public Request buildRequest(DrawableHolder request) {
                // Only the holder's destination goes into the request; the tracker then attaches
                // its own callback through toBuilder.
                return new Request.Builder(context)
                        .url(request.getDestination())
                        .build();
            }

            @Override
            public void cancelRequest(RequestDisposable disposable) {
                disposable.dispose();
            }
        }, loader);
    }

    public static DrawableTextLoader forFactory(DrawableTextLoader.RequestFactory factory, ImageLoader loader) {
        return new DrawableTextLoader(factory, loader);
    }

    @Override
    public void configure(Configuration.Builder builder) {
        builder.register(loaderDelegate);
    }

    @Override
    public void beforeRender(TextView view) {
        DrawableLoaders.clearDrawables(view);
    }

    @Override
    public void afterRender(TextView view, Spanned markdown) {
        DrawableLoaders.clearSpans(view);
    }

    @Override
    public void configureRegistry(Registry.Binder registryBuilder) {
        registryBuilder.bind(AsyncDrawableSpan.class, new DrawableSpanFactory());
    }

    public interface RequestFactory {

        void cancelRequest(RequestDisposable request);
        Request buildRequest(DrawableHolder request);
    }

    private static class RequestTracker extends DrawableLoaderBase {

        private final DrawableTextLoader.RequestFactory factory;
        private final ImageLoader requestManager;

        /**
         * Maps each holder still awaiting a result to its disposable. The first of cancel,
         * onResourceReady or onLoadFailed to remove an entry is the one that acts. This is a plain
         * HashMap with an initial capacity of 2 and no locking.
         */
        private final Map<DrawableHolder, RequestDisposable> pendingRequests = new HashMap<>(2);

        RequestTracker(DrawableTextLoader.RequestFactory factory, ImageLoader requestManager) {
            this.factory = factory;
            this.requestManager = requestManager;
        }

        @Override
        public Drawable placeholder(DrawableHolder request) {
            // No placeholder drawable is supplied for any request.
            return null;
        }

        @Override
        public void load(DrawableHolder request) {
            // Shared with the callback. It stays false until a success is applied or until load
            // starts tracking the request.
            final AtomicBoolean cancelled = new AtomicBoolean(false);
            DrawableTarget target = new DrawableTarget(request, cancelled);

            // Build the request using the request factory
            Request r = factory.buildRequest(request)
                    .toBuilder()
                    .callback(target)
                    .build();

            // Submit the request!
            RequestDisposable disposable = requestManager.submit(r);

            // the callback may already have completed synchronously; only track the request if it has not
            if (!cancelled.get()) {
                // From here on, a success is applied only while the holder is still in
                // pendingRequests, so a cancel that comes first makes the result be ignored.
                cancelled.set(true);
                pendingRequests.put(request, disposable);
            }
        }

        @Override
        public void cancel(DrawableHolder request) {
            // A holder that was never tracked, or has already finished, yields null, and nothing
            // is cancelled.
            RequestDisposable disposable = pendingRequests.remove(request);
            if (disposable != null) {
                factory.cancelRequest(disposable);
            }
        }

        private class DrawableTarget implements ImageCallback {

            private final DrawableHolder request;
            private final AtomicBoolean completed;

            private DrawableTarget(DrawableHolder request, AtomicBoolean completed) {
                this.request = request;
                this.completed = completed;
            }

            @Override
            public void onResourceReady(Drawable drawable) {
                // Applies the result if the request is still tracked, or if it arrives during
                // submit before tracking began, while the flag is still false. Example: a cancel
                // followed by a success gives remove null and flag true, so the drawable is
                // dropped.
                if (pendingRequests.remove(request) != null || !completed.get()) {
                    completed.set(true);
                    // A detached holder gets no drawable, but the entry is already removed and the
                    // flag already set.
                    if (request.isAttached()) {
                        DrawableUtils.recycle(drawable);
                        request.setDrawable(drawable);
                    }
                }
            }

            @Override
            public void onLoadFailed(Drawable drawable) {
                // A failure is shown only for a still-tracked request that comes with a non-null
                // drawable, and the flag is left unchanged.
                if (pendingRequests.remove(request) != null && drawable != null) {
                    if (request.isAttached()) {
                        DrawableUtils.recycle(drawable);
                        request.setDrawable(drawable);
                    }
                }
            }

            @Override
            public void onPlaceholder(Drawable placeholder) {
                // Placeholders are shown whatever the tracking state, as long as they are non-null
                // and the holder is attached.
                if (placeholder != null) {
                    if (request.isAttached()) {
                        DrawableUtils.recycle(placeholder);
                        request.setDrawable(placeholder);
                    }
                }
            }
        }
    }
}
