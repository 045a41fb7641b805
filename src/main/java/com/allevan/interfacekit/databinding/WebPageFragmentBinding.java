/*
 * Inflates a layout whose root is the WebView itself, so the one field and getRoot give the same
 * view.
 */
package com.allevan.interfacekit.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import com.allevan.egx.R;

/** The views of web_page_fragment.xml: the WebView alone. */
public final class WebPageFragmentBinding implements ViewBinding {
    public final WebView webView;

    private WebPageFragmentBinding(WebView webView) {
        this.webView = webView;
    }

    public static WebPageFragmentBinding inflate(LayoutInflater inflater) {
        // The cast fails if the layout's root is not a WebView, and the view comes back with no
        // parent.
        return new WebPageFragmentBinding((WebView) inflater.inflate(R.layout.web_page_fragment, null, false));
    }

    @Override
    public WebView getRoot() {
        return webView;
    }
}
