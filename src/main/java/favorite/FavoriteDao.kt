package favorite

import androidx.room.Dao

/** The event database's favourites DAO: no job queries it yet. */
@Dao
interface FavoriteDao
