package com.priravik.analytics.data.models

/** Whether the analytics session could be set up from its config. */
enum class InitializationState {
    Success,
    Failed,
}
