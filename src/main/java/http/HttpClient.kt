/*
 * Sends one request per collection over HttpURLConnection and emits the whole answer body as
 * bytes, on the IO dispatcher.
 */
package http

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Sends requests; the answer's body comes as the flow's one value, and a status other than 2xx fails the flow. */
class HttpClient {
    /**
     * The flow is cold, so every collection opens a new connection. A null timeout keeps the
     * connection's own defaults.
     */
    fun execute(request: Request, timeoutMillis: Int?): Flow<ByteArray> = flow {
        val connection = URL(request.url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = request.method
            timeoutMillis?.let {
                connection.connectTimeout = it
                connection.readTimeout = it
            }
            request.headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            request.body?.let { body ->
                connection.doOutput = true
                // The body is sent as UTF-8 bytes, Kotlin's default for toByteArray.
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            val status = connection.responseCode
            // Example: a 404 answer throws HttpException with status 404 and message "HTTP 404: "
            // plus the error text; with no error stream the body is null.
            if (status !in 200..299) throw HttpException(status, connection.errorStream?.use { it.readBytes().decodeToString() })
            emit(connection.inputStream.use { it.readBytes() })
        } finally {
            // Runs on success and on failure alike, including when the collector cancels.
            connection.disconnect()
        }
    }.flowOn(Dispatchers.IO)
}

/** A request answered with a status other than 2xx. */
class HttpException(val status: Int, val body: String?) : IOException("HTTP $status: $body")
