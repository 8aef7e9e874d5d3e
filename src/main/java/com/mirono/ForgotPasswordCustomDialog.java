/*
 * Collects an email address in a titleless dialog, validates it on confirm, and records the
 * outcome in public fields that the caller reads once the dialog is dismissed. The confirm button
 * dismisses only when the trimmed text is non-empty and passes the email check, otherwise it shows
 * an inline error and keeps the dialog open.
 */
package com.mirono;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirono.utils.ExtensionFunctionsKt;

public class ForgotPasswordCustomDialog extends Dialog {
    /**
     * Outcome code: 0 means dismissed without either button (for example back press), 1 means
     * confirmed with a valid email, 2 means closed via the icon.
     */
    public int clickItem = 0;
    public String strEmail = "";
    private Activity activity;
    private EditText et_email;
    private ImageView img_close;
    private RelativeLayout rl_button_ok;

    public ForgotPasswordCustomDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The feature must be requested before setContentView or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.forgot_password_custom_dialog);
        // Resets the outcome whenever the dialog is created.
        this.clickItem = 0;
        this.et_email = findViewById(R.id.et_email);
        this.rl_button_ok = findViewById(R.id.rl_button_ok);
        this.img_close = findViewById(R.id.img_close);
        this.rl_button_ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Whitespace-only input such as "   " trims to empty and gets the required-email
                // error.
                if (TextUtils.isEmpty(et_email.getText().toString().trim())) {
                    et_email.requestFocus();
                    et_email.setError(activity.getString(R.string.required_email));
                } else if (!ExtensionFunctionsKt.isValidEmail(et_email.getText().toString().trim())) {
                    et_email.requestFocus();
                    et_email.setError(activity.getString(R.string.valid_email));
                } else {
                    // Set before dismiss() so dismiss listeners see the trimmed address.
                    strEmail = et_email.getText().toString().trim();
                    clickItem = 1;
                    dismiss();
                }
            }
        });
        this.img_close.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                clickItem = 2;
                dismiss();
            }
        });
    }
}
