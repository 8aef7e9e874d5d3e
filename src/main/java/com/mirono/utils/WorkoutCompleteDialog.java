/*
 * Shows a titleless dialog that sums up a finished workout: its name, its level with duration, and
 * an estimated calorie count. The constructor only stores the values; onCreate inflates the
 * layout, fills the views and wires the close and share buttons, both of which dismiss the dialog.
 */
package com.mirono.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.R;

public class WorkoutCompleteDialog extends Dialog {
    private Activity activity;
    private String strName, strLevel;
    /**
     * iCalories is set in onCreate and read again by the share handler, so the shared figure
     * matches the one shown.
     */
    private int intTtime, iCalories = 0;

    public WorkoutCompleteDialog(Activity activity, String strName, String strLevel, int intTtime) {
        super(activity);
        this.activity = activity;
        this.strName = strName;
        this.strLevel = strLevel;
        this.intTtime = intTtime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.workout_complete_dialog);
        TextView tvName = findViewById(R.id.tv_name);
        ImageView tvClose = findViewById(R.id.cross);
        TextView tvTime = findViewById(R.id.tv_workout_name_time);
        TextView tvCalories = findViewById(R.id.tv_calories);
        TextView tvShare = findViewById(R.id.tv_share);
        RelativeLayout layTvShare = findViewById(R.id.lay_tv_share);

        tvShare.setText(activity.getString(R.string.share_with_friends));
        tvShare.setTextSize(18);

        tvName.setText(strName);
        tvTime.setText(strLevel.concat(" | ").concat(ExtensionFunctionsKt.getMinSec(intTtime)));
        // Calories are the minute count from getMinute times 14, so a count of 5 gives 70.
        iCalories = ExtensionFunctionsKt.getMinute(intTtime) * 14;
        tvCalories.setText(String.valueOf(iCalories).concat(" ").concat("Calories Burnt"));

        tvClose.setOnClickListener(view -> dismiss());

        layTvShare.setOnClickListener(view -> {
            // The message joins the calorie figure, a string resource and a store link built from
            // this app's package name.
            String sharediettxt = "I just burnt".concat(" ").concat(String.valueOf(iCalories)).concat(" ").concat("calories in a great workout!").concat(" ").concat(activity.getString(R.string.share_friends)) + "\nhttp://play.google.com/store/apps/details?id=" + activity.getPackageName();
            ExtensionFunctionsKt.shareMsg(activity, sharediettxt);
            dismiss();
        });
    }
}
