/*
 * Inflates the web-view layout, keeps its root for setContentView and looks up the WebView once.
 * WebViewActivity configures that field and loads pages through it, and tests read its last loaded
 * URL.
 */
package app.calnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import app.calnotor.android.R;

public final class ActivityWebViewBinding {
    private final View rootView;
    public final WebView webView;

    private ActivityWebViewBinding(View rootView) {
        this.rootView = rootView;
        this.webView = rootView.findViewById(R.id.webView);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
        return new ActivityWebViewBinding(inflater.inflate(R.layout.activity_web_view, null, false));
    }
}
