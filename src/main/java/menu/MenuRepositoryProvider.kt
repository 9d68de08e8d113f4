package menu

import api.remote.CommissionApi

class MenuRepositoryProvider(private val menuApi: Ti.a_2<CommissionApi>) : gh.d_2<MenuRepository> {
    /**
     * Every get reads menuApi again and builds a new MenuRepository, so no instance is reused.
     */
    override fun get(): MenuRepository = createRepository(menuApi.get())

    companion object {
        @JvmStatic
        fun create(menuApi: Ti.a_2<CommissionApi>): MenuRepositoryProvider = MenuRepositoryProvider(menuApi)

        fun createRepository(menuApi: CommissionApi): MenuRepository = MenuRepository(menuApi)
    }
}
