/*
 * Saves a tab to preferences first, then to memory, which notifies cache observers.
 */
package app.repository

import app.groupitems.GroupType

class ZoneTabUpdater(
    private val localRepository: ZoneTabPreferences,
    private val memoryRepository: ZoneTabCache
) {

  suspend fun saveTab(tab: GroupType) {
    localRepository.setTab(tab)
    memoryRepository.setTab(tab)
  }
}
