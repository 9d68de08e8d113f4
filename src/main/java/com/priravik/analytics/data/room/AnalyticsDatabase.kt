/*
 * Room database base type that exposes the event DAO to callers.
 */
package com.priravik.analytics.data.room

import androidx.room.RoomDatabase
import app.analytics.json.EventDao

abstract class AnalyticsDatabase : RoomDatabase() {
    abstract fun eventDao(): EventDao
}
