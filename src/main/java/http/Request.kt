package http

/** An HTTP request: its URL, method, headers and body. */
class Request(val url: String, val method: String, val headers: Map<String, String>, val body: String?) {
    class Builder {
        private var url = ""
        private var method = "GET"
        private var body: String? = null
        var headers: Map<String, String> = emptyMap()

        fun url(url: String) = apply { this.url = url }

        fun method(method: String, body: String?) = apply {
            this.method = method
            this.body = body
        }

        fun build() = Request(url, method, headers, body)
    }
}
