/*
 * Holds one request, and a builder that starts as a GET without a body.
 */
package http

/** One HTTP request; [HttpClient] sends it. */
class Request(val url: String, val method: String, val headers: Map<String, String>, val body: String?) {
    class Builder {
        var headers: Map<String, String> = emptyMap()
        private var url = ""
        private var method = "GET"
        private var body: String? = null

        fun url(url: String) = apply { this.url = url }

        /**
         * Method and body are set together, so a call with a null body also clears a body set
         * earlier.
         */
        fun method(method: String, body: String?) = apply {
            this.method = method
            this.body = body
        }

        fun build() = Request(url, method, headers, body)
    }
}
