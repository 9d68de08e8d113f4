package com.priravik.analytics.data.entity

/** Events that the analytics transfer logs by itself; the name is the event name. */
enum class SystemEvent {
    StartSession,
}
