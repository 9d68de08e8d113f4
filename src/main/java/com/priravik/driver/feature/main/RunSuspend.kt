package com.priravik.driver.feature.main

/**
 * Hands an ArrivalVisibilityCollector for this fragment to visibilityFlow().b.
 */
internal suspend fun runSuspend(fragment: NavigatorFragment) {
    fragment.mapViewModel.visibilityFlow().b(ArrivalVisibilityCollector(fragment))
}
