// A stand-in for MapLibre's Style (see README, "Stand-ins"): the style a map loads from its JSON,
// holding the sources, layers (in drawing order) and images added to it and its transition, as
// the native renderer would; nothing is drawn. As in the library, a second source or layer under
// an id already held is refused.
package org.maplibre.android.maps;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.maplibre.android.style.layers.CannotAddLayerException;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.TransitionOptions;
import org.maplibre.android.style.sources.CannotAddSourceException;
import org.maplibre.android.style.sources.Source;
import org.maplibre.android.utils.BitmapUtils;

/**
 * Sources are keyed by id in the order they were added, layers are kept in a list in drawing
 * order, and images are stored by name. The style counts as loaded only after onLoaded, which
 * MapLibreMap.setStyle posts to the main thread; unlike MapLibre, nothing here reaches a native
 * renderer.
 */
public class Style {
    private final String json;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private TransitionOptions transition = new TransitionOptions(300, 0, true);
    private boolean fullyLoaded;

    private Style(String json) {
        this.json = json;
    }

    void onLoaded() {
        fullyLoaded = true;
    }

    public boolean isFullyLoaded() {
        return fullyLoaded;
    }

    public String getJson() {
        return json;
    }

    public List<Source> getSources() {
        return new ArrayList<>(sources.values());
    }

    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            throw new CannotAddSourceException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public boolean removeSource(String id) {
        return sources.remove(id) != null;
    }

    public void addLayer(Layer layer) {
        addLayerAt(layer, layers.size());
    }

    public void addLayerBelow(Layer layer, String below) {
        int index = indexOf(below);
        addLayerAt(layer, index < 0 ? layers.size() : index);
    }

    public void addLayerAbove(Layer layer, String above) {
        int index = indexOf(above);
        addLayerAt(layer, index < 0 ? layers.size() : index + 1);
    }

    public void addLayerAt(Layer layer, int index) {
        if (indexOf(layer.getId()) >= 0) {
            throw new CannotAddLayerException("Layer " + layer.getId() + " already exists");
        }
        layers.add(Math.max(0, Math.min(index, layers.size())), layer);
    }

    private int indexOf(String id) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getId().equals(id)) return i;
        }
        return -1;
    }

    public Layer getLayer(String id) {
        int index = indexOf(id);
        return index < 0 ? null : layers.get(index);
    }

    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public boolean removeLayer(String id) {
        int index = indexOf(id);
        if (index < 0) return false;
        layers.remove(index);
        return true;
    }

    public boolean removeLayer(Layer layer) {
        return removeLayer(layer.getId());
    }

    public void addImage(String name, Bitmap image) {
        addImage(name, image, false);
    }

    /**
     * This stub ignores sdf and stores the bitmap as is, unlike MapLibre, which registers the
     * image as a signed-distance-field icon that can be recoloured.
     */
    public void addImage(String name, Bitmap image, boolean sdf) {
        images.put(name, image);
    }

    public void addImage(String name, Drawable drawable) {
        addImage(name, BitmapUtils.getBitmapFromDrawable(drawable));
    }

    public void addImages(HashMap<String, Bitmap> images) {
        addImages(images, false);
    }

    /**
     * This stub also ignores sdf here, whereas MapLibre applies the flag to every image in the
     * map.
     */
    public void addImages(HashMap<String, Bitmap> images, boolean sdf) {
        this.images.putAll(images);
    }

    public Bitmap getImage(String name) {
        return images.get(name);
    }

    public void removeImage(String name) {
        images.remove(name);
    }

    public void setTransition(TransitionOptions transition) {
        this.transition = transition;
    }

    public TransitionOptions getTransition() {
        return transition;
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    public static class Builder {
        private String json;

        public Builder fromJson(String json) {
            this.json = json;
            return this;
        }

        public String getJson() {
            return json;
        }

        Style build() {
            return new Style(json);
        }
    }
}
