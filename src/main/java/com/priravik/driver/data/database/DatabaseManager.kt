/*
 * Abstract Room database that exposes two DAOs through these abstract getters.
 */
package com.priravik.driver.data.database

import androidx.room.RoomDatabase
import app.typecount.TypeCountSource
import app.typecount.TypeDao

abstract class DatabaseManager: RoomDatabase() {

    abstract fun getEntityDao(): TypeCountSource
    abstract fun getCacheDao(): TypeDao

}
