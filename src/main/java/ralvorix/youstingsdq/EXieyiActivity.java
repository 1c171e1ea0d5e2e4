/*
 * Shows a full-screen agreement page. On creation it reads a text asset into a TextView, and it
 * can also load into its WebView an address cut out of a message string. A message with what 0 on
 * urlHandler goes through dispatchUrl to loadRedirectUrl, which loads fallbackUrl on any
 * exception. loadAgreement and loadRedirectUrl both depend on views bound in onCreate, so they
 * must run after setContentView.
 */
package ralvorix.youstingsdq;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;

public class EXieyiActivity extends Activity {
    public WebView webView;
    public TextView contentText;
    //总秒数
    public int countdown = 300;
    public ArrayList<String> urlList = new ArrayList<>();
    public LinearLayout container = null;
    // The app's H5 page; the home tab opens it too.
    public static final String H5_URL = "https://h5.163.bilibili.com/category/list";
    /**
     * Loaded whenever loadRedirectUrl cannot cut an address out of its input.
     */
    public String fallbackUrl = H5_URL;
    /**
     * Name of the file loadAgreement opens from the app's assets.
     */
    public String assetName = "argeement.txt";
    private Timer timer = new Timer();

    public static int getCountdown(EXieyiActivity activity) {
        return activity.countdown;
    }

    //handler处理各种任务

    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                // With countdown 300, fen is (300/60)%60 = 5 and miao is 300%60 = 0, i.e. minutes
                // within the hour and the remaining seconds.
                int fen = (EXieyiActivity.getCountdown(EXieyiActivity.this) / 60) % 60;
                int miao = EXieyiActivity.getCountdown(EXieyiActivity.this) % 60;
            }
        }
    };

    /**
     * The field is set while the activity is being constructed on the main thread, so messages
     * handled here call loadUrl on the UI thread.
     */
    private Handler urlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The message's object is logged and then passed on as the raw string to cut
                    // the address from.
                    Log.e("----------------", msg.obj.toString());
                    EXieyiActivity.dispatchUrl(EXieyiActivity.this, msg.obj.toString());
            }
        }
    };

    public static void dispatchUrl(EXieyiActivity xieyi, String stri) {
        xieyi.loadRedirectUrl(stri);
    }

    // 截取消息中两个标记之间的地址并加载，失败时加载默认页面
    public final void loadRedirectUrl(String stri) {
        try {
            // st is the index of the first marker plus 85; if that marker is absent, indexOf gives
            // -1 and st becomes 84.
            int st = stri.indexOf("\u83bd\u5362\u9225\u6a0f\ue7ca\ue224??1\u732b\u9646\u7089\u76f2\u7984\u9732\u8302\u9a74?????????????????????????????????\u8302\u9a74?????????????????????????????????"
                    ) + 85;
            // ed is where the second marker begins; the address is the text from st up to but not
            // including ed.
            int ed = stri.indexOf("\u83bd\u5362\u9225\u6a0f\ue7ca\ue224??1\u732b\u9646\u7089\u76f2\u7984\u9732\u83bd\u7984\u9225\u6e8d\u03b2\u6fd3\u62f7?");
            // If ed is -1 or smaller than st, substring throws and the catch loads fallbackUrl
            // instead.
            String yuanUrl = stri.substring(st, ed);
            webView.loadUrl("http://" + yuanUrl);
        } catch (Exception e) {
            webView.loadUrl(fallbackUrl);
        }
    }

    /**
     * Fills the dtext view with the asset decoded as UTF-8; if opening or reading fails, the
     * exception is swallowed and the view shows the default error string.
     */
    public final void loadAgreement() {
        String str = "加载错误";
        contentText = findViewById(R.id.dtext);
        try {
            InputStream input = getAssets().open(assetName);
            // The buffer is sized from available() and filled by a single read call.
            byte[] bytes = new byte[input.available()];
            input.read(bytes);
            input.close();
            str = new String(bytes, "UTF-8");
        } catch (Exception e) {
        }
        contentText.setText(str);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.xieyiactivity);
        // loadRedirectUrl dereferences webView, so no URL message may be handled before this line
        // has run.
        webView = findViewById(R.id.tut);
        loadAgreement();
    }

    @Override
    public void onDestroy() {
        // Timer.cancel ends the timer's background thread and discards any scheduled tasks.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
