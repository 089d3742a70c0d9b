/*
 * Shows a one-button message dialog whose OK press can also close the screen that opened it. After
 * it dismisses itself, it finishes the activity when finishActivity is set. When finishActivity is
 * not set, it instead casts the activity to MicroAtmLoginScreen and passes the message to
 * closeWithError. Nothing beyond the dismissal happens unless proceedOnClick is true.
 */
package api;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.eldevex.microatmsdk.MicroAtmLoginScreen;

import com.eldevex.microatmsdk.R;

public final class ActionDialog extends Dialog {

    public boolean proceedOnClick;
    public boolean finishActivity;
    public String message;
    public TextView messageView;
    public Button okButton;
    public Activity activity;

    /**
     * Only stores the arguments; the views are built later in onCreate, so the message shown is
     * whatever this field holds when the dialog is first shown.
     */
    public ActionDialog(Activity activity, String message, boolean proceedOnClick, boolean finishActivity) {
        super(activity, R.style.dialogTheme);
        this.activity = activity;
        this.message = message;
        this.proceedOnClick = proceedOnClick;
        this.finishActivity = finishActivity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.message_dialog);
        this.messageView = this.findViewById(R.id.messageText);
        // The text is set once here, so changing message after the dialog is created does not
        // update the screen, but the click handler still passes the new value to closeWithError.
        this.messageView.setText(this.message);
        this.okButton = this.findViewById(R.id.okButton);
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActionDialog.this.dismiss();
                if (proceedOnClick) {
                    if (finishActivity) {
                        ActionDialog.this.activity.finish();
                    } else {
                        // Reached only with proceedOnClick true and finishActivity false, so this
                        // combination requires the dialog to be opened from a MicroAtmLoginScreen;
                        // the null check guards only a null activity, not another type.
                        MicroAtmLoginScreen loginScreen = (MicroAtmLoginScreen)ActionDialog.this.activity;
                        if (loginScreen != null) {
                            loginScreen.closeWithError(message);
                        }
                    }
                }

            }
        });
    }
}
