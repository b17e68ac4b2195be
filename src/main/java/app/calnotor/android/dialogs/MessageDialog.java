/*
 * Shows a single-button DialogFragment whose title, message, button label and click action come
 * from the constructor. onCreateView writes them into a new DialogMessageBinding each time the
 * view is built. The button only calls ButtonClick and leaves dismissal and cancelability to the
 * caller, as APIErrorHandler does.
 */
package app.calnotor.android.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.calnotor.android.databinding.DialogMessageBinding;

public class MessageDialog extends DialogFragment {
    String title;
    String message;
    String buttonText;
    ButtonClick buttonClick;

    public interface ButtonClick {
        void onButtonClicked();
    }

    public MessageDialog(String title, String message, String buttonText, ButtonClick buttonClick) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.buttonClick = buttonClick;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogMessageBinding binding = DialogMessageBinding.inflate(inflater);
        binding.title.setText(title);
        binding.message.setText(message);
        binding.button.setText(buttonText);
        // The view is not closed here; the ButtonClick must call dismiss itself if the dialog
        // should go away.
        binding.button.setOnClickListener(v -> buttonClick.onButtonClicked());
        return binding.getRoot();
    }
}
