/*
 * Supplies GroupListUseCase instances by resolving five injected providers and passing their
 * results, in a fixed order, to the use case constructor. create only stores the providers, and
 * nothing is resolved until get is called. assemble builds the use case directly from
 * already-resolved values, so callers without providers can use it too.
 */
package app.groups

import dagger.internal.Factory
import app.group.GroupItemsLoader
import app.group.ItemKeyMatcher
import app.groupitems.GroupListCache
import javax.inject.Provider
import app.repository.ZoneTabFlowSource
import app.group.visibility.GroupFlowUseCase

class GroupListProvider(
    private val groupListMemoryRepository: Provider<GroupListCache>,
    private val observeGroupItemKeys: Provider<GroupItemsLoader>,
    private val observeEmptyGroupItemsVisibility: Provider<GroupFlowUseCase>,
    private val observeFirstGroup: Provider<ZoneTabFlowSource>,
    private val sortGroupItemsByKeys: Provider<ItemKeyMatcher>
) : Factory<GroupListUseCase> {

    /**
     * Every call resolves all five providers again and returns a new use case; whether the
     * dependencies are shared between calls depends on what each Provider returns.
     */
    override fun get(): GroupListUseCase =
        assemble(
            groupListMemoryRepository.get(),
            observeGroupItemKeys.get(),
            observeEmptyGroupItemsVisibility.get(),
            observeFirstGroup.get(),
            sortGroupItemsByKeys.get(),
        )

    companion object {

        // Static entry point that wraps the providers without calling any of them.
        @JvmStatic
        fun create(
            groupListMemoryRepository: Provider<GroupListCache>,
            observeGroupItemKeys: Provider<GroupItemsLoader>,
            observeEmptyGroupItemsVisibility: Provider<GroupFlowUseCase>,
            observeFirstGroup: Provider<ZoneTabFlowSource>,
            sortGroupItemsByKeys: Provider<ItemKeyMatcher>
        ): GroupListProvider = GroupListProvider(
            groupListMemoryRepository,
            observeGroupItemKeys,
            observeEmptyGroupItemsVisibility,
            observeFirstGroup,
            sortGroupItemsByKeys
        )

        // The arguments are passed on one to one, in the same order as the GroupListUseCase
        // constructor.
        fun assemble(
            groupListMemoryRepository: GroupListCache,
            observeGroupItemKeys: GroupItemsLoader,
            observeEmptyGroupItemsVisibility: GroupFlowUseCase,
            observeFirstGroup: ZoneTabFlowSource,
            sortGroupItemsByKeys: ItemKeyMatcher
        ): GroupListUseCase =
            GroupListUseCase(
                groupListMemoryRepository,
                observeGroupItemKeys,
                observeEmptyGroupItemsVisibility,
                observeFirstGroup,
                sortGroupItemsByKeys
            )
    }
}
