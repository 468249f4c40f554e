package app.ui.handlers;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class UrlOverrideWebViewClient extends WebViewClient {
    /**
     * The callback argument is not kept.
     */
    public UrlOverrideWebViewClient(TermsOfServiceCallback tosCallback) {
    }

    @Override
    // Override all URLs so WebView can handle them
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
