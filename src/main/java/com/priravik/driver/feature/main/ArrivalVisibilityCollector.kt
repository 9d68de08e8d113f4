package com.priravik.driver.feature.main

import kotlinx.coroutines.flow.FlowCollector
import android.view.View

internal class ArrivalVisibilityCollector
/**
 * Creates a new instance.
 *
 * @param fragment The fragment to update visibility on
 */(private val fragment: NavigatorFragment) : FlowCollector<Boolean> {
    override suspend fun emit(hidden: Boolean) {
        updateVisibility(hidden)
    }

    // Map interaction and the panel switch together; GONE also removes the panel from layout.
    private suspend fun updateVisibility(hidden: Boolean) {
        fragment.mapViewModel.setInteractionEnabled(!hidden)
        fragment.getBinding().panel.root.setVisibility(if (!hidden) View.VISIBLE else View.GONE)
    }
}
