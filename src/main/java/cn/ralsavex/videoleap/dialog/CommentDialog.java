package cn.ralsavex.videoleap.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ralsavex.videoleap.R;

/**
 * Asks for a store review. The button closes the dialog and calls the listener.
 */
public class CommentDialog extends Dialog {
    private final TextView commentTip;
    private CommentClickListener listener;

    public CommentDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_comment);
        commentTip = findViewById(R.id.comment_tip);
        findViewById(R.id.comment_button).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCommentClick();
            }
        });
    }

    public void setListener(CommentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the line telling the user that the review was not left yet.
     */
    public void toggle(boolean show) {
        commentTip.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public interface CommentClickListener {
        void onCommentClick();
    }
}
