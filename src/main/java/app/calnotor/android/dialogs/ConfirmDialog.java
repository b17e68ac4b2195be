/*
 * Shows a two-button confirmation as a DialogFragment. The caller passes the title, message, both
 * button labels and a ConfirmButtonClicks callback to the constructor, and onCreateView copies
 * them into a newly inflated DialogConfirmBinding. Clicks are only forwarded: the dialog never
 * dismisses itself, so the callback decides when to close it.
 */
package app.calnotor.android.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.calnotor.android.databinding.DialogConfirmBinding;

public class ConfirmDialog extends DialogFragment {
    String title;
    String message;
    String confirmText;
    String cancelText;
    ConfirmButtonClicks confirmButtonClicks;

    /**
     * Receives the two button presses; each is called from a view click listener on the main
     * thread.
     */
    public interface ConfirmButtonClicks {
        void onConfirmClicked();

        void onCancelClicked();
    }

    public ConfirmDialog(String title, String message, String confirmText, String cancelText, ConfirmButtonClicks confirmButtonClicks) {
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.confirmButtonClicks = confirmButtonClicks;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogConfirmBinding binding = DialogConfirmBinding.inflate(inflater);
        binding.title.setText(title);
        binding.message.setText(message);
        binding.confirm.setText(confirmText);
        binding.cancel.setText(cancelText);
        // The callback is called without a null check, so callers must pass one.
        binding.confirm.setOnClickListener(v -> confirmButtonClicks.onConfirmClicked());
        binding.cancel.setOnClickListener(v -> confirmButtonClicks.onCancelClicked());
        return binding.getRoot();
    }
}
