package com.priravik.tooling.screen_after_launch_api

import app.memory.SystemParameterSource

/**
 * Whether the main screen may open on a tab picked at launch: on when the system parameter is "1".
 * ScreenAfterLaunchResolver asks it first and falls back to the order list when it fails.
 */
class ScreenAfterLaunchFeatureFlag(
    private val getSystemParameter: SystemParameterSource
) {
    suspend fun execute(): Boolean {
        return getSystemParameter.get("screen_after_launch_enabled")?.value == "1"
    }
}
