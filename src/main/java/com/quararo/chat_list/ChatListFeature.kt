/*
 * Subclass of MapViewModel that only forwards its lazily resolved dependencies.
 */
package com.quararo.chat_list

import map.MapDependencies as ChatListFeatureDeps
import dagger.Lazy
import map.MapViewModel

class ChatListFeature(
    depsProvider: Lazy<ChatListFeatureDeps>,
) : MapViewModel(depsProvider)
