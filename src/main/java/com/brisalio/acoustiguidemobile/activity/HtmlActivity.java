/*
 * Reads a title, a style, and either a URL or an HTML string with a base URL from the intent that
 * start fills. onCreate builds a vertical layout with an optional bar of buttons that drive the
 * WebView's back, forward and reload. It then loads the URL, or the inline HTML when there is no
 * URL.
 */
package com.brisalio.acoustiguidemobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Shows a web page. With Style.FullControls a bar above the page has back, forward and reload
 * buttons; with Style.NoControls only the page is shown.
 */
public class HtmlActivity extends ActivityBase {

    public enum Style {
        FullControls,
        NoControls
    }

    /**
     * Intent keys shared by start and onCreate; both must use these same constants.
     */
    private static final String EXTRA_TITLE = "Title";
    private static final String EXTRA_URL = "Url";
    private static final String EXTRA_STYLE = "Style";
    private static final String EXTRA_HTML = "Html";
    private static final String EXTRA_BASE_URL = "BaseUrl";

    private WebView webView;

    /**
     * Opens url, or, when url is null, the page html with relative links resolved against baseUrl.
     */
    public static void start(Context context, String title, String url, Style style, String html, String baseUrl) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // style must not be null, since its name is taken here; onCreate turns the name back into
        // a Style with valueOf.
        intent.putExtra(EXTRA_STYLE, style.name());
        intent.putExtra(EXTRA_HTML, html);
        intent.putExtra(EXTRA_BASE_URL, baseUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        webView = new WebView(this);
        // Links open inside this screen
        webView.setWebViewClient(new WebViewClient());

        // valueOf needs the exact constant name, so the screen must be opened through start or
        // with a matching Style extra.
        if (Style.valueOf(getIntent().getStringExtra(EXTRA_STYLE)) == Style.FullControls) {
            LinearLayout controls = new LinearLayout(this);
            // The listeners read the webView field at click time; it is already set before any
            // button exists.
            controls.addView(controlButton("<", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.goBack();
                }
            }));
            controls.addView(controlButton(">", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.goForward();
                }
            }));
            controls.addView(controlButton("\u21bb", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.reload();
                }
            }));
            layout.addView(controls);
        }
        // Height 0 with weight 1 gives the page all the height the button bar leaves.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);

        String url = getIntent().getStringExtra(EXTRA_URL);
        // A non-null URL wins, and the HTML and base URL extras are then ignored.
        if (url != null) {
            webView.loadUrl(url);
        }
        else {
            // Loaded as UTF-8 text/html, with no history URL.
            webView.loadDataWithBaseURL(getIntent().getStringExtra(EXTRA_BASE_URL), getIntent().getStringExtra(EXTRA_HTML), "text/html", "UTF-8", null);
        }
    }

    /**
     * Added without layout params, so in the default horizontal bar each button wraps its label.
     */
    private Button controlButton(String label, View.OnClickListener onClick) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(onClick);
        return button;
    }
}
