package app.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import ralvorix.youstingsdq.EXieyiActivity;
import ralvorix.youstingsdq.R;

/**
 * Home tab: the app's H5 page in a WebView that keeps its links inside the app.
 */
public class HomeFragment extends Fragment {
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = (WebView) inflater.inflate(R.layout.fragment_home, container, false);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, clicked links load in this WebView instead of going to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(EXieyiActivity.H5_URL);
        return webView;
    }

    /**
     * Back goes back in the page history while there is one. Returns whether the key was used.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is checked first, so only the back key needs webView, which exists only
        // after onCreateView.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
