/*
 * Main two-tab screen with a ViewPager holding a home and a mine fragment, linked to a TabLayout.
 * A center button opens a dialog that leads to the wireless settings. onCreate builds the tabs,
 * registers a NetworkChange receiver for connectivity broadcasts, and shows MyDialog, whose cancel
 * view closes the activity. The receiver is unregistered in onDestroy, and the wake lock is
 * acquired in onResume and released in onPause. Key presses are first offered to the home
 * fragment, which can consume them.
 */
package ralvorix.youstingsdq;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.FragAdapter;
import app.ui.HomeFragment;
import app.ui.MineFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MTabActivity extends FragmentActivity {
    public SMyViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Gives both the number of tabs built in initViews and their labels.
     */
    public String[] tabTitles = {"首页", "我的"};
    public String[] tabTitleCopy = {"首页", "我的"};
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public Button centerButton;
    public NetworkChange networkReceiver;
    public IntentFilter networkFilter;
    public PowerManager.WakeLock wakeLock;
    public MyDialog privacyDialog;
    
    public final void initViews() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tablayout);
        centerButton = findViewById(R.id.center_bar);
        centerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 处理按钮点击事件
                showSettingsDialog(MTabActivity.this);
            }
        });
        // A limit equal to the tab count (2) keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(tabTitleCopy.length);
        // Index 0 gets the HomeFragment and every other index a MineFragment, so fragments.get(0)
        // is always the HomeFragment that onKeyDown casts to.
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
            if (i == 0) {
                fragments.add(new HomeFragment());
            } else {
                fragments.add(new MineFragment());
            }
        }
        FragAdapter adapter = new FragAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Titles are set after setupWithViewPager, because that call rebuilds the tabs from the
        // adapter and would drop text set earlier.
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.getTabAt(i).setText(tabTitles[i]);
        }
        viewPager.setCurrentItem(0);
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, and both buttons finish the
     * activity.
     */
    public void showSettingsDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(R.string.title)
                .setMessage(R.string.action_settings)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // Above GINGERBREAD_MR1 (API 10) the public ACTION_WIRELESS_SETTINGS
                        // action is used; older devices target the settings component by its class
                        // name.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                            intent.setComponent(component);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        context.startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tab);
        // initViews looks up views from the layout, so it must follow setContentView.
        initViews();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChange();
        // This registration is matched by unregisterReceiver in onDestroy.
        registerReceiver(networkReceiver, networkFilter);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "myapp:mywakelocktag");
        // 获取 WakeLock
        wakeLock.acquire();
        // 恢复屏幕熄灭
        wakeLock.release();
        // OK lets the app go on; cancel closes it.
        privacyDialog = new MyDialog(this, getResources().getDisplayMetrics().widthPixels * 4 / 5,
                WindowManager.LayoutParams.WRAP_CONTENT, getLayoutInflater().inflate(R.layout.mydialog, null),
                R.style.MyDialogStyle, new MyDialog.ClickCallback() {
            @Override
            public void onClick(View v) {
                // Every button click closes the dialog; only the cancel view also finishes the
                // activity.
                privacyDialog.dismiss();
                if (v.getId() == R.id.textView_canel) {
                    finish();
                }
            }
        });
        // Shown on every creation, with a width of 4/5 of the screen, e.g. 864 px on a screen 1080
        // px wide.
        privacyDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a non-empty list, every pager position passes the key to fragments.get(0); if that
        // returns true the key is consumed, otherwise default handling runs.
        if (fragments == null || fragments.size() < 1 ||
                (viewPager.getCurrentItem() == 1 ? !((HomeFragment) fragments.get(0)).onKeyDown(keyCode, event) :
                        (viewPager.getCurrentItem() == 2 ? !((HomeFragment) fragments.get(0)).onKeyDown(keyCode, event) :
                                !((HomeFragment) fragments.get(0)).onKeyDown(keyCode, event)))) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the acquire in onResume; the acquire and release in onCreate cancel out, so
        // the lock is held only while the activity is resumed.
        wakeLock.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        wakeLock.acquire();
    }
}
