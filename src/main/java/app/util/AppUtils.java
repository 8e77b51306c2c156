/*
 * Static helpers shared across the app, grouped around a few shared pieces of state. The bass
 * boost, equalizer and virtualizer each follow the same cycle: create with an audio session, set
 * enabled, apply the strength or preset, then release. Their public static fields hold both the
 * user's settings and the state each effect reports back. Other groups wrap the default
 * SharedPreferences through the application context and build dialogs by filling AlertController
 * fields directly. The rest check connectivity, map WorkManager enums to and from ints, do
 * RecyclerView scrollbar arithmetic and load interpolators from XML.
 */
package app.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Patterns;
import android.util.Property;
import android.util.Xml;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.PathProperty;
import androidx.vectordrawable.graphics.drawable.PathInterpolatorCompat;
import androidx.work.BackoffPolicy;
import androidx.work.ContentUriTriggers;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;

import com.abhishek.xplayer.application.MyApplication;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import core.audio.BassBoostEffect;
import core.audio.EqualizerEffect;
import core.audio.VirtualizerEffect;
import core.base.AllowPermissionClickListener;
import core.base.CrashReporter;
import core.base.DismissClickListener;
import core.base.EditTextCallback;
import core.base.EditTextConfirmListener;
import core.base.ListDialogItem;
import core.base.ListItemClickListener;
import core.base.PermissionCallback;
import core.base.download.SpeedInfo;
import core.config.RemoteConfig;

import support.log.impl.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import player.videodownloader.videoplayer.R;

/**
 * Has only static members, so every caller shares the same effect instances, flags, cache and
 * progress dialog.
 */
public final class AppUtils {
    /**
     * bassBoostEnabled is overwritten with what the effect reports once one exists. bassBoostReady
     * turns true only after construction succeeds. bassBoostSupported comes from
     * getStrengthSupported.
     */
    public static boolean bassBoostEnabled = false, bassBoostReady = false, bassBoostSupported = false;
    /**
     * Sent to the effect as a short. applyBassBoostStrength overwrites it with the effect's
     * rounded strength, and setBassBoostEnabled forces it to 1000 when strength is not supported.
     */
    public static int bassBoostStrength = 0;
    public static BassBoostEffect bassBoost;
    /**
     * Cast to short and passed to usePreset each time the equalizer is enabled.
     */
    public static int equalizerPreset = 0;
    public static boolean equalizerEnabled = false, equalizerReady = false;

    public static EqualizerEffect equalizer;
    public static int virtualizerStrength = 0;
    public static boolean virtualizerEnabled = false, virtualizerSupported = false, virtualizerReady = false;
    public static VirtualizerEffect virtualizer;
    /**
     * Stored by requestStoragePermission only when it has to ask the user, so another part of the
     * app can answer once the request resolves.
     */
    public static PermissionCallback pendingPermissionCallback;
    /**
     * volatile, so a write from one thread is seen by reads on other threads.
     */
    public static volatile boolean busyFlag;
    /**
     * Keyed by URL string and created lazily by getCachedSpeed. removeCachedValue tolerates it
     * still being null.
     */
    public static HashMap<String, SpeedInfo> cacheMap = null;
    public static Method reflectedMethod;
    /**
     * The one shared dialog. showProgressDialog reuses it, and dismissProgressDialog dismisses it
     * and clears it.
     */
    public static ProgressDialog progressDialog = null;

    /**
     * Initialises RemoteConfig and loads it only when no config exists yet, so the first read can
     * trigger the load. optString is then given defaultValue to use when the key is absent.
     */
    public static String getRemoteConfigString(String key, String defaultValue) {
        RemoteConfig.init();
        if (RemoteConfig.config == null) {
            RemoteConfig.load();
        }
        return RemoteConfig.config.optString(key, defaultValue);
    }

    /**
     * Same init-and-load sequence as getRemoteConfigString, reading the value through optInt with
     * defaultValue.
     */
    public static int getRemoteConfigInt(String key, int defaultValue) {
        RemoteConfig.init();
        if (RemoteConfig.config == null) {
            RemoteConfig.load();
        }
        return RemoteConfig.config.optInt(key, defaultValue);
    }

    /**
     * Releases any existing effect first, so only one bass boost is held at a time. If
     * construction or the support query throws, the partial effect is released and bassBoostReady
     * is false. If the constructor itself throws, bassBoostSupported keeps its previous value.
     */
    public static void createBassBoost(int audioSessionId) {
        if (bassBoost != null) {
            releaseBassBoost();
        }
        try {
            bassBoost = new BassBoostEffect(audioSessionId);
            AppUtils.bassBoostSupported = bassBoost.effect.getStrengthSupported();
            bassBoostReady = true;
        } catch (Throwable throwable) {
            releaseBassBoost();
            bassBoostReady = false;
        }
    }

    /**
     * Returns "" when there is no clipboard service, no text, or any exception. A non-null result
     * is never null.
     */
    public static String getClipboardText(Context context) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null && clipboardManager.getText() != null) {
                return clipboardManager.getText().toString();
            }
            return "";
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * All preference helpers read the default SharedPreferences through the application context,
     * so they work without an activity.
     */
    public static int getDefaultInt(String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext()).getInt(key, defaultValue);
    }

    public static boolean getDefaultBoolean(String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext()).getBoolean(key, defaultValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * apply() writes asynchronously. A read straight after still sees the new value, because the
     * in-memory preferences are updated first.
     */
    public static void putDefaultBoolean(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext()).edit().putBoolean(key, value).apply();
    }

    /**
     * The items are copied into a list in argument order, and adapter rows are added in that same
     * order. That keeps a clicked row's position equal to its index in the list handed to
     * ListItemClickListener. A null item throws NullPointerException before anything is shown. An
     * empty title leaves the layout's own title text.
     */
    public static void showListDialog(Activity activity, String title, ListDialogItem... items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.list_dialog, null);
        TextView textView = view.findViewById(R.id.dialog_title);
        ListView listView = view.findViewById(R.id.dialog_list);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        ArrayList<ListDialogItem> arrayList = new ArrayList<>(1);
        for (ListDialogItem item : items) {
            Objects.requireNonNull(item);
            arrayList.add(item);
        }
        for (ListDialogItem item : arrayList) {
            arrayAdapter.add(activity.getString(item.titleRes));
        }
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
        listView.setAdapter(arrayAdapter);
        listView.setDivider(null);
        // The custom view is set on the builder's params directly. A layout resource id of 0 means
        // the view object is used instead of inflating a layout.
        AlertController.AlertParams params = builder.P;
        params.mView = view;
        params.mViewLayoutResId = 0;
        // The dialog is shown before sizing and before the click listener is attached, because
        // both need the created dialog instance.
        AlertDialog dialog = builder.show();
        AppUtils.sizeDialogWidth(activity, dialog);
        listView.setOnItemClickListener(new ListItemClickListener(arrayList, dialog));
    }

    /**
     * A null text leaves the field empty so only the hint shows. The positive button hands the
     * callback and the EditText to EditTextConfirmListener, which reads the entered text.
     */
    public static void showEditTextDialog(Activity activity, int titleRes, int hintRes, String text, int positiveRes, EditTextCallback callback) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_text, null);
        EditText editText = view.findViewById(R.id.dialog_edit_text);
        editText.setHint(hintRes);
        if (text != null) {
            editText.setText(text);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertController.AlertParams params = builder.P;
        params.mTitle = params.mContext.getText(titleRes);
        params.mView = view;
        params.mViewLayoutResId = 0;
        builder.setPositiveButton(positiveRes, new EditTextConfirmListener(callback, editText));
        AppUtils.sizeDialogWidth(activity, builder.show());
    }

    /**
     * getExternalFilesDirs can return null entries for volumes that are unavailable, so those
     * entries and any missing directories are skipped. The list holds only existing paths, in the
     * order the platform returns them.
     */
    public static ArrayList<String> getExternalStorageDirs(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        ArrayList<String> arrayList = new ArrayList<>(dirs.length + 1);
        for (File file : dirs) {
            if(file != null && file.exists()){
                arrayList.add(file.getPath());
            }
        }
        return arrayList;
    }

    /**
     * The field is read into a local first. A failure in release is logged, and the field is
     * cleared anyway so the next create starts fresh.
     */
    public static void releaseBassBoost() {
        BassBoostEffect current = bassBoost;
        if (current != null) {
            try {
                current.effect.release();
            }
            catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
            bassBoost = null;
        }
    }

    /**
     * Same as releaseBassBoost: release errors are logged and the field is always cleared when it
     * was set.
     */
    public static void releaseVirtualizer() {
        VirtualizerEffect current = virtualizer;
        if (current != null) {
            try {
                current.effect.release();
            }
            catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
            virtualizer = null;
        }
    }

    public static void putDefaultLong(String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext()).edit().putLong(key, value).apply();
    }

    public static long getDefaultLong(String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext()).getLong(key, defaultValue);
    }

    /**
     * Returns true only when both read and write storage are already granted. Otherwise it shows
     * the rationale dialog if the platform asks for one, or the system request with code 12,
     * stores the callback and returns false. The result handler must match request code 12. An
     * exception before the callback is stored is reported, and false is returned without storing
     * it.
     */
    public static boolean requestStoragePermission(Activity activity, PermissionCallback callback) {
        try{
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    return true;
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                AppUtils.showPermissionDialog(activity);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 12);
            }

            pendingPermissionCallback = callback;
            return false;

        }catch (Exception e){
            CrashReporter.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Depth-first: children are deleted before their directory, because File.delete removes only
     * empty directories. It stops at the first failure and returns false, leaving any later
     * entries in place.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] names = file.list();
            int count = names.length;
            for (int i = 0; i < count; ++i) {
                if (AppUtils.deleteRecursively(new File(file, names[i]))) continue;
                return false;
            }
        }
        if (!file.delete()) {
            return false;
        }
        return true;
    }

    /**
     * Clearing the field means the next showProgressDialog builds a new dialog with the context it
     * is given.
     */
    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * An existing dialog is reused, so it keeps the context of the call that created it until
     * dismissProgressDialog runs. Any exception or error while showing dismisses and clears the
     * dialog.
     */
    public static void showProgressDialog(Context context, String message, boolean cancelable) {
        try{
            if(progressDialog == null) {
                progressDialog = new ProgressDialog(context);
            }

            progressDialog.setCancelable(cancelable);
            progressDialog.setMessage("" + message);
            progressDialog.show();
        }catch(Exception exception) {
            AppUtils.dismissProgressDialog();
            exception.printStackTrace();
        }catch (Error e){
            AppUtils.dismissProgressDialog();
            e.printStackTrace();
        }
    }

    public static boolean getDefaultBooleanPref(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Does nothing when the cache has not been created yet or the key is null or empty.
     */
    public static void removeCachedValue(String key) {
        if (cacheMap != null && !TextUtils.isEmpty(key)) {
            cacheMap.remove(key);
        }
    }

    public static void releaseEqualizer() {
        EqualizerEffect current = equalizer;
        if (current != null) {
            try {
                current.effect.release();
            }
            catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
            equalizer = null;
        }
    }

    /**
     * Anchors the snackbar to the activity's content view. If that view is missing, the error is
     * only logged and nothing is shown. If building or showing the snackbar throws, it reports the
     * exception and falls back to a toast with the same text.
     */
    public static void showSnackbar(Activity activity, int resId) {
        try{
            View view = activity.findViewById(android.R.id.content);
            if(view == null){
                NullPointerException exception = new NullPointerException("Unable to find android.R.id.content");
                Log.e("Utils", "showSnackbar", exception);
            }else {
                Snackbar.make(view, view.getResources().getText(resId), Snackbar.LENGTH_SHORT).show();
            }
        }catch (Exception exception){
            exception.printStackTrace();
            CrashReporter.getInstance().recordException(exception);
            showToast(activity, resId);
        }
    }

    /**
     * The requested state is stored first, so it survives when no effect exists yet. When an
     * effect exists, the stored state becomes what the effect reports. Errors are caught only
     * while disabling, so a failure in setEnabled(true) reaches the caller.
     */
    public static void setVirtualizerEnabled(boolean enabled) {
        virtualizerEnabled = enabled;
        if (virtualizer != null) {
            if (!enabled) {
                try {
                    virtualizer.effect.setEnabled(false);
                } catch (Throwable throwable2) {
                    throwable2.printStackTrace();
                }
            } else {
                // Without strength support the effect can only be fully on
                if (!virtualizerSupported) {
                    virtualizerStrength = 1000;
                }
                AppUtils.applyVirtualizerStrength();
                virtualizer.effect.setEnabled(true);
            }
            virtualizerEnabled = virtualizer.effect.getEnabled();
        }
    }

    /**
     * The stored preset is applied before enabling. If the preset fails, the error is logged and
     * enabling still goes ahead. As with the other effects, the flag ends up equal to the effect's
     * reported state.
     */
    public static void setEqualizerEnabled(boolean enabled) {
        equalizerEnabled = enabled;
        if(equalizer != null) {
            if(!enabled) {
                try {
                    equalizer.effect.setEnabled(false);
                } catch (Throwable throwable2) {
                    throwable2.printStackTrace();
                }
            } else {
                try {
                    equalizer.effect.usePreset((short)AppUtils.equalizerPreset);
                } catch (Throwable throwable2) {
                    throwable2.printStackTrace();
                }

                equalizer.effect.setEnabled(true);
            }

            equalizerEnabled = equalizer.effect.getEnabled();
        }

    }

    /**
     * A null argument is ignored and an IOException is logged. Any other exception from close
     * reaches the caller.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException iOException) {
                iOException.printStackTrace();
            }
        }
    }

    /**
     * In stub mode the event is only logged. Otherwise every call logs an analytics event named
     * "Downloader" with content_type and item_id parameters.
     */
    public static void logAnalyticsEvent(String contentType, String itemId) {
        if(RemoteConfig.stubMode){
            Log.e("FirebaseStup", "event: " + contentType + ", " + itemId);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("content_type", contentType);
            bundle.putString("item_id", itemId);
            FirebaseAnalytics.getInstance(MyApplication.getContext()).logEvent("Downloader", bundle);
        }
    }

    /**
     * The custom view is placed into the AlertController before show(), so it is used when the
     * dialog builds its content. Spacing is disabled so the view fills the dialog. The close icon
     * dismisses the dialog, and the allow button goes to AllowPermissionClickListener with the
     * activity.
     */
    public static void showPermissionDialog(Activity activity) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.need_permission, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new DismissClickListener(dialog));
        view.findViewById(R.id.tv_allow).setOnClickListener(new AllowPermissionClickListener(activity, dialog));
        AlertController alertController = dialog.mAlert;
        alertController.mView = view;
        alertController.mViewLayoutResId = 0;
        alertController.mViewSpacingSpecified = false;
        dialog.show();
    }

    /**
     * Tries the plain column name first, then the name wrapped in backticks. getColumnIndexOrThrow
     * throws IllegalArgumentException if neither form is found.
     */
    public static int getColumnIndexSafe(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex < 0) {
            columnIndex = cursor.getColumnIndexOrThrow("`"+columnName+"`");
        }
        return columnIndex;
    }

    /**
     * Same lifecycle as createBassBoost, without a support query. Any failure releases the effect
     * and leaves equalizerReady false.
     */
    public static void createEqualizer(int audioSessionId) {
        if (equalizer != null) {
            releaseEqualizer();
        }
        try {
            equalizer = new EqualizerEffect(audioSessionId);
            equalizerReady = true;
            return;
        }
        catch (Throwable throwable) {
            AppUtils.releaseEqualizer();
            equalizerReady = false;
            return;
        }
    }

    /**
     * amount weights color1 and 1 - amount weights color2, per channel, with fractions truncated.
     * Alpha is dropped, so the result is opaque. Mixing black with a red channel of 200 at 0.5
     * gives 0 * 0.5 + 200 * 0.5 = 100.
     */
    public static int mixColors(int color1, int color2, float amount) {
        final float inverseAmount = 1.0f - amount;

        float r = ((Color.red(color1) * amount) + (Color.red(color2) * inverseAmount));
        float g = ((Color.green(color1) * amount) + (Color.green(color2) * inverseAmount));
        float b = ((Color.blue(color1) * amount) + (Color.blue(color2) * inverseAmount));

        return Color.rgb((int) r & 0xff, (int) g & 0xff, (int) b & 0xff);
    }

    /**
     * Uses the system display density rather than a context's, and rounds by adding 0.5 before
     * truncating. At density 1.5, 3 dp gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    public static int systemDpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int)(0.5f + dp * density);
    }

    /**
     * Interpolates each ARGB channel linearly and truncates toward zero. Addition binds tighter
     * than the shift, so each channel's sum is shifted into place. Alpha from 0 to 255 at fraction
     * 0.5 gives 0 + (int) 127.5 = 127.
     */
    public static int interpolateColor(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        return (startA + (int)(fraction * (endA - startA)) << 24) | (startR + (int)(fraction * (endR - startR)) << 16) | (startG + (int)(fraction * (endG - startG)) << 8) | (startB + (int)(fraction * (endB - startB)));
    }

    /**
     * The full padding is added to each dimension, and the source is drawn at half of it, giving
     * an equal transparent border on every side. At density 2, 4 dp is 8 px: the bitmap grows by 8
     * and is drawn at offset 4. Integer division rounds an odd padding's offset down.
     */
    public static Bitmap addBitmapPadding(Bitmap bitmap) {
        int paddingPixels = AppUtils.systemDpToPx(4.0f);
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth() + paddingPixels, bitmap.getHeight() + paddingPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawARGB(0, 0, 0, 0);
        float offsetSize = paddingPixels / 2;
        canvas.drawBitmap(bitmap, offsetSize, offsetSize, new Paint(Paint.FILTER_BITMAP_FLAG));
        return output;
    }

    /**
     * Removes only space characters, not tabs or other whitespace, first from the front and then
     * from the end. Two leading spaces, "ab" and one trailing space become "ab". An all-space
     * builder is emptied by the first loop, and the length check keeps the second loop safe on an
     * empty builder.
     */
    public static void trimSpaces(StringBuilder stringBuilder) {
        while (stringBuilder.indexOf(" ") == 0) {
            stringBuilder.replace(0, 1, "");
        }
        while (stringBuilder.length() > 0 && stringBuilder.lastIndexOf(" ") == stringBuilder.length() - 1) {
            stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
        }
    }

    public static String extractHost(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        String scheme = "";
        if (url.startsWith("https://")) {
            scheme = "https://";
        }
        String host = null;
        // Cut the path off, searching past the longest scheme prefix
        int hostPos = url.indexOf('/', 8);
        if (hostPos != -1) {
            url = url.substring(0, hostPos);
        }
        try {
            host = new URI(url).getHost();
        } catch (URISyntaxException use) {
            use.printStackTrace();
        }
        if (host != null && !host.isEmpty()) {
            if (scheme.isEmpty()) {
                if (host.startsWith("www.")) {
                    host = host.substring("www.".length());
                }
                return host;
            } else {
                return scheme+host;
            }
        }
        return url;
    }

    public static long getCachedSpeed(String url, long defaultRate) {
        if (TextUtils.isEmpty(url)) {
            return 0L;
        }
        SpeedInfo value = null;
        // Creates the shared cache on first use.
        if (cacheMap == null) cacheMap = new HashMap<>(3);
        value = cacheMap.get(url);
        if (value == null) {
            return 0L;
        }
        long speed = 0L;
        StringBuilder sb = new StringBuilder();
        sb.append("speedValue = ");
        sb.append(speed);
        DebugLog.log(sb.toString());
        return 0L;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            NetworkInfo activeNetworkInfo2 = connectivityManager.getActiveNetworkInfo();
            // Only an active network of type ConnectivityManager.TYPE_WIFI that is connected
            // counts, so mobile data returns false.
            return activeNetworkInfo2 != null && activeNetworkInfo2.getType() == ConnectivityManager.TYPE_WIFI && activeNetworkInfo2.isConnected();
        } else {
            return false;
        }
    }

    /**
     * Replaces only the first match and does nothing when target is absent. An empty target
     * matches at index 0, so replacement is inserted at the start.
     */
    public static void replaceFirst(StringBuilder stringBuilder, String target, String replacement) {
        int index = stringBuilder.indexOf(target);
        if (index >= 0)
            stringBuilder.replace(index, index + target.length(), replacement);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both checks must pass. Patterns.WEB_URL also accepts text without a scheme, but java.net.URL
     * throws for those, so they return false. A null argument throws inside the try and also gives
     * false.
     */
    public static boolean isValidUrl(String urlString) {
        try {
            if (!Patterns.WEB_URL.matcher(urlString).matches()) {
                return false;
            }

            URL url = new URL(urlString);
            url.toURI();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // XORs every character at an even index with a repeating six-character key
    public static String xorDecode(String str) {
        // With an odd length, the last even-index character is also left alone, because len is
        // rounded down. Applying the method twice returns the input, since XOR undoes itself.
        char[] charArray = str.toCharArray();
        int len = charArray.length / 2;
        char[] key = {'S', 'E', 'C', 'R', 'E', 'T'};
        for (int i = 0; i < len; i++) {
            charArray[i*2] = (char) (key[i % 6] ^ charArray[i*2]);
        }
        return new String(charArray);
    }

    /**
     * A null input returns "". The string is encoded with the platform default charset, so the
     * digest depends on it. The output is 32 lowercase hex digits, two per byte.
     */
    public static String md5(String string) {
        String result = "";
        if (string == null) {
            return result;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes(), 0, string.getBytes().length);
            byte[] msgDigest = digest.digest();
            if (msgDigest != null) {
                StringBuffer hexString = new StringBuffer(msgDigest.length * 2);
                char[] hexDigits = "0123456789abcdef".toCharArray();
                for (byte aMsgDigest : msgDigest) {
                    // Masking with 0xf undoes sign extension of negative bytes: the byte 0xff
                    // shifts to -1, and -1 & 0xf is 15, giving "f" for each half.
                    hexString.append(hexDigits[(aMsgDigest >> 4) & 0xf]).append(hexDigits[aMsgDigest & 0xf]);
                }
                result = hexString.toString();
            }
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
        }
        return result;
    }

    /**
     * Formats used bytes, total minus available blocks, and total bytes into R.string.free. The
     * block values are widened to long before multiplying, so large volumes do not overflow. With
     * 4096-byte blocks, 1000 in total and 250 available, used is 750 * 4096 bytes. Any failure
     * returns "".
     */
    public static String getFreeSpaceText(Context context, String path) {
        String string = "";
        try {
            StatFs statFs = new StatFs(path);
            long blockSize = statFs.getBlockSize();
            long totalBlocks = statFs.getBlockCount();
            long usedBlocks = totalBlocks - statFs.getAvailableBlocks();
            string = context.getString(R.string.free, Formatter.formatFileSize(context, usedBlocks * blockSize), Formatter.formatFileSize(context, totalBlocks * blockSize));
        }catch (VerifyError verifyError){
            verifyError.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }catch (Error e){
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Returns true if any network reports connected, whatever its type, unlike isNetworkAvailable.
     * Before Lollipop it scans getAllNetworkInfo, afterwards getAllNetworks. A missing service, no
     * networks or any exception gives false.
     */
    public static boolean isInternetConnected(Context context) {
        try {
            ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conManager == null) {
                return false;
            }
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                NetworkInfo[] netInfo = conManager.getAllNetworkInfo();
                if (netInfo != null) {
                    for (int i = 0; i < netInfo.length; i++) {
                        if (netInfo[i] != null && netInfo[i].isConnected()) {
                            return true;
                        }
                    }
                }
            } else {
                Network[] networks = conManager.getAllNetworks();
                if(networks == null) return false;
                for (Network network : networks) {
                    NetworkInfo networkInfo = conManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        return true;
                    }
                }
            }
            return false;

        }catch (Exception e){
            e.printStackTrace();

        }
        return false;
    }

    /**
     * Mirrors setVirtualizerEnabled: the requested state is stored, and when an effect exists, the
     * state it reports replaces it. Only the disable path catches errors.
     */
    public static void setBassBoostEnabled(boolean enabled) {
        AppUtils.bassBoostEnabled = enabled;
        if(bassBoost != null) {
            if(!enabled) {
                try {
                    bassBoost.effect.setEnabled(false);
                } catch (Throwable throwable2) {
                    throwable2.printStackTrace();
                }
            } else {
                // Without strength support the effect can only be fully on
                if(!bassBoostSupported) {
                    bassBoostStrength = 1000;
                }

                AppUtils.applyBassBoostStrength();
                bassBoost.effect.setEnabled(true);
            }

            bassBoostEnabled = bassBoost.effect.getEnabled();
        }
    }

    /**
     * Without strength support, any nonzero strength becomes 1000 and zero stays 0, so 300 is sent
     * as 1000. The effect's rounded strength is then stored back, keeping the field in line with
     * the effect. Errors are logged and leave the field unchanged.
     */
    public static void applyBassBoostStrength() {
        if(bassBoost != null) {
            try {
                short strength = (short) (AppUtils.bassBoostSupported ? bassBoostStrength : (AppUtils.bassBoostStrength == 0 ? 0 : 1000));
                bassBoost.effect.setStrength(strength);
                bassBoostStrength = bassBoost.effect.getRoundedStrength();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

    }

    /**
     * Same lifecycle as createBassBoost. virtualizerSupported is updated only when construction
     * succeeds.
     */
    public static void createVirtualizer(int audioSessionId) {
        if (virtualizer != null) {
            AppUtils.releaseVirtualizer();
        }
        try {
            virtualizer = new VirtualizerEffect(audioSessionId);
            virtualizerSupported = AppUtils.virtualizer.effect.getStrengthSupported();
            virtualizerReady = true;
            return;
        }
        catch (Throwable throwable) {
            AppUtils.releaseVirtualizer();
            virtualizerReady = false;
            return;
        }
    }

    /**
     * Same mapping as applyBassBoostStrength, then the virtualizer's rounded strength is stored
     * back into virtualizerStrength.
     */
    public static void applyVirtualizerStrength() {
        if(virtualizer != null) {
            try {
                short strength = (short) (AppUtils.virtualizerSupported ? virtualizerStrength : (AppUtils.virtualizerStrength == 0 ? 0 : 1000));
                virtualizer.effect.setStrength(strength);
                virtualizerStrength = virtualizer.effect.getRoundedStrength();
            } catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
        }
    }

    /**
     * Reads an int count, then a UTF string and a boolean for each entry, adding each pair as a
     * trigger. Null bytes or a count of zero or less give an empty result. On an IOException the
     * entries read so far are returned after closing the streams. Any other Throwable closes them
     * and is rethrown.
     */
    public static ContentUriTriggers deserializeUriList(byte[] bytes) {
        ContentUriTriggers triggers = new ContentUriTriggers();
        if (bytes == null) {
            return triggers;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            int length = objectInputStream.readInt();
            while (length > 0) {
                Uri uri = Uri.parse(objectInputStream.readUTF());
                boolean triggerForDescendants = objectInputStream.readBoolean();
                triggers.add(uri, triggerForDescendants);
                length--;
            }
            try {
                objectInputStream.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            try {
                byteArrayInputStream.close();
            } catch (IOException e5) {
                e5.printStackTrace();
            }
        } catch (IOException e6) {
            e6.printStackTrace();
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
            }
            try {
                byteArrayInputStream.close();
            } catch (IOException e8) {
                e8.printStackTrace();
            }
        } catch (Throwable th) {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
            try {
                byteArrayInputStream.close();
            } catch (IOException iOException2) {
                iOException2.printStackTrace();
            }
            throw th;
        }
        return triggers;
    }

    /**
     * Must keep the same numbering as workStateToInt, so that converting a state to an int and
     * back returns it. Values outside 0 to 5 throw IllegalArgumentException.
     */
    public static WorkInfo.State workStateFromInt(int num) {
        if (num == 0) {
            return WorkInfo.State.ENQUEUED;
        }

        if (num == 1) {
            return WorkInfo.State.RUNNING;
        }

        if (num == 2) {
            return WorkInfo.State.SUCCEEDED;
        }

        if (num == 3) {
            return WorkInfo.State.FAILED;
        }

        if (num == 4) {
            return WorkInfo.State.BLOCKED;
        }

        if (num == 5) {
            return WorkInfo.State.CANCELLED;
        }

        throw new IllegalArgumentException("Could not convert " + num + " to State");
    }

    /**
     * Uses the given context's density, unlike systemDpToPx. 10 dp at density 2.0 gives 20.5,
     * truncated to 20.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static <T> ObjectAnimator ofPointF(T target, Property<T, PointF> property, Path path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A null type converter lets the PointF property be driven directly by points along
            // the path.
            return ObjectAnimator.ofObject(target, property, null, path);
        }
        // Older platforms animate a 0..1 fraction along the path instead
        return ObjectAnimator.ofFloat(target, new PathProperty<>(property, path), 0.0f, 1.0f);
    }

    /**
     * Inverse of workStateFromInt. Any change to one mapping must be made in both.
     */
    public static int workStateToInt(WorkInfo.State state) {
        switch (state) {
            case ENQUEUED:
                return 0;
            case RUNNING:
                return 1;
            case SUCCEEDED:
                return 2;
            case FAILED:
                return 3;
            case BLOCKED:
                return 4;
            case CANCELLED:
                return 5;
            default:
                throw new IllegalArgumentException("Could not convert " + state + " to int");
        }
    }

    /**
     * Only 0 and 1 are defined, and any other value throws IllegalArgumentException.
     */
    public static BackoffPolicy backoffPolicyFromInt(int num) {
        if (num == 0) {
            return BackoffPolicy.EXPONENTIAL;
        }
        if (num == 1) {
            return BackoffPolicy.LINEAR;
        }
        throw new IllegalArgumentException("Could not convert " + num + " to BackoffPolicy");
    }

    /**
     * Values 0 to 4 map in order from NOT_REQUIRED to METERED, and anything else throws
     * IllegalArgumentException.
     */
    public static NetworkType networkTypeFromInt(int num) {
        if (num == 0) {
            return NetworkType.NOT_REQUIRED;
        }
        if (num == 1) {
            return NetworkType.CONNECTED;
        }
        if (num == 2) {
            return NetworkType.UNMETERED;
        }
        if (num == 3) {
            return NetworkType.NOT_ROAMING;
        }
        if (num == 4) {
            return NetworkType.METERED;
        }
        throw new IllegalArgumentException("Could not convert " + num + " to NetworkType");
    }

    /**
     * The height stays WRAP_CONTENT, and nothing is resized if the dialog has no window yet.
     * Callers in this class invoke it only after show().
     */
    public static void sizeDialogWidth(Context context, Dialog dialog) {
        int width = Math.round(context.getResources().getDimension(R.dimen.dialog_max_size));
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int margins = Math.round(context.getResources().getDimension(R.dimen.dialog_padding)) * 2;
        // The width is capped so the dialog keeps the padding on both sides. With a 560 px
        // maximum, 40 px padding and a 480 px screen, the width becomes 400.
        if (width > size.x - margins) {
            width = size.x - margins;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The bottom edge spans the full width. The top edge is inset on each side by height / tan(60
     * degrees), so each sloping side makes a 60-degree angle with the base. For height 100 the
     * inset is (int) 57.7 = 57.
     */
    public static void drawTrapezoidBackground(Canvas canvas, int color, boolean gradient) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        if (gradient) {
            // The gradient covers only the bottom tenth, from the color to a half-black mix of it.
            // CLAMP keeps the plain color above that band.
            int endColor = mixColors(Color.BLACK, color, 0.5f);
            paint.setShader(new LinearGradient(0, canvas.getHeight() * 0.9f, 0, canvas.getHeight(), color, endColor, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
        }
        Path path = new Path();
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int width2 = (int) (height / Math.tan(Math.PI / 3));
        path.reset();
        path.moveTo(0, height);
        path.lineTo(width, height);
        path.lineTo(width - width2, 0);
        path.lineTo(width2, 0);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Returns 0 when there are no children, no items, or either view is null. Without smooth
     * scrollbars the extent is simply the item count.
     */
    public static int computeScrollExtent(RecyclerView.State state, OrientationHelper helper, View view, View view2, RecyclerView.LayoutManager manager, boolean smoothScrollbarEnabled) {
        if (manager.getChildCount() == 0) return 0;
        if (state.getItemCount() == 0) return 0;
        if (view == null) return 0;
        if (view2 == null) return 0;
        if (!smoothScrollbarEnabled) {
            return state.getItemCount();
        }
        // In smooth mode the pixel difference is divided by the inclusive position span, then
        // scaled by state.getItemCount(). For example, a difference of 500 over positions 3..7
        // (span 5) with state.getItemCount() of 40 gives 500 / 5 * 40 = 4000.
        return (int)((float)(helper.getDecoratedEnd(view2) - helper.getDecoratedStart(view)) / (float)(Math.abs(manager.getPosition(view) - manager.getPosition(view2)) + 1) * (float)state.getItemCount());
    }

    /**
     * Same empty and null guards as computeScrollExtent. The item count before the visible range
     * comes from the lower of the two positions.
     */
    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper helper, View view, View view2, RecyclerView.LayoutManager manager, boolean smoothScrollbarEnabled, boolean reverseLayout) {
        if(manager.getChildCount() == 0) return 0;
        if(state.getItemCount() == 0) return 0;
        if(view == null) return 0;
        if(view2 == null) return 0;
        int itemsBefore = Math.min(manager.getPosition(view), manager.getPosition(view2));
        int maxPosition = Math.max(manager.getPosition(view), manager.getPosition(view2));
        // With reverseLayout the count runs from the other end, floored at 0. With
        // state.getItemCount() of 40 and a highest visible position of 7, this gives 40 - 7 - 1 = 32.
        itemsBefore = reverseLayout ? Math.max(0, state.getItemCount() - maxPosition - 1) : Math.max(0, itemsBefore);
        if(!smoothScrollbarEnabled) return itemsBefore;
        // In smooth mode, itemsBefore is multiplied by the average item size, and then the part of
        // the first view scrolled past the padding is added. With 3 items before, a 100 px
        // average, start padding 0 and a decorated start of -40, the result is 300 + 40 = 340.
        return Math.round((float)itemsBefore * ((float)Math.abs(helper.getDecoratedEnd(view2) - helper.getDecoratedStart(view)) / (float)(Math.abs(manager.getPosition(view) - manager.getPosition(view2)) + 1)) + (float)(helper.getStartAfterPadding() - helper.getDecoratedStart(view)));
    }

    /**
     * Without smooth scrollbars this is the inclusive count of positions, so positions 3 to 7 give
     * 5. In smooth mode it is the pixel span of the two views, capped at the helper's total space.
     */
    public static int computeItemRange(RecyclerView.State state, OrientationHelper helper, View view, View view2, RecyclerView.LayoutManager manager, boolean smoothScrollbarEnabled) {
        if(manager.getChildCount() == 0) return 0;
        if(state.getItemCount() == 0) return 0;
        if(view == null) return 0;
        if(view2 == null) return 0;
        if(!smoothScrollbarEnabled) return Math.abs(manager.getPosition(view) - manager.getPosition(view2)) + 1;
        int extent = helper.getDecoratedEnd(view2) - helper.getDecoratedStart(view);
        return Math.min(helper.getTotalSpace(), extent);
    }

    /**
     * Returns null for empty text and for anything lacking a scheme or a host, such as a relative
     * path.
     */
    public static Uri parseUriWithHost(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Uri uri = Uri.parse(text);
        if (!TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost())) {
            return uri;
        }
        return null;
    }

    /**
     * From Lollipop on, the platform loader handles every id. On older platforms the three
     * material ids are mapped to their androidx classes, and anything else is parsed from the XML
     * resource.
     */
    public static Interpolator loadInterpolatorCompat(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return AnimationUtils.loadInterpolator(context, resId);
        }
        if (resId == android.R.interpolator.fast_out_linear_in) {
            return new FastOutLinearInInterpolator();
        }
        if (resId == android.R.interpolator.fast_out_slow_in) {
            return new FastOutSlowInInterpolator();
        }
        if (resId == android.R.interpolator.linear_out_slow_in) {
            return new LinearOutSlowInInterpolator();
        }

        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getAnimation(resId);
            return parseInterpolator(context, parser);
        } catch (XmlPullParserException xmlException) {
            // XML and IO failures are rethrown as Resources.NotFoundException with the id in hex
            // and the original exception as cause. The finally block closes the parser on every
            // path.
            Resources.NotFoundException notFound = new Resources.NotFoundException("Can't load animation resource ID #0x" + Integer.toHexString(resId));
            notFound.initCause(xmlException);
            throw notFound;
        } catch (IOException ioException) {
            Resources.NotFoundException notFound = new Resources.NotFoundException("Can't load animation resource ID #0x" + Integer.toHexString(resId));
            notFound.initCause(ioException);
            throw notFound;
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    public static Interpolator parseInterpolator(Context context, XmlPullParser xmlPullParser) throws XmlPullParserException, IOException{
        Interpolator interpolators = null;
        int outerDepth = xmlPullParser.getDepth();
        while (true) {
            int next = xmlPullParser.next();
            // The loop stops at the end
            // of the document, or at an end tag at or above the depth where parsing began, so only
            // the current element's children are read. Each start tag replaces the previous
            // result, so the last recognised tag wins. With no tags at all the result is null.
            if ((next != XmlPullParser.END_TAG || xmlPullParser.getDepth() > outerDepth) && next != XmlPullParser.END_DOCUMENT) {
                if (next == XmlPullParser.START_TAG) {
                    AttributeSet asAttributeSet = Xml.asAttributeSet(xmlPullParser);
                    String name = xmlPullParser.getName();
                    if (name.equals("linearInterpolator")) {
                        interpolators = new LinearInterpolator();
                    } else if (name.equals("accelerateInterpolator")) {
                        interpolators = new AccelerateInterpolator(context, asAttributeSet);
                    } else if (name.equals("decelerateInterpolator")) {
                        interpolators = new DecelerateInterpolator(context, asAttributeSet);
                    } else if (name.equals("accelerateDecelerateInterpolator")) {
                        interpolators = new AccelerateDecelerateInterpolator();
                    } else if (name.equals("cycleInterpolator")) {
                        interpolators = new CycleInterpolator(context, asAttributeSet);
                    } else if (name.equals("anticipateInterpolator")) {
                        interpolators = new AnticipateInterpolator(context, asAttributeSet);
                    } else if (name.equals("overshootInterpolator")) {
                        interpolators = new OvershootInterpolator(context, asAttributeSet);
                    } else if (name.equals("anticipateOvershootInterpolator")) {
                        interpolators = new AnticipateOvershootInterpolator(context, asAttributeSet);
                    } else if (name.equals("bounceInterpolator")) {
                        interpolators = new BounceInterpolator();
                    } else if (name.equals("pathInterpolator")) {
                        // Unlike the other types, this one also receives the parser itself.
                        interpolators = new PathInterpolatorCompat(context, asAttributeSet, xmlPullParser);
                    } else {
                        // An unrecognised tag name stops parsing at once with a RuntimeException,
                        // so no partial result is returned.
                        throw new RuntimeException("Unknown interpolator name: " + xmlPullParser.getName());
                    }
                }
            } else {
                return interpolators;
            }
        }
    }
}
