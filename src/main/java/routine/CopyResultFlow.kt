/*
 * Maps each raw response to its auth token: the bytes are decoded as UTF-8, parsed with the
 * routine's Json as a CopyResponse, and a parse error ends collection with that exception.
 */
package routine

import com.allevan.thuzi.registration.copyroutine.ConcreteCopyRoutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The attendee import's answers, read as the token each one gives. */
class CopyResultFlow(responses: Flow<ByteArray>, routine: ConcreteCopyRoutine) : Flow<String?> by responses.map({
    routine.json.decodeFromString(ConcreteCopyRoutine.CopyResponse.serializer(), it.decodeToString()).authToken
})
