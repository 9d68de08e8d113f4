package app.group.visibility

class GroupVisibilitySelectorFactory(
    private val memoryOrdersRepository: Ti.a_2<OrdersGroupVisibilityFlag>,
    private val memoryZonesRepository: Ti.a_2<ZonesGroupVisibilityFlag>
) : gh.d_2<GroupVisibilityFlagSelector> {

    /**
     * Both flags are resolved on every call, and a new selector is built around them.
     */
    override fun get(): GroupVisibilityFlagSelector {
        return GroupVisibilitySelectorFactory.createSelector(memoryOrdersRepository.get(), memoryZonesRepository.get())
    }

    companion object {
        fun createSelector(
            memoryOrdersRepository: OrdersGroupVisibilityFlag,
            memoryZonesRepository: ZonesGroupVisibilityFlag
        ): GroupVisibilityFlagSelector {
            return GroupVisibilityFlagSelector(memoryOrdersRepository, memoryZonesRepository)
        }

        /**
         * Static entry point for Java callers. It keeps the flag providers unresolved until get()
         * is called.
         */
        @JvmStatic
        fun create(
            memoryOrdersRepository: Ti.a_2<OrdersGroupVisibilityFlag>,
            memoryZonesRepository: Ti.a_2<ZonesGroupVisibilityFlag>
        ): GroupVisibilitySelectorFactory {
            return GroupVisibilitySelectorFactory(memoryOrdersRepository, memoryZonesRepository)
        }
    }
}
