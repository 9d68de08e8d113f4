/*
 * Base activity that hosts a MapLibre map view inside a given layout and forwards each activity
 * lifecycle callback to that view. It also hands the view to MapStateBinder with the subclass's
 * configuration and a driver marker.
 */
package map

import android.os.Bundle
import androidx.annotation.LayoutRes
import com.priravik.driver.R
import com.priravik.driver.ui.activities.BaseActivity
import databinding.LayoutMapBinding
import app.driver.DriverMarker
import kotlin.properties.Delegates
import org.maplibre.android.MapLibre

abstract class BaseMapActivity(
    @LayoutRes private val layoutResId: Int
) : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MapLibre must be initialized before the layout inflates its MapView, so this call comes
        // before setContentView.
        MapLibre.getInstance(this)
        setContentView(layoutResId)
        driverMarker = DriverMarker(this)
        // The subclass layout must contain the map layout as a view with id include, because the
        // binding needs that view to exist.
        mapBinding = LayoutMapBinding.bind(findViewById(R.id.include))
        mapBinding.mapView.onCreate(savedInstanceState)

        // Binding happens only after the map view has received onCreate, and getMapConfig is
        // called once here.
        MapStateBinder.bindMapView(
            mapBinding,
            this,
            getMapConfig(),
            driverMarker
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        mapBinding.mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapBinding.mapView.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        mapBinding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapBinding.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapBinding.mapView.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        mapBinding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapBinding.mapView.onStop()
    }

    abstract fun getMapConfig(): MapViewModel

    /**
     * Both are set in onCreate, so reading either one earlier throws IllegalStateException.
     */
    protected var mapBinding: LayoutMapBinding by Delegates.notNull()
    protected var driverMarker: DriverMarker by Delegates.notNull()
}
