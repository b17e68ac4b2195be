package app.calnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.calnotor.android.R;

/**
 * Inflates the confirm dialog layout and binds its title, message and two buttons as fields.
 * ConfirmDialog fills in the texts, attaches the click listeners and returns getRoot as the
 * dialog's view.
 */
public final class DialogConfirmBinding {
    private final View rootView;
    public final TextView title;
    public final TextView message;
    public final Button confirm;
    public final Button cancel;

    private DialogConfirmBinding(View rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.message = rootView.findViewById(R.id.message);
        // Tests click the confirm and cancel ids directly, so renaming them in the layout breaks
        // both this lookup and those tests.
        this.confirm = rootView.findViewById(R.id.confirm);
        this.cancel = rootView.findViewById(R.id.cancel);
    }

    public View getRoot() {
        return rootView;
    }

    public static DialogConfirmBinding inflate(LayoutInflater inflater) {
        return new DialogConfirmBinding(inflater.inflate(R.layout.dialog_confirm, null, false));
    }
}
