package webview

/** Layout data of a page shown from its url, as the survey names it. */
typealias WebViewLayoutData<T> = af.UrlParameter<T>
