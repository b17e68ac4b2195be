/*
 * Inflates the one-button message dialog layout and binds its title, message and button.
 * MessageDialog sets their texts and click listener, and APIErrorHandler shows it for retry
 * prompts.
 */
package app.calnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.calnotor.android.R;

public final class DialogMessageBinding {
    private final View rootView;
    public final TextView title;
    public final TextView message;
    public final Button button;

    private DialogMessageBinding(View rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.message = rootView.findViewById(R.id.message);
        // Tests press the dialog's single action through this button id.
        this.button = rootView.findViewById(R.id.button);
    }

    public View getRoot() {
        return rootView;
    }

    public static DialogMessageBinding inflate(LayoutInflater inflater) {
        return new DialogMessageBinding(inflater.inflate(R.layout.dialog_message, null, false));
    }
}
