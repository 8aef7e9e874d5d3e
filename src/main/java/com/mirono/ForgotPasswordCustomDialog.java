package com.mirono;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirono.utils.ExtensionFunctionsKt;

public class ForgotPasswordCustomDialog extends Dialog {
    /**
     * Result read after the dialog closes: 0 means it closed some other way (such as back press),
     * 1 means a valid email was submitted, 2 means the close icon was tapped.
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
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView or
        // the platform throws.
        requestWindowFeature(1);
        setContentView(R.layout.forgot_password_custom_dialog);
        this.clickItem = 0;
        this.et_email = (EditText) findViewById(R.id.et_email);
        this.rl_button_ok = (RelativeLayout) findViewById(R.id.rl_button_ok);
        this.img_close = (ImageView) findViewById(R.id.img_close);
        this.rl_button_ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Blank input is checked before format, so an empty field gets the "required"
                // message rather than the "valid" one.
                if (TextUtils.isEmpty(ForgotPasswordCustomDialog.this.et_email.getText().toString().trim())) {
                    ForgotPasswordCustomDialog.this.et_email.requestFocus();
                    ForgotPasswordCustomDialog.this.et_email.setError(ForgotPasswordCustomDialog.this.activity.getString(R.string.required_email));
                } else if (!ExtensionFunctionsKt.isValidEmail(ForgotPasswordCustomDialog.this.et_email.getText().toString().trim())) {
                    ForgotPasswordCustomDialog.this.et_email.requestFocus();
                    ForgotPasswordCustomDialog.this.et_email.setError(ForgotPasswordCustomDialog.this.activity.getString(R.string.valid_email));
                } else {
                    ForgotPasswordCustomDialog forgotPasswordCustomDialog = ForgotPasswordCustomDialog.this;
                    // strEmail is written only here, so it holds a trimmed, validated address only
                    // after OK succeeds.
                    forgotPasswordCustomDialog.strEmail = forgotPasswordCustomDialog.et_email.getText().toString().trim();
                    // Set before dismiss so anything reacting to the dismissal already sees the
                    // result.
                    ForgotPasswordCustomDialog.this.clickItem = 1;
                    ForgotPasswordCustomDialog.this.dismiss();
                }
            }
        });
        this.img_close.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                ForgotPasswordCustomDialog.this.clickItem = 2;
                ForgotPasswordCustomDialog.this.dismiss();
            }
        });
    }
}
