/*
 * Shows a one-button message dialog that dismisses itself on OK. When openOnDismiss is set, it
 * then passes the same message and the activity to AppUtils.handleMessage. The text is applied in
 * onCreate, so message must be set before the first show.
 */
package api;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.eldevex.microatmsdk.R;
import util.AppUtils;

public final class MessageDialog extends Dialog {

    public boolean openOnDismiss;
    public String message;
    public TextView messageView;
    public Button okButton;
    public Activity activity;

    public MessageDialog(Activity activity, String message, boolean openOnDismiss) {
        super(activity, R.style.dialogTheme);
        this.activity = activity;
        this.message = message;
        this.openOnDismiss = openOnDismiss;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.message_dialog);
        this.messageView = this.findViewById(R.id.messageText);
        this.messageView.setText(this.message);
        this.okButton = this.findViewById(R.id.okButton);
        this.okButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public final void onClick(View view) {
                // The dialog is dismissed first, so handleMessage runs after it has left the
                // screen.
                MessageDialog.this.dismiss();
                if (openOnDismiss) {
                    AppUtils.handleMessage(MessageDialog.this.activity, message);
                }

            }
        });
    }
}
