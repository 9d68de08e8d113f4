/*
 * Each suspend method forwards one call to the injected CommissionApi and returns that call's
 * result unchanged.
 */
package menu

import api.remote.CommissionApi

class MenuRepository(
    private val menuApi: CommissionApi
) {
    suspend fun getMenu() = menuApi.requestVirtualCardInfo()
    suspend fun getMenuSettings() = menuApi.sendSmsForConfirm()
    suspend fun getMenuByKey(key: String) = menuApi.confirmVirtualCardPhone(key)
}
