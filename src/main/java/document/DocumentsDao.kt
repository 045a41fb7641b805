package document

import androidx.room.Dao

/** The event database's documents DAO: no job queries it yet. */
@Dao
interface DocumentsDao
