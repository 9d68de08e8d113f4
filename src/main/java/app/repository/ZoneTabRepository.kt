/*
 * Returns the tab from memory, or loads it from preferences and caches it there.
 */
package app.repository

import app.groupitems.GroupType

class ZoneTabRepository(
    private val localRepository: ZoneTabPreferences,
    private val memoryRepository: ZoneTabCache
) {

  suspend fun getTab(): GroupType {
    return (memoryRepository.get() ?: localRepository.getTab().also {
      memoryRepository.setTab(it)
    })
  }
}
