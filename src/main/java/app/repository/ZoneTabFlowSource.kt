/*
 * Streams the tab, seeding the memory cache from preferences when it is empty, then following
 * cache changes.
 */
package app.repository

import app.groupitems.GroupType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

class ZoneTabFlowSource(
    private val localRepository: ZoneTabPreferences,
    private val memoryRepository: ZoneTabCache
) {

  fun observeTab(): Flow<GroupType> {
    return flow {
      // This check runs each time the flow is collected, not when observeTab is called. Any null
      // set later is dropped by filterNotNull.
      if(memoryRepository.get() == null) {
        memoryRepository.setTab(localRepository.getTab())
      }
      emitAll(memoryRepository.observe().filterNotNull())
    }
  }
}
