/*
 * Exercises the AppUtils helpers, one area per test, under Robolectric with a 480x800dp hdpi
 * screen. At that density one dp is 1.5 px, so the screen measures 720x1200 px. setUp clears the
 * static state kept between calls: the cached configuration, the stub flag, the progress dialog
 * and the pending permission callback. withSdk fakes Build.VERSION.SDK_INT so the branches for
 * older platforms run, and it always restores the real value.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.util.Property;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.BackoffPolicy;
import androidx.work.ContentUriTriggers;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;

import core.base.ListDialogItem;
import core.base.PermissionCallback;
import core.config.RemoteConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

import player.videodownloader.videoplayer.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-hdpi")
public class AppUtilsTest {
    /**
     * These are the two permissions requestStoragePermission asks for, in this order.
     */
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private Context context;
    private Activity activity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The activity is created, started and resumed, so dialogs and snackbars can attach to its
        // window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null config makes the next getter read the stored JSON again.
        RemoteConfig.config = null;
        RemoteConfig.stubMode = false;
        AppUtils.progressDialog = null;
        AppUtils.pendingPermissionCallback = null;
    }

    private static void withSdk(int sdk, Runnable runnable) {
        int real = Build.VERSION.SDK_INT;
        // Sets the static field through reflection. The finally block restores it even when an
        // assertion inside fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            runnable.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", real);
        }
    }

    @Test
    public void remoteConfigAnswersStoredValuesAndDefaults() {
        // Stored under the key that RemoteConfig.init reads, and commit makes it visible before
        // the getters run.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(RemoteConfig.PREFERENCE_KEY, "{\"host\":\"example.com\",\"limit\":5}").commit();
        assertEquals("example.com", AppUtils.getRemoteConfigString("host", "none"));
        assertEquals(5, AppUtils.getRemoteConfigInt("limit", 1));
        // A key that is absent from the JSON answers the given default.
        assertEquals("none", AppUtils.getRemoteConfigString("missing", "none"));
    }

    @Test
    public void remoteConfigThatDoesNotParseGivesTheDefault() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(RemoteConfig.PREFERENCE_KEY, "not json").commit();
        // The stored text does not parse, so config stays unset and the default 7 comes back.
        assertEquals(7, AppUtils.getRemoteConfigInt("limit", 7));
    }

    @Test
    public void audioEffectsWithFixedStrengthRunAtZeroOrFull() {
        AppUtils.createBassBoost(1);
        assertTrue(AppUtils.bassBoostReady);
        // The effect reports no adjustable strength, so its strength is all or nothing.
        assertFalse(AppUtils.bassBoostSupported);
        AppUtils.bassBoostStrength = 350;
        // The chosen 350 is not used: once enabled, the effect runs at the full 1000.
        AppUtils.setBassBoostEnabled(true);
        assertTrue(AppUtils.bassBoostEnabled);
        assertEquals(1000, AppUtils.bassBoost.effect.getRoundedStrength());
        AppUtils.bassBoostStrength = 0;
        // Applying a strength of 0 leaves the field at 0.
        AppUtils.applyBassBoostStrength();
        assertEquals(0, AppUtils.bassBoostStrength);
        AppUtils.setBassBoostEnabled(false);
        assertFalse(AppUtils.bassBoostEnabled);
        // Release clears the static reference, so a later create starts fresh.
        AppUtils.releaseBassBoost();
        assertNull(AppUtils.bassBoost);

        AppUtils.createVirtualizer(1);
        assertTrue(AppUtils.virtualizerReady);
        // The virtualizer follows the same all-or-nothing rule: 350 is asked for and 1000 applied.
        AppUtils.virtualizerStrength = 350;
        AppUtils.setVirtualizerEnabled(true);
        assertTrue(AppUtils.virtualizerEnabled);
        assertEquals(1000, AppUtils.virtualizer.effect.getRoundedStrength());
        AppUtils.releaseVirtualizer();
        assertNull(AppUtils.virtualizer);
    }

    @Test
    public void equalizerTurnsOnWithTheChosenPreset() {
        AppUtils.createEqualizer(1);
        assertTrue(AppUtils.equalizerReady);
        AppUtils.equalizerPreset = 2;
        // Enabling applies the preset held in equalizerPreset.
        AppUtils.setEqualizerEnabled(true);
        assertTrue(AppUtils.equalizerEnabled);
        assertEquals(2, AppUtils.equalizer.effect.getCurrentPreset());
        AppUtils.setEqualizerEnabled(false);
        assertFalse(AppUtils.equalizerEnabled);
        AppUtils.releaseEqualizer();
        assertNull(AppUtils.equalizer);
    }

    @Test
    public void defaultPreferencesKeepWhatIsPut() {
        AppUtils.putDefaultBoolean("flag", true);
        AppUtils.putDefaultLong("time", 42L);
        assertTrue(AppUtils.getDefaultBoolean("flag", false));
        // Both boolean getters read the same default preferences.
        assertTrue(AppUtils.getDefaultBooleanPref("flag", false));
        assertEquals(42L, AppUtils.getDefaultLong("time", 0L));
        // A key that was never written answers the default.
        assertEquals(3, AppUtils.getDefaultInt("count", 3));
    }

    @Test
    public void listDialogListsTheItemsAndRunsThePickedOne() {
        AtomicInteger picked = new AtomicInteger(-1);
        // The items are passed as varargs, and the list shows each title resource as text, in
        // order.
        AppUtils.showListDialog(activity, "Pick", new ListDialogItem(android.R.string.copy, () -> picked.set(0)),
                new ListDialogItem(android.R.string.paste, () -> picked.set(1)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.dialog_list);
        assertEquals("Pick", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        // The adapter's items are the resolved strings, not the resource ids.
        assertEquals(context.getString(android.R.string.paste), list.getAdapter().getItem(1));
        // 480dp at hdpi is 720 px; less twice the 40dp padding is 600, under the 560dp maximum
        assertEquals(600, dialog.getWindow().getAttributes().width);
        // Clicking position 1 runs the second item's action and closes the dialog, as
        // ListItemClickListener does.
        list.performItemClick(null, 1, 1);
        assertEquals(1, picked.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editTextDialogHandsTheEnteredTextOver() {
        AtomicReference<String> entered = new AtomicReference<>();
        // The field starts with the current value, and the callback is a method reference, which
        // EditTextCallback's single method allows.
        AppUtils.showEditTextDialog(activity, android.R.string.untitled, android.R.string.untitled, "old", android.R.string.ok, entered::set);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.dialog_edit_text);
        assertEquals("old", field.getText().toString());
        field.setText("new name");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a handler message, so the main looper has to
        // run before the callback sees the text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("new name", entered.get());
    }

    @Test
    public void storagePermissionGrantedAnswersTrue() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ, WRITE);
        // With both permissions granted, the call answers true at once, asks for nothing and keeps
        // no callback.
        assertTrue(AppUtils.requestStoragePermission(activity, new PermissionCallback() {}));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(AppUtils.pendingPermissionCallback);
    }

    @Test
    public void storagePermissionMissingIsAskedForAndTheCallbackKept() {
        PermissionCallback callback = new PermissionCallback() {};
        // Without them, the call answers false, requests both with code 12 and keeps the callback
        // for when the answer arrives.
        assertFalse(AppUtils.requestStoragePermission(activity, callback));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(12, request.requestCode);
        assertArrayEquals(new String[]{READ, WRITE}, request.requestedPermissions);
        assertSame(callback, AppUtils.pendingPermissionCallback);
    }

    @Test
    public void storagePermissionRationaleShowsADialogThatClosesOrAsksAgain() {
        // When a rationale is due for WRITE, a dialog explains first instead of requesting
        // straight away.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        assertFalse(AppUtils.requestStoragePermission(activity, null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The close button only dismisses the dialog, and no request is made.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        AppUtils.showPermissionDialog(activity);
        Dialog again = ShadowDialog.getLatestDialog();
        // Allow dismisses the dialog and then requests with the same code 12, through
        // AllowPermissionClickListener.
        again.findViewById(R.id.tv_allow).performClick();
        assertFalse(again.isShowing());
        assertEquals(12, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void progressDialogIsReusedUntilDismissed() {
        AppUtils.showProgressDialog(activity, "Loading", false);
        ProgressDialog shown = AppUtils.progressDialog;
        assertTrue(shown.isShowing());
        assertFalse(shadowOf(shown).isCancelable());
        // A second call while the dialog is showing reuses it and updates its cancelable flag.
        AppUtils.showProgressDialog(activity, "Still loading", true);
        assertSame(shown, AppUtils.progressDialog);
        assertTrue(shadowOf(shown).isCancelable());
        AppUtils.dismissProgressDialog();
        assertFalse(shown.isShowing());
        // Dismissing also clears the field, so the next call builds a new dialog.
        assertNull(AppUtils.progressDialog);
    }

    @Test
    public void snackbarAndToastShowTheText() {
        AppUtils.showSnackbar(activity, R.string.allow);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The snackbar's text is read from the last child of the content view.
        assertEquals("Allow", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
        AppUtils.showToast(context, R.string.lock_storage_full);
        assertEquals(context.getString(R.string.lock_storage_full), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storageListsDirectoriesShowsSpaceAndDeletesTrees() throws IOException {
        String dir = context.getExternalFilesDir(null).getPath();
        assertTrue(AppUtils.getExternalStorageDirs(context).contains(dir));
        // Registers 1000 total blocks, with 250 free and 250 available. Robolectric's StatFs
        // shadow uses 4096-byte blocks.
        ShadowStatFs.registerStats(dir, 1000, 250, 250);
        // The expected text puts 1000 − 250 = 750 blocks, which is 3,072,000 bytes, before the
        // total of 4,096,000 bytes.
        assertEquals(context.getString(R.string.free, Formatter.formatFileSize(context, 750 * 4096L), Formatter.formatFileSize(context, 1000 * 4096L)),
                AppUtils.getFreeSpaceText(context, dir));
        File inner = new File(dir, "tree/inner");
        assertTrue(inner.mkdirs());
        assertTrue(new File(inner, "file").createNewFile());
        // Deleting the parent removes the nested folder and its file, and answers true.
        assertTrue(AppUtils.deleteRecursively(inner.getParentFile()));
        assertFalse(inner.getParentFile().exists());
    }

    @Test
    public void networkChecksTellWifiFromAnyConnection() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow's default network is not Wi-Fi, so the Wi-Fi check is false. The
        // any-connection check still holds, on both the current branch and the API 19 branch.
        assertFalse(AppUtils.isNetworkAvailable(context));
        assertTrue(AppUtils.isInternetConnected(context));
        withSdk(19, () -> assertTrue(AppUtils.isInternetConnected(context)));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(AppUtils.isNetworkAvailable(context));
        shadowOf(manager).clearAllNetworks();
        // With no networks at all, even the any-connection check is false.
        assertFalse(AppUtils.isInternetConnected(context));
    }

    @Test
    public void urlAndTextHelpers() {
        // The https form keeps its scheme and www, while the http form loses both. A null URL
        // gives an empty string.
        assertEquals("https://www.example.com", AppUtils.extractHost("https://www.example.com/a/b"));
        assertEquals("example.com", AppUtils.extractHost("http://www.example.com/a"));
        assertEquals("", AppUtils.extractHost(null));
        assertTrue(AppUtils.isValidUrl("https://example.com/video.mp4"));
        // A URL without a scheme is not valid.
        assertFalse(AppUtils.isValidUrl("example.com/video.mp4"));
        assertEquals("example.com", AppUtils.parseUriWithHost("https://example.com/a").getHost());
        // A path with no host parses to null.
        assertNull(AppUtils.parseUriWithHost("/relative/path"));

        StringBuilder text = new StringBuilder("  a b  ");
        // Edits the StringBuilder in place: the spaces at both ends go and the inner one stays.
        AppUtils.trimSpaces(text);
        assertEquals("a b", text.toString());
        // Only the first match is replaced, here the single inner space.
        AppUtils.replaceFirst(text, " ", "+");
        assertEquals("a+b", text.toString());
        // Applying xorDecode twice gives back the input, so the same call both hides and reveals
        // text.
        String hidden = AppUtils.xorDecode("hello world");
        assertNotEquals("hello world", hidden);
        assertEquals("hello world", AppUtils.xorDecode(hidden));
        // This is the standard MD5 hex digest of abc, and a null input gives an empty string.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AppUtils.md5("abc"));
        assertEquals("", AppUtils.md5(null));

        // An empty clipboard reads as an empty string, not null.
        assertEquals("", AppUtils.getClipboardText(context));
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText("copied");
        assertEquals("copied", AppUtils.getClipboardText(context));
    }

    @Test
    public void coloursAndSizes() {
        // Halfway from black to white, each channel is 255 × 0.5 = 127.5, kept as 127, which is
        // 0x7F. Alpha stays 0xFF.
        assertEquals(0xFF7F7F7F, AppUtils.mixColors(Color.BLACK, Color.WHITE, 0.5f));
        assertEquals(0xFF7F7F7F, AppUtils.interpolateColor(0.5f, 0xFF000000, 0xFFFFFFFF));
        // 480dp × 1.5 gives 720 px, and 800dp × 1.5 gives 1200 px.
        assertEquals(720, AppUtils.getScreenWidth(context));
        assertEquals(1200, AppUtils.getScreenHeight(context));
        // 3dp × 1.5 = 4.5 px, which is rounded to 5.
        assertEquals(5, AppUtils.dpToPx(context, 3f));
        assertEquals(5, AppUtils.systemDpToPx(3f));
        // A 10 px bitmap comes back 16 px wide, which is 6 px wider.
        assertEquals(16, AppUtils.addBitmapPadding(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)).getWidth());
    }

    @Test
    public void trapezoidSidesRiseAtSixtyDegrees() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        AppUtils.drawTrapezoidBackground(canvas, Color.RED, true);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        Paint paint = drawn.getDrawnPathPaint(0);
        assertEquals(Color.RED, paint.getColor());
        // The paint also carries a shader, so the fill is not a plain colour.
        assertNotNull(paint.getShader());
        List<ShadowPath.Point> points = ((ShadowPath) Shadow.extract(drawn.getDrawnPath(0))).getPoints();
        // With a height of 100, a side rising at sixty degrees runs 100 / tan 60° ≈ 57.7 px
        // across, which the expected points take as 57. The top edge therefore spans x = 57 to 200
        // − 57 = 143.
        assertEquals(new ShadowPath.Point(143, 0, ShadowPath.Point.Type.LINE_TO), points.get(2));
        assertEquals(new ShadowPath.Point(57, 0, ShadowPath.Point.Type.LINE_TO), points.get(3));
    }

    @Test
    public void pointAnimatorFollowsThePathOnEveryVersion() {
        PointF[] at = new PointF[1];
        Property<PointF[], PointF> point = new Property<PointF[], PointF>(PointF.class, "point") {
            @Override
            public PointF get(PointF[] target) {
                return target[0];
            }

            @Override
            public void set(PointF[] target, PointF value) {
                target[0] = value;
            }
        };
        Path path = new Path();
        path.lineTo(100f, 50f);
        // The path is a lineTo from the origin, so the animated point travels from (0, 0) to (100,
        // 50).
        ObjectAnimator animator = AppUtils.ofPointF(at, point, path);
        // At fraction 1 the point sits at the end of the path.
        animator.setCurrentFraction(1f);
        assertEquals(100f, at[0].x, 0.5f);
        withSdk(19, () -> {
            at[0] = null;
            // The API 19 branch builds the animator another way, but it still sets a point.
            AppUtils.ofPointF(at, point, path).setCurrentFraction(0.5f);
            assertNotNull(at[0]);
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void interpolatorsLoadOnEveryVersion() throws Exception {
        // From API 21 the platform resource loads as a PathInterpolator. On API 19 the same id
        // maps to the support FastOutSlowInInterpolator, and linear maps to LinearInterpolator.
        assertTrue(AppUtils.loadInterpolatorCompat(context, android.R.interpolator.fast_out_slow_in) instanceof PathInterpolator);
        withSdk(19, () -> {
            assertTrue(AppUtils.loadInterpolatorCompat(context, android.R.interpolator.fast_out_slow_in) instanceof FastOutSlowInInterpolator);
            assertTrue(AppUtils.loadInterpolatorCompat(context, android.R.interpolator.linear) instanceof LinearInterpolator);
        });
        // the platform's fast_out_slow_in is a <pathInterpolator> tag
        assertEquals(new PathInterpolator(0.4f, 0f, 0.2f, 1f).getInterpolation(0.3f), AppUtils.parseInterpolator(context,
                context.getResources().getAnimation(android.R.interpolator.fast_out_slow_in)).getInterpolation(0.3f), 1e-3f);
        XmlPullParser parser = Xml.newPullParser();
        // An unknown tag cannot be turned into an interpolator, so parsing it throws.
        parser.setInput(new StringReader("<springInterpolator/>"));
        assertThrows(RuntimeException.class, () -> AppUtils.parseInterpolator(context, parser));
    }

    @Test
    public void workConvertersMapEachNumberAndRejectOthers() {
        // Each WorkInfo.State maps to its ordinal and back. The six states use 0 to 5, so 6 is
        // rejected.
        for (int i = 0; i < WorkInfo.State.values().length; i++) {
            assertEquals(WorkInfo.State.values()[i], AppUtils.workStateFromInt(i));
            assertEquals(i, AppUtils.workStateToInt(WorkInfo.State.values()[i]));
        }
        // Numbers 0 to 4 map to the first five NetworkType constants in declaration order, and 5
        // is rejected.
        for (int i = 0; i < 5; i++) {
            assertEquals(NetworkType.values()[i], AppUtils.networkTypeFromInt(i));
        }
        // For the backoff policy, 0 is exponential, 1 is linear and 2 is rejected.
        assertEquals(BackoffPolicy.EXPONENTIAL, AppUtils.backoffPolicyFromInt(0));
        assertEquals(BackoffPolicy.LINEAR, AppUtils.backoffPolicyFromInt(1));
        assertThrows(IllegalArgumentException.class, () -> AppUtils.workStateFromInt(6));
        assertThrows(IllegalArgumentException.class, () -> AppUtils.networkTypeFromInt(5));
        assertThrows(IllegalArgumentException.class, () -> AppUtils.backoffPolicyFromInt(2));
    }

    @Test
    public void uriListKeepsWhatWasReadBeforeTheStreamIsCut() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // This is the layout deserializeUriList reads: a count, then a UTF string and a
            // boolean for each entry.
            out.writeInt(2);
            out.writeUTF("content://media/1");
            out.writeBoolean(true);
            out.writeUTF("content://media/2");
            out.writeBoolean(false);
        }
        // ContentUriTriggers compares by content, so a set holding equal pairs passes.
        ContentUriTriggers expected = new ContentUriTriggers();
        expected.add(Uri.parse("content://media/1"), true);
        expected.add(Uri.parse("content://media/2"), false);
        assertEquals(expected, AppUtils.deserializeUriList(bytes.toByteArray()));
        // Dropping the last 3 bytes cuts into the second entry. The first entry is kept and the
        // read stops at the error.
        byte[] cut = Arrays.copyOf(bytes.toByteArray(), bytes.size() - 3);
        assertEquals(1, AppUtils.deserializeUriList(cut).size());
        // A null input gives an empty list rather than an exception.
        assertEquals(0, AppUtils.deserializeUriList(null).size());
    }

    @Test
    public void scrollBarFiguresComeFromTheVisibleChildren() {
        View first = new View(context);
        View last = new View(context);
        first.setLayoutParams(new RecyclerView.LayoutParams(10, 200));
        last.setLayoutParams(new RecyclerView.LayoutParams(10, 200));
        // The visible children span 100 to 300 and 400 to 600, at adapter positions 3 and 7.
        first.layout(0, 100, 10, 300);
        last.layout(0, 400, 10, 600);
        // A one-element array, so the anonymous State sees later changes to the count.
        int[] itemCount = {40};
        RecyclerView.State state = new RecyclerView.State() {
            @Override
            public int getItemCount() {
                return itemCount[0];
            }
        };
        // Only the members used by the helper and AppUtils are given. A height of 450 with no
        // padding is the total space.
        RecyclerView.LayoutManager manager = new RecyclerView.LayoutManager() {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return null;
            }

            @Override
            public int getChildCount() {
                return 2;
            }

            @Override
            public int getPosition(View child) {
                return child == first ? 3 : 7;
            }

            @Override
            public int getHeight() {
                return 450;
            }
        };
        OrientationHelper helper = OrientationHelper.createVerticalHelper(manager);
        // In smooth mode, the span 600 − 100 = 500 over positions 3 to 7 (5 items) is 100 per
        // item, and 100 × 40 items = 4000. Otherwise the figure is the item count, 40.
        assertEquals(4000, AppUtils.computeScrollExtent(state, helper, first, last, manager, true));
        assertEquals(40, AppUtils.computeScrollExtent(state, helper, first, last, manager, false));
        // In smooth forward mode, 3 items before the first child × 100 per item, less the first
        // child's 100 px offset from the top, gives 200. In non-smooth reversed mode, 40 − 7 − 1 =
        // 32 items lie after the last child.
        assertEquals(200, AppUtils.computeScrollOffset(state, helper, first, last, manager, true, false));
        assertEquals(32, AppUtils.computeScrollOffset(state, helper, first, last, manager, false, true));
        // In smooth mode, the laid-out 500 px is capped at the 450 px available. Otherwise the
        // figure is 7 − 3 + 1 = 5 positions.
        assertEquals(450, AppUtils.computeItemRange(state, helper, first, last, manager, true));
        assertEquals(5, AppUtils.computeItemRange(state, helper, first, last, manager, false));
        // With no items, every figure is 0.
        itemCount[0] = 0;
        assertEquals(0, AppUtils.computeScrollExtent(state, helper, first, last, manager, true));
        assertEquals(0, AppUtils.computeScrollOffset(state, helper, first, last, manager, true, false));
        assertEquals(0, AppUtils.computeItemRange(state, helper, first, last, manager, true));
    }

    @Test
    public void analyticsEventGoesToTheLogInStubModeElseToAnalytics() {
        // In stub mode the event only reaches the log, under the stub tag, as its name and value.
        RemoteConfig.stubMode = true;
        AppUtils.logAnalyticsEvent("video", "42");
        assertEquals("event: video, 42", ShadowLog.getLogsForTag("FirebaseStup").get(0).msg);
        RemoteConfig.stubMode = false;
        // Outside stub mode the event goes to analytics. Its logged bundle should contain
        // Downloader, item_id=43 and content_type=video.
        AppUtils.logAnalyticsEvent("video", "43");
        String sent = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(sent, sent.contains("Downloader") && sent.contains("item_id=43") && sent.contains("content_type=video"));
    }

    @Test
    public void columnIndexFallsBackToTheBackQuotedName() {
        try (MatrixCursor cursor = new MatrixCursor(new String[]{"id", "`name`"})) {
            assertEquals(0, AppUtils.getColumnIndexSafe(cursor, "id"));
            // A plain name that is not found is tried again wrapped in back quotes, and column 1
            // is `name`.
            assertEquals(1, AppUtils.getColumnIndexSafe(cursor, "name"));
            // A name missing under both spellings throws IllegalArgumentException.
            assertThrows(IllegalArgumentException.class, () -> AppUtils.getColumnIndexSafe(cursor, "size"));
        }
    }
}
