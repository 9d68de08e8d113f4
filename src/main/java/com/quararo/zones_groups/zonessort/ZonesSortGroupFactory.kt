package com.quararo.zones_groups.zonessort

import app.groupitems.GroupType
import dagger.internal.InstanceFactory
import javax.inject.Provider
import app.zones.sortgroup.ZoneGroupSortFactory

public class ZonesSortGroupFactory(
    private val delegateFactory: ZoneGroupSortFactory,
) : ZonesSortViewModel.Factory {
    /**
     * Every groupType is passed straight to delegateFactory; this class adds no state or caching.
     */
    override fun create(groupType: GroupType): ZonesSortViewModel = delegateFactory.createSorter(groupType)

    public companion object {
        // Wraps a new adapter around delegateFactory and hands it to InstanceFactory.create as the
        // Provider.
        @JvmStatic
        public fun create(delegateFactory: ZoneGroupSortFactory): Provider<ZonesSortGroupFactory> = InstanceFactory.create(ZonesSortGroupFactory(delegateFactory))
    }
}
