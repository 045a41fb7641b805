/*
 * Holds an activity's id, texts, photos and sort order for the list, built field by field from a
 * ContentActivityEntity.
 */
package activitymodel

import com.allevan.event.dao.ContentActivityEntity

/** An activity as the list reads it: its texts are translation keys. */
class ActivityEntry(
    @JvmField val id: Long,
    @JvmField val title: String,
    @JvmField val subtitle: String?,
    @JvmField val photos: List<String>,
    @JvmField val sortOrder: Int?,
) {
    constructor(entity: ContentActivityEntity) : this(entity.id, entity.name, entity.subtitle, entity.photos, entity.order)
}
