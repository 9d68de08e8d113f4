package com.quararo.chat_list

import map.MapDependencies as ChatListFeatureDeps
import fh.a_2
import map.MapViewModel

/**
 * Passes depsProvider straight to MapViewModel and keeps no state of its own.
 */
class ChatListFeature(
    depsProvider: a_2<ChatListFeatureDeps>,
) : MapViewModel(depsProvider)
