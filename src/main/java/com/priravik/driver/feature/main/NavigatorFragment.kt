package com.priravik.driver.feature.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.p_2
import app.systemnotification.SystemNotificationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import map.MapViewModel
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.G_2
import org.maplibre.android.maps.MapLibreMap

internal class NavigatorFragment {

    private class ObserverDisposer(private val observed: p_2): androidx.lifecycle.DefaultLifecycleObserver {
        /**
         * Runs only on the destroy event, so null is passed once the owner's lifecycle ends, not
         * on stop.
         */
        override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
            super.onDestroy(owner)
            observed.b(null)
        }
    }

    /**
     * Each OrdersState value is passed straight to the fragment.
     */
    private class OrdersStateCollector(private val fragment: NavigatorFragment) : FlowCollector<NavigatorViewModel.OrdersState> {
        override suspend fun emit(value: NavigatorViewModel.OrdersState) {
            fragment.applyOrdersState(value)
        }
    }

    private class CameraUpdater(private val position: MapViewModel.MapPosition) : (MapLibreMap, G_2) -> Unit {
        override fun invoke(map: MapLibreMap, style: G_2) {
            map.setCameraPosition(
                CameraPosition.Builder(map.cameraPosition)
                    .target(LatLng(position.latitude, position.longitude))
                    .e(position.zoom)
                    .a(position.bearing)
                    .build()
            )
        }
    }

    private class OrdersMarkerUpdater(
        private val state: NavigatorViewModel.OrdersState,
        private val fragment: NavigatorFragment
    ) : (MapLibreMap, G_2) -> Unit {
        override fun invoke(map: MapLibreMap, style: G_2) {
            // When markers are not visible, both controllers are cleared so that no order markers
            // from an earlier state stay on the map.
            if (state.visibleMarkers) {
                fragment.orderMarkers3.update(
                    OrderMarkersController.MarkersConfig(
                        markerOrders = state.markerOrders,
                        // Выбранный заказ передаётся, только если у него указана цена
                        selectedOrder = state.selectedOrder.takeIf { it?.price != null }
                    )
                )

                fragment.hiddenOrderMarkers2.updateData(
                    OrderMarkersController2.OrderMarkersConfig(
                        state.hiddenMarkerOrders,
                        // Выбранный заказ передаётся, только если цена не указана
                        selectedOrder = state.selectedOrder.takeIf { it?.price == null }
                    )
                )
            } else {
                // Удаление маркеров с карты
                fragment.orderMarkers3.detach()
                fragment.hiddenOrderMarkers2.clearMarkers()
            }
        }
    }

    private class NavigateClickedFunction(private val receiver: SystemNotificationViewModel) : () -> Unit { override fun invoke() = receiver.onNavigateClicked() }
    private class CloseClickedFunction(private val receiver: SystemNotificationViewModel) : () -> Unit { override fun invoke() = receiver.onCloseClicked() }
    private class AnalyticsReporter(private val receiver: NavigatorFragment) : () -> Unit { override fun invoke() = receiver.reportAnalyticEvent() }
    private class ExtrasFactoryProviderA(private val function: (CreationExtras) -> ViewModel) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = ExtrasFactoryA(function)
    }
    private class ExtrasFactoryProviderB(private val function: (CreationExtras) -> ViewModel) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = ExtrasFactoryB(function)
    }
    private class ExtrasFactoryProviderC(private val function: (CreationExtras) -> ViewModel) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = ExtrasFactoryC(function)
    }

    private class ExtrasFactoryProviderD(private val function: (CreationExtras) -> ViewModel) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = ExtrasFactoryD(function)
    }

    private class ExtrasFactoryProviderE(private val function: (CreationExtras) -> ViewModel) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = ExtrasFactoryE(function)
    }

    private class ExtrasFactoryA(private val function: (CreationExtras) -> ViewModel) : androidx.lifecycle.ViewModelProvider.Factory {
        override fun <thisVM : androidx.lifecycle.ViewModel> create(modelClass: Class<thisVM>, extras: CreationExtras): thisVM {
            // modelClass is ignored and the cast is unchecked under erasure. The function must
            // return an instance of the requested class, or the mismatch fails later at the
            // caller's use site.
            @Suppress("UNCHECKED_CAST")
            return function(extras) as thisVM
        }
    }

    private class ExtrasFactoryB(private val function: (CreationExtras) -> ViewModel) : androidx.lifecycle.ViewModelProvider.Factory {
        override fun <thisVM : androidx.lifecycle.ViewModel> create(modelClass: Class<thisVM>, extras: CreationExtras): thisVM {
            @Suppress("UNCHECKED_CAST")
            return function(extras) as thisVM
        }
    }

    private class ExtrasFactoryC(private val function: (CreationExtras) -> ViewModel) : androidx.lifecycle.ViewModelProvider.Factory {
        override fun <thisVM : androidx.lifecycle.ViewModel> create(modelClass: Class<thisVM>, extras: CreationExtras): thisVM {
            @Suppress("UNCHECKED_CAST")
            return function(extras) as thisVM
        }
    }

    private class ExtrasFactoryD(private val function: (CreationExtras) -> ViewModel) : androidx.lifecycle.ViewModelProvider.Factory {
        override fun <thisVM : androidx.lifecycle.ViewModel> create(modelClass: Class<thisVM>, extras: CreationExtras): thisVM {
            @Suppress("UNCHECKED_CAST")
            return function(extras) as thisVM
        }
    }

    private class ExtrasFactoryE(private val function: (CreationExtras) -> ViewModel) : androidx.lifecycle.ViewModelProvider.Factory {
        override fun <thisVM : androidx.lifecycle.ViewModel> create(modelClass: Class<thisVM>, extras: CreationExtras): thisVM {
            @Suppress("UNCHECKED_CAST")
            return function(extras) as thisVM
        }
    }

    /**
     * Using the activity's store shares the same view model instances with the activity and its
     * other fragments. requireActivity throws if the fragment is not attached.
     */
    private class FragmentStoreProviderA(private val fragment: Fragment) : () -> ViewModelStore { override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore }
    private class FragmentStoreProviderB(private val fragment: Fragment) : () -> ViewModelStore { override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore }
    private class FragmentStoreProviderC(private val fragment: Fragment) : () -> ViewModelStore { override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore }
    private class DefaultExtrasProviderA(private val function: (() -> CreationExtras?)?, private val fragment: Fragment) : () -> CreationExtras {
        /**
         * Falls back to the activity's default creation extras when no function is given or it
         * returns null.
         */
        override fun invoke(): CreationExtras = function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
    private class DefaultExtrasProviderB(private val function: (() -> CreationExtras?)?, private val fragment: Fragment) : () -> CreationExtras {
        override fun invoke(): CreationExtras = function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
    private class DefaultExtrasProviderC(private val function: (() -> CreationExtras?)?, private val fragment: Fragment) : () -> CreationExtras {
        override fun invoke(): CreationExtras = function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

    private class OrderEmitCoroutine(private val fragment: NavigatorFragment) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            fragment.refreshChannel.emit(Unit)
        }
    }

    /**
     * Each collect starts a new collection of upstream. Every emitted index hides that card's
     * order marker first, then passes Unit downstream.
     */
    private class OrderIndexFlow(private val upstream: Flow<Any?>, private val fragment: NavigatorFragment) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            upstream.collect(OrderIndexCollector(collector, fragment))
        }
    }

    private class OrderIndexCollector(private val collector: FlowCollector<Any?>, private val fragment: NavigatorFragment) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The value must be a Number; null or any other type throws here and ends the
            // collection. A fractional value is truncated, so 2.7 selects index 2.
            val index = (value as Number).toInt()
            // An index past the end of the list, or a null list, hides nothing, but Unit is still
            // emitted below.
            fragment.orderCardsAdapter.getItems()?.getOrNull(index)?.let { order ->
                fragment.mapViewModel.hideOrderMarker(order.id)
            }
            collector.emit(Unit)
        }
    }

    private object NoOpAction : () -> Unit { override fun invoke() = Unit }
}
