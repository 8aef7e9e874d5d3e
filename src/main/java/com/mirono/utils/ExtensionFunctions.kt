/*
 * Top-level Android helpers that extend activities, views, strings, numbers and dates, plus a few
 * plain functions. They cover fragment swaps and transition animations, view visibility, dp/px
 * conversion, keyboard hiding, and input checks that report through EditText errors or Snackbars.
 * They also handle unit conversion, millisecond and date formatting, date pickers, text sharing,
 * saving a downloaded body into a private "audioDir" directory, and simple dialogs. The functions
 * share no state and meet only through calls between themselves: the filter date picker feeds text
 * dates to convertDateToMillis, checkPasswordMatch uses the View Snackbar helper, and the disk
 * writer and fileExistInternal resolve the same directory. Several parsers catch exceptions and
 * fall back to zero, an empty string or the current time instead of throwing.
 */
package com.mirono.utils

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar
import com.mirono.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random

import okhttp3.ResponseBody

/**
 * Skips the whole transaction when the fragment is already visible or placed in a layout, so a
 * showing instance is not replaced again. The tag also names the back stack entry, and commit()
 * schedules the transaction rather than running it at once.
 */
fun AppCompatActivity.replaceFragment(fragment: Fragment, containerViewId: Int, addToBackStack: Boolean, tag: String = "") {
    if (!fragment.isVisible && !fragment.isInLayout) {
        val transaction = supportFragmentManager.beginTransaction()
                .replace(containerViewId, fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(tag).commit()
        } else {
            transaction.commit()
        }
    }
}

/**
 * overridePendingTransition only affects the transition just started or finished, so call this
 * right after startActivity or finish.
 */
fun Activity.appearLeftAnimation() {
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
}

fun Activity.disappearLeftAnimation() {
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
}

fun Activity.fadeAnimation() {
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
}

/**
 * finish() must come first so the slide-out-right override applies to this closing activity.
 */
fun Activity.finishWithAnim() {
    finish()
    disappearLeftAnimation()
}

/**
 * The receiver is a color resource id, not a color value; the result is the resolved ARGB int.
 */
fun Int.toColor(context: Context): Int = ContextCompat.getColor(context, this)

fun View.hide() {
    this.visibility = View.GONE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun Int.toDrawable(context: Context): Drawable? = ContextCompat.getDrawable(context, this)

/**
 * Divides pixels by density, so 300 px at density 3.0 gives 100 dp.
 */
fun Float.toDp(displayMetrics: DisplayMetrics): Float {
    return this / displayMetrics.density
}

/**
 * Multiplies dp by density through TypedValue, so 100 dp at density 3.0 gives 300 px.
 */
fun Float.toPx(displayMetrics: DisplayMetrics): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, displayMetrics)
}

/**
 * The Int result truncates toward zero: 3 dp at density 1.5 is 4.5 px, returned as 4.
 */
fun Int.toPx(displayMetrics: DisplayMetrics): Int = toFloat().toPx(displayMetrics).toInt()

/**
 * 5 px at density 2.0 is 2.5 dp, returned as 2.
 */
fun Int.toDp(displayMetrics: DisplayMetrics): Int = toFloat().toDp(displayMetrics).toInt()

fun Activity.hideKeyboard() {
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    //Find the currently focused view, so we can grab the correct window token from it.
    var view = currentFocus
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
        view = View(this)
    }
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * An empty string returns false before the pattern is tried.
 */
fun String.isValidEmail(): Boolean {
    return !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

/**
 * Sets the field's error text from the string resource and returns false when empty; a non-empty
 * field returns true without clearing an earlier error.
 */
fun EditText.checkEmpty(resId: Int): Boolean {
    return if (TextUtils.isEmpty(text)) {
        error = resources.getString(resId)
        false
    } else true
}

/**
 * A null text never equals the field's string, so it takes the failure path: a Snackbar anchored
 * on this view and false.
 */
fun EditText.checkPasswordMatch(text: String?, resId: Int): Boolean {
    return if (this.text.toString() == text) {
        true
    } else {
        showSnackbar(resources.getString(resId))
        false
    }
}

/**
 * Anchors on android.R.id.content, the root of the activity's content.
 */
fun Activity.showSnackbar(msg: String) {
    Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show()
}

fun View.showSnackbar(msg: String) {
    Snackbar.make(this, msg, Snackbar.LENGTH_LONG).show()
}

fun showToast(activity: Activity, msg: String) {
    Toast.makeText(activity,msg, Toast.LENGTH_LONG).show()
}

fun kgToLbs(kg: String?): String {
    if (!TextUtils.isEmpty(kg)) {
        val kgValue: Double = kg!!.toDouble()
        return String.format("%.2f", kgValue * 2.2046226218)
    }
    return String.format("%.2f", 0.0)
}

/**
 * "100" gives 3.5273962, shown as "3.5274"; empty or null gives "0.0000".
 */
fun gramToOunce(gram: String?): String {
    if (!TextUtils.isEmpty(gram)) {
        val gramValue: Double = gram!!.toDouble()
        return String.format("%.4f", gramValue * 0.035273962)
    }
    return String.format("%.4f", 0.0)
}

fun centimeterToFeet(centemeter: String?): String {
    var feet = 0
    var inch = 0
    if (!TextUtils.isEmpty(centemeter)) {
        val cent: Double = centemeter!!.toDouble()
        feet = Math.floor(cent / 2.54 / 12.0).toInt()
        // 170 cm is 66.93 in, so feet = floor(5.58) = 5 and inch = ceil(6.93) = 7, giving "5'
        // 7''"; twelve inches rounded up carry into a foot (182 cm gives "6' 0''"). Empty or null
        // input gives "0' 0''".
        inch = Math.ceil(cent / 2.54 - (feet * 12)).toInt()
        if (inch == 12) { feet++; inch = 0 }
    }
    return String.format("%d' %d''", feet, inch)

}

/**
 * Returns false when there is no active network, and otherwise reports whether that network is
 * connected.
 */
fun Context.isNetworkConnected(): Boolean {
    val cm = this
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = cm.activeNetworkInfo
    return activeNetwork != null && activeNetwork.isConnected
}

fun EditText.clear() {
    setText("")
}

/**
 * Uses the flag-taking overload from API 24 on; toString drops all spans, so only plain text comes
 * back.
 */
fun String.fromHtml(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT).toString()
    } else {
        Html.fromHtml(this).toString()
    }
}

/**
 * Colors only the first occurrence of each span string, as indexOf finds it; strings not found are
 * skipped. With "Pay 5 now" and span "5", characters 4 to 5 are colored. A null array leaves the
 * text unchanged.
 */
fun TextView.setFormattedSpan(textSpans: Array<String>?, mainString: String, colorId: Int) {
    if (textSpans != null) {
        val textColor = colorId.toColor(context)
        val str: CharSequence = mainString
        val ss = SpannableString(str)
        textSpans.forEach { textSpan ->
            str.indexOf(textSpan).run {
                if (this >= 0) {
                    ss.setSpan(ForegroundColorSpan(textColor), this, this + textSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        text = ss
    }
}

/**
 * The resource string is the format pattern for one argument: a pattern "Hello %s" with "world"
 * gives "Hello world".
 */
fun Context.getFormatedText(stringId: Int, textSpans: String): String {
    val str: CharSequence = resources.getString(stringId)
    return String.format(str.toString(), textSpans)
}

/**
 * The Snackbar appears only when an activity is given; empty text returns false either way.
 */
fun String.checkEmpty(errorMsg: String, activity: Activity?): Boolean {
    return if (TextUtils.isEmpty(this)) {
        if (activity != null) {
            activity.showSnackbar(errorMsg)
        }
        false
    } else true
}

/**
 * 125000 ms is 125 s, so 2 minutes; the % 60 drops whole hours, so 3725000 ms also gives 2.
 */
fun getMinute(milliSec: Int): Int {
    return (milliSec / 1000 / 60) % 60
}

/**
 * 125000 ms gives 125 s, and 125 % 60 gives 5.
 */
fun getSeconds(milliSec: Int): Int {
    return (milliSec / 1000) % 60
}

/**
 * 65000 gives "1 min 5 sec", 60000 gives "1 min " with a trailing space, under one second gives
 * "", and whole hours are dropped.
 */
fun Int.getMinSec(): String {
    val millis = this / 1000
    val second = millis % 60
    val minute = (millis / 60) % 60
    var time = ""
    if (minute > 0) {
        time = minute.toString() + " min "
    }
    if (second > 0) {
        time = time + second + " sec"
    }

    return time
}

/**
 * Seconds are zero-padded to two digits: 65000 gives "1:05", 3000 gives "0:03", 600000 gives
 * "10:00"; minutes wrap every hour.
 */
fun Int.getMinSecColon(): String {
    val millis = this / 1000
    val second = millis % 60
    val minute = (millis / 60) % 60
    var time = ""
    if (minute > 0) {
        time = minute.toString() + ":"
    } else {
        time = "0:"
    }
    if (second in 1..9) {
        time = time + "0" + second
    } else if (second >= 10) {
        time = time + second.toString()
    } else {
        time = time + "00"
    }

    return time
}

/**
 * Locale.US keeps month and day names in English. A bad pattern throws from the SimpleDateFormat
 * constructor, is caught and yields "".
 */
fun Date.formatTo(format: String): String {
    var convertedDate = ""
    try {
        val sdf = SimpleDateFormat(format, Locale.US)
        convertedDate = sdf.format(time)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return convertedDate
}

/**
 * Same as the Date version, formatting the calendar's current Date.
 */
fun Calendar.formatTo(format: String): String {
    var convertedDate = ""
    try {
        val sdf = SimpleDateFormat(format, Locale.US)
        convertedDate = sdf.format(time)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return convertedDate
}

/**
 * isFrom chooses which bound to set. Picking "From" caps the dialog at the To text, and picking
 * "To" floors it at the From text, unless that text still equals its label. Bound texts must be
 * MM/dd/yyyy, because an unparseable one gives 0 millis as the bound.
 */
fun Context.openDatePickerFilter(cal: Calendar = Calendar.getInstance(), isFrom: String, textDateFrom: String, textDateTo: String,
                                 callback: (Calendar) -> Unit) {
    val datePickerDialog = DatePickerDialog(
            this,
            R.style.DatePickerDialogTheme,
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                val newCal = Calendar.getInstance()
                newCal.set(year, month, dayOfMonth)
                callback(newCal)
            },
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
    )

    if (isFrom.equals("From", ignoreCase = true)) {
        if (!textDateTo.equals("To", ignoreCase = true)) {
            val maxTimestampMills = convertDateToMillis(textDateTo)
            datePickerDialog.getDatePicker().setMaxDate(maxTimestampMills)
        }
    }
    if (isFrom.equals("To", ignoreCase = true)) {
        if (!textDateFrom.equals("From", ignoreCase = true)) {
            val mintimestampMills = convertDateToMillis(textDateFrom)
            datePickerDialog.getDatePicker().setMinDate(mintimestampMills)
        }
    }
    datePickerDialog.show()

}

/**
 * Parses in the device's default locale and time zone, giving local midnight; on failure the
 * result stays 0.
 */
fun convertDateToMillis(finalDate: String): Long {
    var  millis = 0L
    try {
        val timeFromFormatter = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
        val date = timeFromFormatter.parse(finalDate)
         millis = date.time
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return millis
}

/**
 * The earliest selectable day is two years before the moment this is called; no latest day is set.
 */
fun Context.openDatePicker(cal: Calendar = Calendar.getInstance(), callback: (Calendar) -> Unit) {
    val datePickerDialog = DatePickerDialog(
            this,
            R.style.DatePickerDialogTheme,
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                val newCal = Calendar.getInstance()
                newCal.set(year, month, dayOfMonth)
                callback(newCal)
            },
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
    )

    val calendar = Calendar.getInstance()
    calendar.add(Calendar.YEAR, -2)
    datePickerDialog.datePicker.minDate = calendar.timeInMillis
    datePickerDialog.show()

}

/**
 * Calendar.add clamps the day to the target month's length, so the 31st plus one month lands on
 * that month's last day; a negative addMonth goes back.
 */
fun addMonthTimestamp(addMonth: Int, longTimestamp: Long): Long {
    val  calendar = Calendar.getInstance(Locale.ENGLISH)
    calendar.timeInMillis = longTimestamp
    calendar.add(Calendar.MONTH, addMonth)
    return calendar.timeInMillis
}


/**
 * nextInt(6) gives 0 to 5, so the result is 1 to 6 inclusive.
 */
fun randomNumberMusic(): Int{
return Random().nextInt(6) + 1
}

fun shareMsg(activity: Activity,text:String){
    val sendIntent = Intent()
    sendIntent.action = Intent.ACTION_SEND
    sendIntent.putExtra(Intent.EXTRA_TEXT, text)
    sendIntent.type = "text/plain"
    // A null title lets the system chooser use its default heading.
    val shareIntent = Intent.createChooser(sendIntent, null)
    activity.startActivity(shareIntent)
}

/**
 * getDir creates the private "audioDir" directory if missing, and the file is named by fileName
 * inside it. The body is copied in 8 KB chunks until read returns -1. An IOException during the
 * copy returns false. The finally block closes both streams, and an IOException thrown while
 * closing reaches the outer catch, which also returns false.
 */
fun writeResponseBodyToDisk(context: Context?,fileName: String?,body: ResponseBody): Boolean {
    try {
        val cw = ContextWrapper(context)
        val dirFilePath = cw.getDir("audioDir", Context.MODE_PRIVATE)
        val audioFile = File(dirFilePath, fileName)

        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null

        try {
            val fileReader = ByteArray(8192)

            body.contentLength()

            inputStream = body.byteStream()
            outputStream = FileOutputStream(audioFile)

            while (true) {
                val read = inputStream.read(fileReader)

                if (read == -1) {
                    break
                }

                outputStream.write(fileReader, 0, read)

            }

            outputStream.flush()

            return true
        } catch (e: IOException) {
            return false
        } finally {
            if (inputStream != null) {
                inputStream.close()
            }

            if (outputStream != null) {
                outputStream.close()
            }
        }
    } catch (e: IOException) {
        return false
    }

}

/**
 * Looks in the same "audioDir" directory that writeResponseBodyToDisk writes to.
 */
fun fileExistInternal(context: Context,fname: String?):Boolean{
    val cw = ContextWrapper(context)
    val dirFilePath = cw.getDir("audioDir", Context.MODE_PRIVATE)
val file = File(dirFilePath,fname?:"")
    return file.exists()
}

/**
 * Takes the text after the last slash of the URL path; getPath excludes query and fragment, so
 * path "/a/b.mp3" gives "b.mp3". A path ending in a slash gives "".
 */
@Throws(MalformedURLException::class)
fun String.getFileNameFromURL():String{
    val resource = URL(this)
    val path = resource.path
    return path.substring(path.lastIndexOf('/') + 1)
}

/**
 * setCancelable(false) means only the OK or Cancel buttons close the dialog; the button labels are
 * fixed English text.
 */
fun alertDialogTwoOption(context: Context, message: String, title: String,
                         positiveButtonClickListener: DialogInterface.OnClickListener,
                         negativeButtonClickListener: DialogInterface.OnClickListener){
    val builder = AlertDialog.Builder(context)
    builder.setMessage(message).setCancelable(false)
            .setPositiveButton("OK", positiveButtonClickListener)
            .setNegativeButton("Cancel", negativeButtonClickListener)
    val alert = builder.create()
    alert.setTitle(title)
    alert.show()
}

/**
 * A null listener still lets OK dismiss the dialog.
 */
fun alertDialogOneOption(context: Context, message: String, title: String,
                         positiveButtonClickListener: DialogInterface.OnClickListener?){
    val builder = AlertDialog.Builder(context)
    builder.setMessage(message).setCancelable(false)
            .setPositiveButton("OK", positiveButtonClickListener)
    val alert = builder.create()
    alert.setTitle(title)
    alert.show()
}

/**
 * Formats before stepping back a day, so index 0 is today and index 6 is six days ago, as short
 * day names in the default locale.
 */
fun getPrevious7DaysList(): ArrayList<String> {
    val dayFormat = SimpleDateFormat("EEE", Locale.getDefault())
    val weekDaysList = ArrayList<String>()

    val cal:Calendar = Calendar.getInstance()

    for (i in 0..6) {
        val date = dayFormat.format(cal.getTime())
        cal.add(Calendar.DAY_OF_YEAR, -1);
        weekDaysList.add(date)
    }
    return weekDaysList;
}

/**
 * Expects "hh:mm aa" in the default locale; if parsing fails, date stays at now and the current
 * hour is returned. Calendar.HOUR runs 0 to 11, so "07:45 PM" gives 7 and "12:30 PM" gives 0.
 */
fun getHourFromTime(time: String): Int {
    var date: Date = Date()
    var hour = 0

    val sdf: SimpleDateFormat = SimpleDateFormat("hh:mm aa", Locale.getDefault())
    try {
        date = sdf.parse(time)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    val cal = Calendar.getInstance()
    cal.time = date
    hour = cal.get(Calendar.HOUR)
    return hour
}

/**
 * "07:45 PM" gives 45; a parse failure returns the current minute.
 */
fun getMinuteFromTime(time: String): Int {
    var date: Date = Date()
    var minute = 0

    val sdf: SimpleDateFormat = SimpleDateFormat("hh:mm aa", Locale.getDefault())
    try {
        date = sdf.parse(time)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    val cal = Calendar.getInstance()
    cal.time = date
    minute = cal.get(Calendar.MINUTE)
    return minute
}

/**
 * Returns Calendar.AM (0) or Calendar.PM (1); a parse failure reports the current half of the day.
 */
fun getAMPMfromTime(time: String): Int {
    var date: Date = Date()
    var amPm = 0

    val sdf: SimpleDateFormat = SimpleDateFormat("hh:mm aa", Locale.getDefault())
    try {
        date = sdf.parse(time)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    val cal = Calendar.getInstance()
    cal.time = date
    amPm = cal.get(Calendar.AM_PM)
    return amPm
}
