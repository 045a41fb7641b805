/*
 * Defines a Room database over six entity classes at schema version 1, converts column types
 * through Converters, and hands out eight DAOs through abstract getters that Room implements. A
 * companion-level flow, shared by every caller in the process, holds a File or null.
 */
package com.allevan.event.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import hc.Stage

import db.CompanionDao

import document.DocumentsDao

import favorite.FavoriteDao

import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import lc.TimeSlot

import news.NewsDao

import performer.PerformersDao

import session.SessionDao

import v6.Converters

import vb.ScheduleItemEntity

/**
 * Changing this entity list or any entity's columns needs a higher version and a migration, and
 * exportSchema false means Room writes no schema file.
 */
@Database(
    entities = [ScheduleItemEntity::class, TimeSlot::class, Stage::class, ContentActivityEntity::class, PerformerEntity::class, LocationEntity::class],
    version = 1,
    exportSchema = false,
)
@TypeConverters(Converters::class)
abstract class EventDatabase : RoomDatabase() {
    /**
     * The file of the database to open; null while there is none, so every reader of stateFlow
     * must handle null.
     */
    companion object {
        // Starts out empty (null)
        @JvmField
        val stateFlow: MutableStateFlow<File?> = MutableStateFlow(null)
    }

    abstract fun getSessionDao(): SessionDao
    abstract fun getFavoriteDao(): FavoriteDao
    abstract fun getNewsDao(): NewsDao
    abstract fun getPerformersDao(): PerformersDao
    abstract fun getDocumentsDao(): DocumentsDao
    abstract fun getCompanionDao(): CompanionDao
    abstract fun getContentActivityDao(): ContentActivityDao
    abstract fun getLocationsDao(): LocationsDao
}
