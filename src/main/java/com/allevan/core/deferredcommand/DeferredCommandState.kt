/*
 * A serializable request for one deferred command: a key, an optional payload, and a uuid that is
 * generated for each instance. Equality depends only on that uuid, so separate requests with the
 * same contents stay distinct in sets.
 */
package com.allevan.core.deferredcommand

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Arrays
import java.util.UUID

@Serializable
public class DeferredCommandState(
    val key: DeferredCommandKey,
    val data: ByteArray? = null
) {
    @SerialName("")
    val uuid: String = UUID.randomUUID().toString()

    // Identity is the generated uuid only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DeferredCommandState
        return uuid == other.uuid
    }

    override fun hashCode(): Int = uuid.hashCode()

    /**
     * Shows the payload bytes by content and leaves out the uuid.
     */
    override fun toString(): String =
        "DeferredCommandState(key=" + key + ", data=" + Arrays.toString(data) + ")"
}
