/*
 * Robolectric tests of the tab host MTabActivity and the agreement screens it links to. Most tests
 * start the host from the package's launcher intent and check what follows setup: the two tabs and
 * their pages, the privacy dialog shown at once, the settings prompt, the network receiver and a
 * wake lock tied to the foreground. The last two tests build the agreement screens on their own
 * and check their bundled text, address loading and full-screen mode.
 */
package ralvorix.youstingsdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import app.ui.HomeFragment;
import app.ui.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class TabHostTest {

    /**
     * Builds MTabActivity with the launcher intent, so it starts with the same intent a real
     * launch gives.
     */
    private static MTabActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (MTabActivity) Robolectric.buildActivity(MTabActivity.class, intent).setup().get();
    }

    @Test
    public void launcherShowsBothTabsAndTheirPages() {
        MTabActivity activity = launch();
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals("首页", activity.tabLayout.getTabAt(0).getText());
        assertEquals("我的", activity.tabLayout.getTabAt(1).getText());
        activity.tabLayout.getTabAt(1).select();
        // Selecting a tab moves the pager to the same index.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(activity.fragments.get(0) instanceof HomeFragment);
        assertTrue(activity.fragments.get(1) instanceof MineFragment);
    }

    @Test
    public void backGoesBackInTheHomePageThenFinishes() {
        MTabActivity activity = launch();
        WebView webView = ((HomeFragment) activity.fragments.get(0)).webView;
        // The home page first loads EXieyiActivity.H5_URL.
        assertEquals("https://h5.163.bilibili.com/category/list", shadowOf(webView).getLastLoadedUrl());
        webView.loadUrl("https://h5.163.bilibili.com/next");
        // A second load gives the page a history, so back is consumed by the web view and the host
        // stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        // With no history left the key is not consumed, and a full down and up pair reaches the
        // default back handling, which finishes the host.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mineTabOpensTheFeedbackForm() {
        MTabActivity activity = launch();
        activity.tabLayout.getTabAt(1).select();
        activity.fragments.get(1).getView().performClick();
        assertEquals(JUBMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyDialogLinksAndButtons() {
        MTabActivity activity = launch();
        MyDialog dialog = activity.privacyDialog;
        assertTrue(dialog.isShowing());
        // The dialog is four fifths of the screen width: a 1080 px screen gives 864 px.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels * 4 / 5, dialog.getWindow().getAttributes().width);
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.mtextview)).getText();
        Class<?>[] screens = {EXieyiActivity.class, VSYinshiActivity.class, ErtouYinshiActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // The spans, in text order, open the user agreement, the privacy policy and the
            // children's privacy screens.
            text.getSpans(0, text.length(), URLSpan.class)[i].onClick(null);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // OK only closes the dialog; the host keeps running.
        dialog.findViewById(R.id.textview_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity = launch();
        // Cancel closes the dialog and finishes the host.
        activity.privacyDialog.findViewById(R.id.textView_canel).performClick();
        assertFalse(activity.privacyDialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsPromptButtonsFinish() {
        MTabActivity activity = launch();
        // The center button opens a non-cancelable prompt whose message is action_settings; either
        // button finishes the host, and the positive one first opens the wireless settings.
        activity.centerButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.action_settings), shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click handling the dialog posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());

        activity = launch();
        activity.centerButton.performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lostNetworkShowsTheSettingsPrompt() {
        MTabActivity activity = launch();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Exactly one receiver is registered for connectivity changes.
        assertEquals(1, shadowOf(app).getReceiversForIntent(change).size());
        // The platform hands a receiver the activity that registered it as its context.
        activity.networkReceiver.onReceive(activity, change);
        // While connected the receiver shows nothing new, so the latest dialog is still the
        // privacy dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyDialog);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network the receiver shows the settings prompt.
        activity.networkReceiver.onReceive(activity, change);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void wakeLockHeldOnlyWhileInFront() {
        org.robolectric.android.controller.ActivityController<MTabActivity> controller =
                Robolectric.buildActivity(MTabActivity.class).setup();
        // The lock is held once resumed and released on pause; after destroy no receivers are left
        // registered.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void agreementScreenShowsItsTextAndLoadsTheMarkedAddress() {
        EXieyiActivity activity = Robolectric.buildActivity(EXieyiActivity.class).setup().get();
        // Each agreement screen shows its own bundled text, checked by its heading.
        assertTrue(((TextView) activity.findViewById(R.id.dtext)).getText().toString().startsWith("用户协议"));
        String start = "\u83bd\u5362\u9225\u6a0f\ue7ca\ue224??1\u732b\u9646\u7089\u76f2\u7984\u9732\u8302\u9a74?????????????????????????????????\u8302\u9a74?????????????????????????????????";
        String end = "\u83bd\u5362\u9225\u6a0f\ue7ca\ue224??1\u732b\u9646\u7089\u76f2\u7984\u9732\u83bd\u7984\u9225\u6e8d\u03b2\u6fd3\u62f7?";
        EXieyiActivity.dispatchUrl(activity, start + "example.org/page" + end);
        assertEquals("http://example.org/page", shadowOf(activity.webView).getLastLoadedUrl());
        EXieyiActivity.dispatchUrl(activity, "example.org/page");
        assertEquals(activity.fallbackUrl, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void policyScreensShowTheirOwnTextFullScreen() {
        EXieyiActivity privacy = Robolectric.buildActivity(VSYinshiActivity.class).setup().get();
        EXieyiActivity children = Robolectric.buildActivity(ErtouYinshiActivity.class).setup().get();
        assertTrue(((TextView) privacy.findViewById(R.id.dtext)).getText().toString().startsWith("隐私政策"));
        assertTrue(((TextView) children.findViewById(R.id.dtext)).getText().toString().startsWith("儿童隐私保护条款"));
        // The children's screen also sets FLAG_FULLSCREEN.
        assertTrue((children.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
