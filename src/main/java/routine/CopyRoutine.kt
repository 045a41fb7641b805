/*
 * Declares the import as a suspending call, so it is awaited from a coroutine and gives its token,
 * or null, when it finishes.
 */
package routine

/** Imports the logged-in member's attendees of a multi-event into the registration; gives the import's token, or null when no member is logged in. */
interface CopyRoutine {
    suspend fun importAttendees(baseUrl: String, brandId: String, multiEventName: String): String?
}
