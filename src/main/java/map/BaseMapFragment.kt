/*
 * Base fragment for screens that embed a MapLibre map view, where each lifecycle callback forwards
 * to the view after its super call. Subclasses supply the layout and a MapViewModel, which
 * onViewCreated binds together with a new DriverMarker.
 */
package map

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import app.driver.DriverMarker
import databinding.LayoutMapBinding
import kotlin.properties.Delegates
import org.maplibre.android.MapLibre
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding

abstract class BaseMapFragment(@LayoutRes layout: Int) :
    BaseViewFragment(layout) {

    /**
     * Because requireView is used, this throws while no view exists, and the layout must contain a
     * view with this id.
     */
    protected val mapBinding by viewBinding {
        LayoutMapBinding.bind(requireView().findViewById<View>(R.id.in_app_gas_filling_successful))
    }

    abstract val mapViewModel: MapViewModel

    /**
     * This is set in onViewCreated, and any read before then throws IllegalStateException.
     */
    protected var driverMarker: DriverMarker by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MapLibre.getInstance(requireContext())
    }

    override fun onStart() {
        super.onStart()
        mapBinding.mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapBinding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapBinding.mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This callback can arrive after onDestroyView, when mapBinding would throw, so the guard
        // skips saving the map state then.
        if (view != null) mapBinding.mapView.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        mapBinding.mapView.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapBinding.mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapBinding.mapView.onLowMemory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        driverMarker = DriverMarker(requireContext())
        mapBinding.mapView.onCreate(savedInstanceState)
        // driverMarker is assigned before this call because it is passed in here.
        mapBinding.bindMapView(viewLifecycleOwner, mapViewModel, driverMarker)
    }
}
