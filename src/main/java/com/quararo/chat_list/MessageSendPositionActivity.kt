/*
 * Shows on a map a single point sent in chat, with the callsign in the toolbar title. The static
 * start method puts the callsign and coordinates into the intent, and onCreate reads them back,
 * posts the position to the view model and shows a point marker there once the map and style are
 * ready. The ChatListFeature view model also serves as the map configuration, and
 * viewModelProvider must be injected before viewModel is first read.
 */
package com.quararo.chat_list

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.driver.PointMarkerOverlay as PointMarker
import app.intent.createIntent
import app.model.Position
import map.MapRoutes
import app.orderdetail.IdIds
import app.res.ids.DrawableIds
import app.res.ids.LayoutIds
import app.resources3.StringIds
import app.ui.helpers.setBackNavigationTitle
import javax.inject.Inject
import javax.inject.Provider
import kotlin.properties.Delegates
import map.BaseMapActivity
import map.MapViewModel
import map.addLayers

class MessageSendPositionActivity: BaseMapActivity(LayoutIds.messageSendPositionLayout) {

    override fun getMapConfig(): ChatListFeature = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The event is logged only on first creation, so a restored activity does not log it
        // again.
        if (savedInstanceState == null) {
            analyticsProvider.get().logEventWithParam("pMap", "type", "PointLocation")
        }

        val callsign = intent.getStringExtra(KEY_CALLSIGN) ?: ""

        val toolbar = findViewById<Toolbar>(IdIds.toolbar)
        toolbar.setBackNavigationTitle(getString(StringIds.positionTitleWithCallsign, callsign), { onBackPressed() })

        // A missing coordinate falls back to DEFAULT_VALUE instead of failing.
        val lat = intent.getDoubleExtra(KEY_LATITUDE, DEFAULT_VALUE)
        val lng = intent.getDoubleExtra(KEY_LONGITUDE, DEFAULT_VALUE)

        val position = Position(lat, lng)
        viewModel.postPosition(MapViewModel.MapPosition(lat, lng, 12.0))

        positionMarker = PointMarker(this, DrawableIds.positionMarkerIcon, 1.6f)
        lifecycle.addObserver(positionMarker)

        // The marker layers and the driverMarker layers are added to the style before the marker
        // is attached and shown.
        MapRoutes.runOnMap(mapBinding.vMap) { map, style ->
            style.addLayers(positionMarker.layers + driverMarker.getLayers())
            positionMarker.attachToMap(map)
            positionMarker.show(position)
        }
    }

    companion object {
        private const val KEY_CALLSIGN = "callsign"
        private const val KEY_LATITUDE = "latitude"
        private const val KEY_LONGITUDE = "longitude"
        private const val DEFAULT_VALUE = 1.0

        fun start(context: Context, callsign: String, latitude: Double, longitude: Double) {
            val intent = createIntent(
                KEY_CALLSIGN to callsign,
                KEY_LATITUDE to latitude,
                KEY_LONGITUDE to longitude
            )
            intent.setClass(context, MessageSendPositionActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * This is set in onCreate, and reading it before then throws.
     */
    private var positionMarker: PointMarker by Delegates.notNull()

    @Inject
    lateinit var viewModelProvider: Provider<ChatListFeature>

    /**
     * The factory returns what the injected provider yields, and viewModels asks the factory only
     * when the activity's store has no instance yet.
     */
    private val viewModel by viewModels<ChatListFeature> { object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return viewModelProvider.get() as T
        }
    } }

}
