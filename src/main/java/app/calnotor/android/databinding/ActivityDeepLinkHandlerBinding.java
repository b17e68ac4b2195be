/*
 * Inflates the deep-link handler layout with no parent and keeps its root view, which the activity
 * passes to setContentView.
 */
package app.calnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;

import app.calnotor.android.R;

public final class ActivityDeepLinkHandlerBinding {
    private final View rootView;

    private ActivityDeepLinkHandlerBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityDeepLinkHandlerBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root, unattached.
        return new ActivityDeepLinkHandlerBinding(inflater.inflate(R.layout.activity_deep_link_handler, null, false));
    }
}
