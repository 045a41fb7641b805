package news

import androidx.room.Dao

/** The event database's news DAO: no job queries it yet. */
@Dao
interface NewsDao
