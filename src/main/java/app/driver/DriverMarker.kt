/*
 * Draws one driver position on a MapLibre map as a single GeoJSON point feature that feeds three
 * layers: an accuracy circle and a coloured dot shown while tracking is off, and a rotated icon
 * shown while it is on. update stores the flags and, after the first fix, animates from the
 * current position to the new one over 600 ms. On each animation frame the evaluator writes the
 * interpolated position back into the marker, and updateSource rebuilds the feature from it.
 * attachToMap adds the source and icon image to the style, while getLayers only returns the layers
 * and nothing here adds them. Lifecycle callbacks pause, resume and cancel the animator.
 */
package app.driver

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.drawable.DrawableIds
import app.model.Position
import map.ColorRes
import map.clearSource
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.Point
import kotlin.math.PI
import kotlin.math.cos

class DriverMarker(private val context: Context) : DefaultLifecycleObserver {

    /**
     * Although lazy, the source is built during construction because init sets its volatile flag.
     */
    private val lazySource: Lazy<GeoJsonSource> = lazy { GeoJsonSource(DRIVER_MARKER_SOURCE_ID) }
    private val source: GeoJsonSource get() = lazySource.value
    private val animator = ValueAnimator()
    private val evaluator = PositionEvaluator()
    /**
     * Set by update and cleared by hide, so hide only clears the source after something has been
     * shown.
     */
    private var visible = false
    private var bearing = 0f
    /**
     * Null until the first update; after that, each animation frame overwrites it with the
     * interpolated position.
     */
    private var position: Position? = null
    private var isValid = false
    private var trackEnabled = false
    /**
     * Kept as a field so updateSource can swap its radius for one built from the current latitude.
     */
    private val accuracyLayer: CircleLayer
    private val layers: List<Layer>

    init {
        source.isVolatile = true
        animator.apply {
            duration = 600L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(::onAnimationUpdate)
        }

        // The raw "accuracy" radius set here is replaced by the zoom-scaled expression on the
        // first updateSource.
        accuracyLayer = CircleLayer(
            DRIVER_MARKER_ACCURACY_LAYER_ID,
            DRIVER_MARKER_SOURCE_ID
        ).withFilter(Expression.not(Expression.get("track-enabled")))
            .withProperties(
                PropertyFactory.circleColor(buildColorExpression()),
                PropertyFactory.circleRadius(Expression.get("accuracy")),
                PropertyFactory.circleOpacity(0.3f),
                PropertyFactory.circleStrokeWidth(1f),
                PropertyFactory.circleStrokeColor(buildColorExpression()),
                PropertyFactory.circleStrokeOpacity(0.5f)
            )

        // This layer has the same filter as the accuracy layer, and the icon layer uses the
        // opposite one, so each mode shows only its own layers.
        val circleLayer = CircleLayer(
            DRIVER_MARKER_LAYER_ID,
            DRIVER_MARKER_SOURCE_ID
        ).withFilter(Expression.not(Expression.get("track-enabled")))
            .withProperties(
                PropertyFactory.circleColor(buildColorExpression()),
                PropertyFactory.circleRadius(10f),
                PropertyFactory.circleStrokeWidth(2f),
                PropertyFactory.circleStrokeColor(Color.WHITE)
            )

        val trackMarkerLayer = SymbolLayer(
            DRIVER_TRACK_MARKER_LAYER_ID,
            DRIVER_MARKER_SOURCE_ID
        )
            .withFilter(Expression.get("track-enabled"))
            .withProperties(
                PropertyFactory.iconImage(TRACK_MARKER_IMAGE_ID),
                PropertyFactory.iconRotate(Expression.get("bearing")),
                PropertyFactory.iconAllowOverlap(true)
            )

        layers = listOf(accuracyLayer, circleLayer, trackMarkerLayer)
    }

    // Scales the accuracy value with zoom and latitude, interpolating exponentially between zoom 8 and 24
    private fun buildAccuracyRadius(accuracy: Expression, latitude: Double): Expression {
        // The zoom-24 value is 65536 times the zoom-8 value, so base-2 interpolation doubles the
        // radius per zoom level. For example, with accuracy 10 at latitude 60 (cos 0.5, divisor
        // 0.6), the radius is about 0.065 at zoom 8, 16.7 at zoom 16 and 4267 at zoom 24. The
        // latitude is baked in as a literal, so the expression must be rebuilt whenever the marker
        // moves.
        return Expression.interpolate(
            Expression.exponential(2),
            Expression.zoom(),
            Expression.stop(
                8,
                Expression.division(
                    Expression.division(
                        accuracy,
                        Expression.literal(256)
                    ),
                    Expression.literal(1.2 * cos(latitude * PI / 180))
                )
            ),
            Expression.stop(
                24,
                Expression.division(
                    Expression.product(
                        accuracy,
                        Expression.literal(256)
                    ),
                    Expression.literal(1.2 * cos(latitude * PI / 180))
                )
            )
        )
    }

    private fun buildColorExpression(): Expression {
        // Picks the colour from each feature's "is-valid" property, so colour changes need only a
        // new feature, not new layer properties.
        return Expression.switchCase(
            Expression.get("is-valid"),
            Expression.color(context.getColor(ColorRes.validMarker)),
            Expression.color(context.getColor(ColorRes.invalidMarker))
        )
    }

    /**
     * The evaluator has already stored the frame's position, so rebuilding the feature here shows
     * it.
     */
    private fun onAnimationUpdate(animator: ValueAnimator) = updateSource()

    /**
     * On the first fix the marker jumps straight to the position and takes its bearing whatever
     * the speed. Later fixes animate instead.
     */
    fun update(data: Config) {
        visible = true
        isValid = data.isValid
        trackEnabled = data.trackEnabled
        if (this.position != null) {
            // NOTE: Do not change bearing on low speed
            if (data.position.speed >= 5f) {
                this.bearing = data.position.bearing
            }
            // Because position holds the last interpolated value, a fix that arrives mid-animation
            // starts from where the marker currently is, not from the previous target.
            animator.setObjectValues(position, data.position)
            animator.setEvaluator(evaluator)
            animator.start()
        } else {
            this.position = data.position
            this.bearing = data.position.bearing
            updateSource()
        }
    }

    private fun updateSource() {
        // With no position yet, it hides instead of drawing.
        val p = this.position ?: run {
            hide()
            return
        }
        accuracyLayer.setProperties(
            PropertyFactory.circleRadius(buildAccuracyRadius(Expression.get("accuracy"), p.latitude))
        )
        val feature = Feature.fromGeometry(Point.fromLngLat(p.longitude, p.latitude))
        feature.addBooleanProperty("is-valid", isValid)
        feature.addBooleanProperty("track-enabled", trackEnabled)
        feature.addNumberProperty("accuracy", p.accuracy)
        feature.addNumberProperty("bearing", bearing * PI / 180)
        source.setGeoJson(feature)
    }

    fun getLayers(): List<Layer> = layers

    /**
     * Leaves position untouched, so the next update animates from the last shown spot.
     */
    fun hide() {
        if (visible) {
            source.clearSource()
        }
        visible = false
    }

    /**
     * Stops any running animation when the owner is destroyed, so no more frames rewrite the
     * source.
     */
    override fun onDestroy(owner: LifecycleOwner) = animator.cancel()

    override fun onPause(owner: LifecycleOwner) = animator.pause()

    override fun onResume(owner: LifecycleOwner) = animator.resume()

    /**
     * The source and icon are added in the getStyle callback, once the style is available.
     */
    fun attachToMap(map: MapLibreMap) {
        map.getStyle { applyStyle(it) }
    }

    private fun applyStyle(style: Style) {
        style.addSource(source)
        style.addImage(
            TRACK_MARKER_IMAGE_ID,
            ContextCompat.getDrawable(context, DrawableIds.trackMarker)!!
        )
    }

    // Interpolates between two positions and stores the result as the current position
    private inner class PositionEvaluator : TypeEvaluator<Position> {
        override fun evaluate(
            fraction: Float,
            start: Position,
            end: Position
        ): Position {
            // If no position is stored, this returns start without storing it.
            val position = position ?: return start
            val accuracy = start.accuracy + ((end.accuracy - start.accuracy) * fraction)
            val latitude = start.latitude + ((end.latitude - start.latitude) * fraction)
            val longitude = wrapLongitude(
                start.longitude + ((end.longitude - start.longitude) * fraction)
            )
            // Fields other than latitude, longitude and accuracy come from the stored position,
            // not from end, so they keep the starting fix's values for the whole animation.
            return position.copy(
                latitude = latitude,
                longitude = longitude,
                accuracy = accuracy
            ).also { this@DriverMarker.position = it }
        }

        // Brings the longitude into the range [-180, 180)
        private fun wrapLongitude(longitude: Double): Double {
            // Kotlin's % keeps the dividend's sign. For example, 190 stays 190 and becomes -170,
            // and -190 stays -190 and becomes 170.
            val wrapped = longitude % 360
            return when {
                wrapped < -180 -> wrapped + 360
                wrapped >= 180 -> wrapped - 360
                else -> wrapped
            }
        }
    }

    /**
     * The input to update: the new fix plus the flags that pick colour and layer mode.
     */
    data class Config(
        val position: Position,
        val isValid: Boolean,
        val trackEnabled: Boolean
    )

    companion object {
        /**
         * Every layer refers to the source by this id, so the layers render only after the source
         * has been added to the style.
         */
        private const val DRIVER_MARKER_SOURCE_ID = "driver-marker-source"
        private const val DRIVER_MARKER_ACCURACY_LAYER_ID = "driver-marker-accuracy-layer"
        private const val DRIVER_MARKER_LAYER_ID = "driver-marker-layer"
        private const val DRIVER_TRACK_MARKER_LAYER_ID = "driver-track-marker-layer"
        private const val TRACK_MARKER_IMAGE_ID = "driver-track-marker-img"
    }
}
