package com.priravik.driver.feature.main

/**
 * Hands an ArrivalVisibilityCollector for this fragment to visibilityFlow().collect.
 */
internal suspend fun runSuspend(fragment: NavigatorFragment) {
    fragment.mapViewModel.visibilityFlow().collect(ArrivalVisibilityCollector(fragment))
}
