package com.dravirio.android.util.constant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dravirio.android.AppliedShortListedRecomendedJobs;
import com.dravirio.android.DashBoardNew;
import com.dravirio.android.GoPremium;
import com.dravirio.android.HowAboutPrivacy;
import com.dravirio.android.LaunchpadHome;
import com.dravirio.android.MainActivityNew;
import com.dravirio.android.NotificationListAll;
import com.dravirio.android.R;
import com.dravirio.android.RecruiterPublicPage;
import com.dravirio.android.RenewalMemberActivityNew;
import com.dravirio.android.autolable.AutoLabelUISettings;
import com.dravirio.android.enums.NotificationType;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.app.Callback;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared helpers of the app: text and date checks, the common dialogs, file and image helpers,
 * notification routing and small UI utilities. Everything is static except AlertDialog_for_choice.
 */
public class Utils {

    private static final long TEN_MB = 10L * 1024 * 1024;

    /** Date shapes the screens and the server use: picker, typed, server and display forms. */
    private static final String[] DATE_FORMATS = {"dd/MM/yyyy", "dd-MM-yyyy", "yyyy-MM-dd",
            "dd MMM yyyy", "yyyy-MM-dd HH:mm:ss"};
    private static final String[] DATE_TIME_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
    private static final String[] TIME_FORMATS = {"hh:mm a", "HH:mm:ss", "HH:mm"};

    private static final String YOUTUBE_ID_REGEX = "(?<=watch\\?v=|/videos/|embed/|youtu.be/|/v/|/e/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|youtu.be%2F|shorts/|%2Fv%2F)[^#&?\\n]*";

    // ---------------------------------------------------------------- text checks

    /** True when the text has content, false for null or blank. */
    public static boolean isNotEmpty(String value) {
        return value != null && value.trim().length() > 0;
    }

    /** The comma-terminated list ("4,14,") without the whole entry, so removing 4 leaves 14. */
    public static String removeEntry(String list, String entry) {
        return ("," + list).replace("," + entry + ",", ",").substring(1);
    }

    /** True when the text is null or blank. */
    public static boolean isStringEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    /** True when the text is null or blank. */
    public static boolean Nullorempty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isSame(String first, String second) {
        return first.equals(second);
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** True when the text holds a digit (names must not). */
    public static boolean isStringContainNumber(String value) {
        return value != null && Pattern.compile("[0-9]").matcher(value).find();
    }

    /** True when the text holds anything but digits (mobile and aadhaar numbers must not). */
    public static boolean isStringContainInt(String value) {
        return value != null && Pattern.compile("[^0-9]").matcher(value).find();
    }

    /** True when the text holds a 10-digit phone number. */
    public static boolean isStringhasPhone(String value) {
        return value != null && Pattern.compile("[0-9]{10}").matcher(value).find();
    }

    /** True when the text holds an e-mail address. */
    public static boolean checkMobAndEmail(String value) {
        return value != null && Patterns.EMAIL_ADDRESS.matcher(value).find();
    }

    public static boolean regXUrlValidation(String value, String regex) {
        return Pattern.compile(regex).matcher(value).find();
    }

    public static boolean YoutubeUrlValidation(String url, String regex) {
        return Pattern.compile(regex).matcher(url).find();
    }

    /** Liked state after a like call: the new count is not below the count before the tap. */
    public static boolean checklike(String oldCount, String newCount) {
        try {
            return Integer.parseInt(newCount.trim()) >= Integer.parseInt(oldCount.trim());
        } catch (Exception e) {
            return false;
        }
    }

    /** First letter in upper case, the rest as given. */
    public static String getCapitalize(String value) {
        if (value == null || value.length() == 0) {
            return value;
        }
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }

    /** Every word starting with an upper-case letter. */
    public static String getCapitalizeterSapce(String value) {
        if (value == null) {
            return null;
        }
        String[] words = value.split(" ");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            if (i > 0) {
                builder.append(" ");
            }
            builder.append(getCapitalize(words[i]));
        }
        return builder.toString();
    }

    /** The first http(s) link in the text, or the text itself when it has none. */
    public static String getURl(String text) {
        Matcher matcher = Pattern.compile("https?://\\S+", Pattern.CASE_INSENSITIVE).matcher(text);
        if (matcher.find()) {
            return matcher.group();
        }
        return text;
    }

    /** The video id of a YouTube link, or the link itself when no id is found. */
    public static String getYoutubeid(String url) {
        Matcher matcher = Pattern.compile(YOUTUBE_ID_REGEX).matcher(url);
        if (matcher.find()) {
            return matcher.group();
        }
        return url;
    }

    /** Thumbnail image of a YouTube link. */
    public static String getYoutubelink(String url) {
        return "https://img.youtube.com/vi/" + getYoutubeid(url) + "/0.jpg";
    }

    // ---------------------------------------------------------------- dates

    private static Date parseDate(String value, String[] formats) {
        if (value == null) {
            return null;
        }
        String text = value.trim();
        for (String format : formats) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
            dateFormat.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = dateFormat.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }

    private static String format(Date date, String format) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }

    /** Stored or picked date to the display form "dd MMM yyyy"; text it can't read is returned. */
    public static String parseDateDMY(String date) {
        Date parsed = parseDate(date, DATE_FORMATS);
        return parsed == null ? date : format(parsed, "dd MMM yyyy");
    }

    /** Display date to the form sent to the server, "dd/MM/yyyy"; text it can't read is returned. */
    public static String parseDateDBMBY(String date) {
        Date parsed = parseDate(date, DATE_FORMATS);
        return parsed == null ? date : format(parsed, "dd/MM/yyyy");
    }

    /** True when the second date is the same day as the first or later. */
    public static boolean datecompare(String firstDate, String secondDate) {
        Date first = parseDate(firstDate, DATE_FORMATS);
        Date second = parseDate(secondDate, DATE_FORMATS);
        if (first == null || second == null) {
            return false;
        }
        return !second.before(first);
    }

    /** True for a date that is not in the future (birth dates, finished courses). */
    public static boolean datecompare_two(Date date) {
        return date != null && !date.after(new Date());
    }

    /** True when the booking ("yyyy-MM-dd HH:mm[:ss]") is still ahead of the given server time. */
    public static boolean datecompare_formet_with_h(String bookingTime, String currentTime) {
        Date booking = parseDate(bookingTime, DATE_TIME_FORMATS);
        if (booking == null) {
            return false;
        }
        Date now = parseDate(currentTime, DATE_TIME_FORMATS);
        if (now == null) {
            now = new Date();
        }
        return booking.after(now);
    }

    /** True when today's slot at the given time has not started yet. */
    public static boolean comparetime(String slot) {
        Date time = parseDate(slot, TIME_FORMATS);
        if (time == null) {
            return false;
        }
        Calendar slotTime = Calendar.getInstance();
        slotTime.setTime(time);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, slotTime.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, slotTime.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.after(Calendar.getInstance());
    }

    /** A "yyyy-MM-dd" date in the given output pattern, e.g. "EEE", "dd", "MMM". */
    public static String dateChange(String date, String outFormat) {
        Date parsed = parseDate(date, new String[]{"yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"});
        return parsed == null ? date : format(parsed, outFormat);
    }

    public static String dateChange(String date, String inFormat, String outFormat) {
        Date parsed = parseDate(date, new String[]{inFormat});
        return parsed == null ? date : format(parsed, outFormat);
    }

    /** A slot time such as "14:30:00" shown as "02:30 PM"; the second argument is not used. */
    public static String timeChange(String time, String format) {
        Date parsed = parseDate(time, TIME_FORMATS);
        return parsed == null ? time : format(parsed, "hh:mm a");
    }

    public static long getTimeInMili() {
        return System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- device and UI

    public static boolean checkConnectivity(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    /** Cell size of a three-column grid, in pixels. */
    public static int getHeights(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    public static Typeface typeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Helvetica Neue Regular.ttf");
    }

    /** The app's version code, the value the server knows as app_version. */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void gaVisitScreen(Tracker tracker, String screenName, String className) {
        try {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLunchPadToast(Context context) {
        Toast.makeText(context, "Views show how many times this entry has been watched", Toast.LENGTH_SHORT).show();
    }

    /** Grows the view from nothing to its full height. */
    public static void expand(final View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (view.getParent() instanceof View && ((View) view.getParent()).getWidth() > 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        }
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /** Shrinks the view to nothing, then hides it. */
    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /** Chip settings of the job lists: grey labels, no cross, not clickable. */
    public static AutoLabelUISettings setAutoLabelUISettings() {
        return new AutoLabelUISettings.Builder()
                .withBackgroundResource(R.drawable.graywithroundcornertxt)
                .withMaxLabels(6)
                .withShowCross(false)
                .withLabelsClickables(false)
                .withTextColor(android.R.color.white)
                .withTextSize(R.dimen.label_title_size)
                .withLabelPadding(15)
                .build();
    }

    /** Chip settings of the tag editor: red labels that carry a cross to remove them. */
    public static AutoLabelUISettings setAutoLabelUIBiowithCancel() {
        return new AutoLabelUISettings.Builder()
                .withBackgroundResource(R.drawable.redwithroundcornertxt)
                .withMaxLabels(20)
                .withShowCross(true)
                .withLabelsClickables(true)
                .withTextColor(android.R.color.white)
                .withTextSize(R.dimen.label_title_size)
                .withLabelPadding(15)
                .build();
    }

    // ---------------------------------------------------------------- dialogs

    /** Loader dialog; the caller shows and dismisses it. */
    public static Dialog ProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        return dialog;
    }

    /** A "Please wait..." progress dialog, already shown. */
    public static ProgressDialog getProgressBar(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /** Builder of the message dialogs: the icon (none when 0) and title on top, then the message. */
    private static AlertDialog.Builder imageDialog(Context context, String message, String title, int drawable) {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) convertDpToPixel(16, context);
        header.setPadding(padding, padding, padding, 0);
        if (drawable != 0) {
            int size = (int) convertDpToPixel(48, context);
            ImageView image = new ImageView(context);
            image.setImageResource(drawable);
            header.addView(image, new LinearLayout.LayoutParams(size, size));
        }
        if (title != null && title.length() > 0) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            header.addView(titleView);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCustomTitle(header);
        builder.setMessage(getCapitalize(message));
        return builder;
    }

    private static void finish(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Message with an OK button. */
    public static void alertwith_image_dialog(Context context, String message, String title, int drawable) {
        imageDialog(context, message, title, drawable)
                .setCancelable(false)
                .setPositiveButton("OK", null)
                .show();
    }

    /** Same as alertwith_image_dialog, but a context that can't hold a window gets a toast. */
    public static void alertwith_image_dialog_context(Context context, String message, String title, int drawable) {
        if (context instanceof Activity) {
            alertwith_image_dialog(context, message, title, drawable);
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /** OK closes the screen as well. */
    public static void alertwith_image_dialog_with_finish(final Context context, String message, String title, int drawable) {
        imageDialog(context, message, title, drawable)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish(context);
                    }
                })
                .show();
    }

    /** Like alertwith_image_dialog_with_finish, without the icon. */
    public static void alertwith_image_dialog_with_finish_image_gone(Context context, String message, String title, int drawable) {
        alertwith_image_dialog_with_finish(context, message, title, 0);
    }

    /** OK closes the screen when finishSelf is true. */
    public static void alertwith_image_dialog_finisf_self(final Context context, String message, String title, int drawable, final boolean finishSelf) {
        imageDialog(context, message, title, drawable)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finishSelf) {
                            finish(context);
                        }
                    }
                })
                .show();
    }

    /** Message with an OK button; the flag says whether back or an outside tap may close it. */
    public static void alertwith_image_dialog_coming_soon(Context context, String message, String title, int drawable, boolean cancelable) {
        imageDialog(context, message, title, drawable)
                .setCancelable(cancelable)
                .setPositiveButton("OK", null)
                .show();
    }

    /** OK starts the given screen (often the Wi-Fi settings); this screen stays. */
    public static void alertwith_image_dialog_with_intent(final Context context, String message, String title, final Intent intent, int drawable) {
        imageDialog(context, message, title, drawable)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    /** OK starts the given screen and closes this one. */
    public static void alertwith_image_dialog_with_intent_with_finish_with_intent(final Context context, String message, String title, final Intent intent, int drawable) {
        imageDialog(context, message, title, drawable)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(intent);
                        finish(context);
                    }
                })
                .show();
    }

    /**
     * OK keeps this screen open. The intent is started only when it names a screen or an action;
     * a null or bare result intent (already passed to setResult) is left alone.
     */
    public static void alertwith_image_dialog_with_intent_with_out_finish(final Context context, String message, String title, final Intent intent, int drawable) {
        imageDialog(context, message, title, drawable)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (intent != null && (intent.getComponent() != null || intent.getAction() != null)) {
                            context.startActivity(intent);
                        }
                    }
                })
                .show();
    }

    /** Two-button question; the answer reaches callback.Data(tag, "no") or Data(tag, "yes"). */
    public static void alert_for_for_two_button(Context context, boolean cancelable, String negative, String positive,
                                                String message, final Alert_return_interface callback, final String tag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(cancelable);
        // A confirm-type question may carry HTML, as in the app's own two-button dialogs.
        if (positive.contains("con")) {
            builder.setMessage(Html.fromHtml(getCapitalize(message)));
        } else {
            builder.setMessage(getCapitalize(message));
        }
        builder.setNegativeButton(getCapitalize(negative).toUpperCase(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.Data(tag, "no");
            }
        });
        builder.setPositiveButton(getCapitalize(positive).toUpperCase(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.Data(tag, "yes");
            }
        });
        builder.show();
    }

    /** Two-button question about a list item; only the positive answer calls onSuccess(position, tag). */
    public static void alert_for_for_two_buttonss(Context context, boolean cancelable, String negative, String positive,
                                                  String message, final int position, final Callback callback, final String tag) {
        new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setMessage(getCapitalize(message))
                .setNegativeButton(getCapitalize(negative).toUpperCase(), null)
                .setPositiveButton(getCapitalize(positive).toUpperCase(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSuccess(position, tag);
                    }
                })
                .show();
    }

    /** Sheet at the bottom of the screen with two actions for a list item. */
    public static void bottomSheet(Context context, final int position, final Callback callback,
                                   final String firstAction, final String secondAction) {
        String[] labels = {actionLabel(firstAction), actionLabel(secondAction)};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSuccess(position, which == 0 ? firstAction : secondAction);
                    }
                })
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private static String actionLabel(String action) {
        return action.toLowerCase(Locale.ENGLISH).startsWith("delete") ? "Delete" : "Edit";
    }

    /** Date picker opening on the given day; the pick reaches callback.Data(tag, "dd/MM/yyyy"). */
    public static void alertwith_date_picker(Context context, String title, String message,
                                             final Alert_return_interface callback, final String tag,
                                             int year, int month, int day, String mode) {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int pickedYear, int pickedMonth, int pickedDay) {
                Calendar calendar = new GregorianCalendar(pickedYear, pickedMonth, pickedDay);
                callback.Data(tag, format(calendar.getTime(), "dd/MM/yyyy"));
            }
        }, year, month, day);
        if (title.length() > 0) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    /**
     * Choice list with the current value checked; the pick reaches callback.Data(tag, value).
     * With multiChoice the checked values are sent comma-separated when OK is pressed.
     */
    public void AlertDialog_for_choice(Context context, String title, final String[] items, boolean multiChoice,
                                       final Alert_return_interface callback, final String tag, String current) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title.length() > 0) {
            builder.setTitle(title);
        }
        if (multiChoice) {
            final boolean[] checked = new boolean[items.length];
            List<String> currentValues = Arrays.asList(current.split(","));
            for (int i = 0; i < items.length; i++) {
                checked[i] = currentValues.contains(items[i]);
            }
            builder.setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    checked[which] = isChecked;
                }
            });
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    StringBuilder values = new StringBuilder();
                    for (int i = 0; i < items.length; i++) {
                        if (checked[i]) {
                            if (values.length() > 0) {
                                values.append(",");
                            }
                            values.append(items[i]);
                        }
                    }
                    callback.Data(tag, values.toString());
                }
            });
        } else {
            int selected = -1;
            for (int i = 0; i < items.length; i++) {
                if (items[i].equalsIgnoreCase(current)) {
                    selected = i;
                }
            }
            builder.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    callback.Data(tag, items[which]);
                }
            });
        }
        builder.show();
    }

    /** Drop-down list under the anchor; the pick becomes the anchor's text. */
    public static void showPopup(Context context, final TextView anchor, final String[] items) {
        final ListPopupWindow popup = new ListPopupWindow(context);
        popup.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        popup.setAnchorView(anchor);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                anchor.setText(items[position]);
                popup.dismiss();
            }
        });
        popup.show();
    }

    /** Explains why permissions are needed; the answer reaches Data("continue" or "cancel", message). */
    public static void AlertDialogforPermission(Context context, final String message, final Alert_return_interface callback) {
        String text = message.length() > 0 ? message
                : "To record and upload your photos, videos and auditions the app needs access to the camera, microphone and storage.";
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(text)
                .setNegativeButton("NOT NOW", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.Data("cancel", message);
                    }
                })
                .setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.Data("continue", message);
                    }
                })
                .show();
    }

    private static void openPlayStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /** Update prompt; a forced update can't be put off and closes the screen after opening the store. */
    public static void AlertDialogforAppUpdate(final Context context, String message, final boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(!force)
                .setMessage(message)
                .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPlayStore(context);
                        if (force) {
                            finish(context);
                        }
                    }
                });
        if (!force) {
            builder.setNegativeButton("LATER", null);
        }
        builder.show();
    }

    /** Update prompt with a single button that opens the store. */
    public static void one_button_google_update(final Context context, String tag, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPlayStore(context);
                    }
                })
                .show();
    }

    /** Go-premium prompt; accepting calls callback.Data("premium", "yes"). */
    public static void AlertDialog_for_premium(Context context, final Alert_return_interface callback) {
        new AlertDialog.Builder(context)
                .setMessage("You can increase your chances to get noticed by recruiters, by becoming a premium member now.")
                .setNegativeButton("LATER", null)
                .setPositiveButton("GO PREMIUM", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.Data("premium", "yes");
                    }
                })
                .show();
    }

    /** One-time help layer over a screen; a tap anywhere closes it. */
    public static void AlertDialog_for_overlay_display(Context context, String screen, String text) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        String hint = text;
        if (hint.length() == 0 && screen.equalsIgnoreCase("account")) {
            hint = "Keep your name, photo, location and date of birth up to date here. Recruiters see these details first.\n\nTap anywhere to continue.";
        }
        TextView hintView = new TextView(context);
        hintView.setText(hint);
        hintView.setTextColor(Color.WHITE);
        hintView.setGravity(Gravity.CENTER);
        hintView.setBackgroundColor(0xCC000000);
        int padding = (int) convertDpToPixel(32, context);
        hintView.setPadding(padding, padding, padding, padding);
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(hintView);
        dialog.show();
    }

    // ---------------------------------------------------------------- navigation

    public static void openDashBoard(Context context) {
        Intent intent = new Intent(context, DashBoardNew.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * The screen a notification of the given type opens, with the extras that screen reads; id is
     * the job, recruiter or link the notification is about. Unknown types open the dashboard.
     */
    public static Intent getNotificationIntent(Context context, int type, String id) {
        Intent intent;
        switch (NotificationType.None.value(type)) {
            case SYSYTEM:
                intent = new Intent(context, NotificationListAll.class);
                break;
            case SINGLE_JOB:
                intent = new Intent(context, HowAboutPrivacy.class);
                intent.putExtra("job_id", id);
                break;
            case MULTIPLE_JOBS:
                intent = new Intent(context, AppliedShortListedRecomendedJobs.class);
                intent.putExtra("name", "jobs for you");
                break;
            case TAUNCHPAD:
                intent = new Intent(context, LaunchpadHome.class);
                break;
            case NEWOFFERS:
            case MEMBERSHIP:
                intent = new Intent(context, GoPremium.class);
                break;
            case RECRUITERPAGE:
            case FOLLOWRECRUITERPAGE:
                intent = new Intent(context, RecruiterPublicPage.class);
                intent.putExtra("recruiterid", id);
                break;
            case RENEWALPRO:
                intent = new Intent(context, RenewalMemberActivityNew.class);
                break;
            case TALENTRACKOUTERURL:
                // The dashboard opens a job_Id extra as a link.
                intent = new Intent(context, DashBoardNew.class);
                intent.putExtra("job_Id", id);
                break;
            case PORTFOLIO:
                AppSettings settings = new AppSettings(context);
                intent = new Intent(context, MainActivityNew.class);
                intent.putExtra("user_id", settings.getString("UserId"));
                intent.putExtra("cat_id", settings.getString("MY_CAT_ID"));
                break;
            default:
                intent = new Intent(context, DashBoardNew.class);
                break;
        }
        return intent;
    }

    /** The app screen with the given class name (in com.dravirio.android), given the job id. */
    public static Intent getNotificationIntentBYNAME(Context context, String screenName, String id) {
        Intent intent;
        try {
            intent = new Intent(context, Class.forName("com.dravirio.android." + screenName));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            intent = new Intent(context, DashBoardNew.class);
        }
        intent.putExtra("job_id", id);
        return intent;
    }

    public static void send_email_intentsJobApply(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contactus@stage.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Premium membership");
        context.startActivity(Intent.createChooser(intent, "Send email"));
    }

    // ---------------------------------------------------------------- rating prompt

    /**
     * Whether to show the rating prompt. Never within 30 days of a completed rating
     * (RATING_POPUP_30DAY) and never after the user closed it (IS_RATING_POPUP_CANCEL). After a
     * success screen (afterSuccess) it may show at once; elsewhere only once NEED_RATE is set by
     * increaseCountermyartis or the rate broadcast. Showing it uses up NEED_RATE.
     */
    public static boolean RatingPopCond(AppSettings settings, boolean afterSuccess) {
        String nextTime = settings.getString("RATING_POPUP_30DAY");
        if (nextTime.length() > 0 && System.currentTimeMillis() < Long.parseLong(nextTime)) {
            return false;
        }
        if (settings.getBoolean("IS_RATING_POPUP_CANCEL")) {
            return false;
        }
        if (!afterSuccess && !settings.getBoolean("NEED_RATE")) {
            return false;
        }
        settings.saveBoolean("NEED_RATE", false);
        return true;
    }

    /** A job application, added media or uploaded photo makes the user due for the rating prompt. */
    public static void increaseCountermyartis(boolean jobApplied, boolean mediaAdded, boolean imageUploaded, AppSettings settings) {
        if (jobApplied || mediaAdded || imageUploaded) {
            settings.saveBoolean("NEED_RATE", true);
        }
    }

    // ---------------------------------------------------------------- files and images

    /** A new unique jpg file name. */
    public static String createImageFile() {
        return "IMG_" + format(new Date(), "yyyyMMdd_HHmmss_SSS") + ".jpg";
    }

    /** Writes the bitmap as a jpg into the folder; returns its path, or "" on failure. */
    public static String SaveImage(Context context, Bitmap bitmap, String folder) {
        if (folder == null || folder.length() == 0 || bitmap == null) {
            return "";
        }
        File directory = new File(folder);
        directory.mkdirs();
        File file = new File(directory, createImageFile());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static File createimagefrombitmap(Context context, Bitmap bitmap) {
        return new File(SaveImage(context, bitmap, Constant.TEMP_FOLDER));
    }

    /** MediaStore Uri of the image file, added to MediaStore when missing; null if there is no file. */
    public static Uri getImageContentUri(Context context, File imageFile) {
        Uri uri = findImageContentUri(context, imageFile);
        if (uri != null) {
            return uri;
        }
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    /** MediaStore Uri of the image file, or its file Uri when MediaStore does not list it. */
    public static Uri getImageContentUris(Context context, File imageFile) {
        Uri uri = findImageContentUri(context, imageFile);
        return uri != null ? uri : Uri.fromFile(imageFile);
    }

    private static Uri findImageContentUri(Context context, File imageFile) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{imageFile.getAbsolutePath()}, null);
        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
            cursor.close();
        }
        return uri;
    }

    /** True when the file behind the Uri is at most 10 MB. */
    public static boolean isgreter10Mb(Context context, Uri uri) {
        long size = 0;
        try {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                size = new File(uri.getPath()).length();
            } else {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        size = cursor.getLong(0);
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size <= TEN_MB;
    }

    /** A document the upload accepts: pdf, doc, docx or txt, at most 10 MB. */
    public static boolean isValidFileForUpload(File file) {
        String name = file.getName().toLowerCase(Locale.ENGLISH);
        boolean allowedType = name.endsWith(".pdf") || name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".txt");
        return allowedType && file.length() <= TEN_MB;
    }

    /** Local file path of a picked Uri (file, MediaStore or document Uri); null when it has none. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] parts = documentId.split(":");
                if ("primary".equalsIgnoreCase(parts[0]) && parts.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                if (documentId.startsWith("raw:")) {
                    return documentId.substring(4);
                }
                try {
                    Uri downloadUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                    return getDataColumn(context, downloadUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                String[] parts = documentId.split(":");
                Uri contentUri;
                if ("image".equals(parts[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(parts[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{parts[parts.length - 1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Chooser of the camera apps (writing to outputFileUri) and the gallery. */
    public static void openImageIntent(String fileName, Uri outputFileUri, Activity activity, int requestCode) {
        List<Intent> cameraIntents = new ArrayList<Intent>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> cameras = activity.getPackageManager().queryIntentActivities(captureIntent, 0);
        for (ResolveInfo info : cameras) {
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            intent.setPackage(info.activityInfo.packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            cameraIntents.add(intent);
        }
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        Intent chooser = Intent.createChooser(galleryIntent, "Select Source");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
        activity.startActivityForResult(chooser, requestCode);
    }

    /** Starts the video capture (or pick) action for a result. */
    public static void openVideoIntent(Activity activity, int requestCode, String action) {
        activity.startActivityForResult(new Intent(action), requestCode);
    }
}
