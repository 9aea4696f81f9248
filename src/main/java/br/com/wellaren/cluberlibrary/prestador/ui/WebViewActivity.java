/*
 * Fills the screen with a WebView that runs JavaScript and keeps navigation inside itself, then
 * loads the address getUrl picks from the intent's action. The Back key first walks back through
 * the pages the WebView has visited and closes the screen only when none are left.
 */
package br.com.wellaren.cluberlibrary.prestador.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.wellaren.cluberlibrary.prestador.BaseActivity;
import br.com.wellaren.cluberlibrary.prestador.R;
import br.com.wellaren.cluberlibrary.prestador.util.AppUtil;

/**
 * Shows one web page: the one in EXTRA_URL (ACTION_URL, the default), or with EXTRA_ACTION
 * ACTION_XIAOMI the admin site's instructions for Xiaomi phones.
 */
public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_ACTION = "EXTRA_ACTION";
    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";

    public static final int ACTION_URL = 1;
    public static final int ACTION_XIAOMI = 2;

    private WebView webView;

    /**
     * Always builds an ACTION_URL intent. A null or empty title leaves the screen's default title
     * in place.
     */
    public static Intent getIntent(Context context, String url, String title) {
        return new Intent(context, WebViewActivity.class)
                .putExtra(EXTRA_ACTION, ACTION_URL)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        setDisplayHomeAsUpEnabled(true, true);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // Both null and an empty string skip setTitle.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getUrl());
    }

    String getUrl() {
        // A missing EXTRA_ACTION counts as ACTION_URL, so an intent that carries only EXTRA_URL
        // still loads its page.
        if (getIntent().getIntExtra(EXTRA_ACTION, ACTION_URL) == ACTION_XIAOMI) {
            return AppUtil.urlAdmin(this, R.string.url_instrucoes_xiaomi);
        }
        // Returns null when the intent has no EXTRA_URL.
        return getIntent().getStringExtra(EXTRA_URL);
    }

    @Override
    public void onBackPressed() {
        // Without this check, Back would close the screen even after the user has followed links.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
