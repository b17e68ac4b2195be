/*
 * Inflates the splash layout and looks up its loading bar and version text once, so the splash
 * screen can reach them as fields. getRoot gives the view to pass to setContentView.
 */
package app.calnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.calnotor.android.R;

public final class ActivitySplashBinding {
    private final View rootView;
    public final ProgressBar loadingBar;
    public final TextView version;

    private ActivitySplashBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null when the layout lacks the id, so these fields depend on the
        // XML ids matching.
        this.loadingBar = rootView.findViewById(R.id.loadingBar);
        this.version = rootView.findViewById(R.id.version);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return new ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false));
    }
}
