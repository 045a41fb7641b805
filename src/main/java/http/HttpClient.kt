package http

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** Sends requests: the flow gives the answer's body, or fails when the request does or is refused. */
class HttpClient {
    /** [onProgress], when given, is told the number of body bytes read. */
    fun execute(request: Request, onProgress: ((Long) -> Unit)?): Flow<ByteArray> = flow {
        val connection = URL(request.url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = request.method
            request.headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            request.body?.let { body ->
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            val status = connection.responseCode
            if (status !in 200..299) throw IOException("${request.method} ${request.url}: HTTP $status")
            val bytes = connection.inputStream.use { it.readBytes() }
            onProgress?.invoke(bytes.size.toLong())
            emit(bytes)
        } finally {
            connection.disconnect()
        }
    }.flowOn(Dispatchers.IO)
}
