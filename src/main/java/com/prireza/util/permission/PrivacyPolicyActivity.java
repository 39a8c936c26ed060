/*
 * Full-screen page that shows a title and one of two bundled HTML files in a WebView. The file is
 * chosen by the string resource id passed in the "title" extra. onCreate resolves the layout and
 * back button by name and hands the id to initView, which builds the WebView in code; onDestroy
 * tears it down.
 */
package com.prireza.util.permission;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PrivacyPolicyActivity extends Activity {
    private static final String TAG = PrivacyPolicyActivity.class.getSimpleName();

    private Button btn_back;
    private TextView text_privacy_title;
    private FrameLayout web_view_container;
    private WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layout_activity_privacy_policy = getResources().getIdentifier("activity_privacy_policy",
                "layout", getPackageName());
        int id_btn_back = getResources().getIdentifier("btn_back", "id", getPackageName());
        int string_opt_privacy = getResources().getIdentifier("opt_privacy", "string", getPackageName());

        setContentView(layout_activity_privacy_policy);

        btn_back = findViewById(id_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Without the extra, the id of opt_privacy is used, so the privacy policy page loads.
        initView(getIntent().getIntExtra("title", string_opt_privacy));
    }

    private void initView(final int title_res_id) {

        int id_text_privacy_title = getResources().getIdentifier("text_privacy_title", "id", getPackageName());
        int id_web_view_container = getResources().getIdentifier("web_view_container", "id", getPackageName());
        int string_opt_privacy = getResources().getIdentifier("opt_privacy", "string", getPackageName());

        text_privacy_title = findViewById(id_text_privacy_title);
        text_privacy_title.setText(title_res_id);

        web_view_container = findViewById(id_web_view_container);
        // Created from the application context and added to the container in code. onDestroy
        // detaches it from the container before destroying it.
        web_view = new WebView(getApplicationContext());

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        web_view.setLayoutParams(params);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        web_view.setWebViewClient(new WebViewClient());
        web_view_container.addView(web_view);

        // Only the exact opt_privacy id loads the privacy policy. Any other id, including the
        // opt_protocol id sent by the handler, loads the user agreement.
        if (string_opt_privacy == title_res_id) {
            web_view.loadUrl("file:///android_asset/privacy_policy.html");
        }
        else {
            //사용자약관
            web_view.loadUrl("file:///android_asset/user_protocol.html");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        web_view_container.removeAllViews();

        web_view.destroy();
    }
}
