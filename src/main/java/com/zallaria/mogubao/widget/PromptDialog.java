/*
 * Dialog fragment showing a text with a confirm button and an optional cancel button. setParams,
 * or setContent with setListener, fill the fields before the dialog is shown, and onCreateView
 * applies them each time the view is created. Subclasses change layoutId and confirmId to use
 * another layout and confirm button. The layout must contain tv_dialog_content, the confirm id and
 * btn_dialog_cancel.
 */
package com.zallaria.mogubao.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zallaria.mogubao.R;

/**
 * A message with a confirm button that hands its click to the listener. Style 1 adds a cancel
 * button. Without a listener, confirm closes the dialog.
 */
public class PromptDialog extends DialogFragment {
    /**
     * Protected so a subclass constructor can set them before onCreateView inflates.
     */
    protected int layoutId = R.layout.dialog_prompt;
    protected int confirmId = R.id.btn_determine;
    private String text;
    private String buttonText;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private int style;

    public void setParams(String text, String buttonText, View.OnClickListener confirmListener,
                          View.OnClickListener cancelListener, int style, boolean cancelable) {
        this.text = text;
        this.buttonText = buttonText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.style = style;
        setCancelable(cancelable);
    }

    /**
     * Leaves buttonText and both listeners as they were.
     */
    public void setContent(String text, int style) {
        this.text = text;
        this.style = style;
    }

    public void setListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(text);
        Button confirm = view.findViewById(confirmId);
        // With null, the button keeps the text from its layout.
        if (buttonText != null) {
            confirm.setText(buttonText);
        }
        // A given confirm listener replaces the default dismissal, so it has to dismiss the dialog
        // itself if that is wanted.
        confirm.setOnClickListener(confirmListener != null ? confirmListener : v -> dismiss());
        View cancel = view.findViewById(R.id.btn_dialog_cancel);
        // Any style other than 1 hides the cancel button.
        cancel.setVisibility(style == 1 ? View.VISIBLE : View.GONE);
        // Cancel always dismisses first, then calls the optional listener.
        cancel.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
        return view;
    }
}
