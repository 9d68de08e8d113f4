package com.quararo.auto_assign_filters.edit

import app.addresssearch.WaypointSearch

abstract class EditFilterInjector {

    companion object {
        /** Field injection; must run before the address search is started. */
        @JvmStatic
        fun injectNavigator(instance: EditFilterActivity, navigator: WaypointSearch) {
            instance.addressSearchFeature = navigator
        }

        /** Field injection; must run before the activity first reads its view model. */
        @JvmStatic
        fun injectViewModelFactory(instance: EditFilterActivity, viewModelFactory: AutoAssignFilterEditViewModel.Factory) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
