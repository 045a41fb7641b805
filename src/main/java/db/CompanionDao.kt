package db

import androidx.room.Dao

/** The event database's companion-app DAO: no job queries it yet. */
@Dao
interface CompanionDao
