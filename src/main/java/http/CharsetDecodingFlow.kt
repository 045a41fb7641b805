/*
 * Decodes each byte array from the source flow into one String in the given charset, keeping the
 * order in which they arrive.
 */
package http

import java.nio.charset.Charset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The bodies of [source] as text in [charset]. */
class CharsetDecodingFlow(private val source: Flow<ByteArray>, private val charset: Charset) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) = source.collect { collector.emit(String(it, charset)) }
}
