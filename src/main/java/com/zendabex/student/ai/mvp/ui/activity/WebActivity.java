/*
 * Shows a web page in a WebView, with its address, title, title gravity, share option and share
 * details taken from Intent extras. a(Bundle) sets the status bar colour, title, WebView settings
 * and page clients, and share button state. It then loads the address from resolveUrl, or finishes
 * the activity when there is none. resolveUrl turns a relative path into an absolute address under
 * a fixed base. The share button offers only share targets whose apps are installed, and share
 * results come back through onActivityResult to the share SDK. Back first moves through the page
 * history, and onDestroy tears the WebView down.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.student.ai.mvp.ui.web.ShareResultListener;
import com.app.student.ai.mvp.ui.web.WebPageChromeClient;
import com.app.student.ai.mvp.ui.web.WebPageClient;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.ui.widget.WebViewProgressBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import d.b.a.j;
import d.f.a.a_2;
import d.g.a.a.b_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WebActivity extends b_2 {

    /**
     * The annotated views are assigned by WebActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.tv_share)
    public AppCompatImageView mShareButton;
    @BindView(R.id.title_tv)
    public TextView toolbarTitle;
    @BindView(R.id.webView)
    public WebView mWebView;
    @BindView(R.id.video_container)
    public FrameLayout videoContainer;
    @BindView(R.id.progress)
    public WebViewProgressBar mProgressBar;
    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar1;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;

    /**
     * Read from EXTRA_URL_TITLE and reused as both the share text and the shared page title.
     */
    public String title;
    /**
     * Overwritten on every resolveUrl call with the latest resolved address.
     */
    public String url; // web url

    @Override
    public int b(Bundle savedInstanceState) {
        // Returns the layout resource used for this screen.
        return R.layout.activity_web;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        //状态栏
        a_2.a(this, getResources().getColor(R.color.WorkStateBarColor), 112);

        title = getIntent().getStringExtra("EXTRA_URL_TITLE");

        // A missing or empty title leaves the text from the layout unchanged.
        if (!TextUtils.isEmpty(title)) {
            toolbarTitle.setText(title);
        }

        // Falls back to Gravity.START when the caller sets no gravity extra.
        toolbarTitle.setGravity(getIntent().getIntExtra("EXTRA_TITLE_GRAVITY", Gravity.START));

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true); //开启javaScript支持
        settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        settings.setSavePassword(false);
        // Together with overview mode, the page is laid out at its own viewport width and then
        // zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setLoadsImagesAutomatically(true);
        // Both page clients receive this activity.
        mWebView.setWebViewClient(new WebPageClient(this));
        mWebView.setWebChromeClient(new WebPageChromeClient(this));

        // The button is shown only when EXTRA_SHOW_SHARE is true. Otherwise it is made invisible,
        // which keeps its layout space, and disabled so it cannot take clicks.
        if (getIntent().getBooleanExtra("EXTRA_SHOW_SHARE", false)) {
            mShareButton.setVisibility(View.VISIBLE);
            mShareButton.setEnabled(true);
        } else {
            mShareButton.setVisibility(View.INVISIBLE);
            mShareButton.setEnabled(false);
        }
        // resolveUrl returns null when EXTRA_URL is missing or empty, and the activity then closes
        // without loading anything.
        if (!TextUtils.isEmpty(resolveUrl())) {
            mWebView.loadUrl(resolveUrl());

        } else {
            finish();
        }
    }

    //如果加载网页失败显示提示 点击重新加载
    @OnClick(R.id.tv_hint)
    public void clickHint() {
        // Swaps the hint back for the WebView and reloads the current page.
        mTvHint.setVisibility(View.INVISIBLE);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.reload();
    }

    @OnClick(R.id.tv_share)
    public void clickShare() {
        // 分享
        final String SHARE_TOPIC_TEXT = title;
        // resolveUrl reads the extra again, so this is the same address that was loaded.
        final String SHARE_TOPIC_TARGET_URL = resolveUrl();

        List<SHARE_MEDIA> list = new ArrayList<>();
        // Each target is added only when its app is installed; this first check adds two entries.
        // For example, if only that app is installed, the list holds two entries.
        boolean isInstalledQQ = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ);
        if (isInstalledQQ) {
            list.add(SHARE_MEDIA.QQ);
            list.add(SHARE_MEDIA.QZONE);
        }
        boolean isInstalledWECHAT = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
        if (isInstalledWECHAT) {
            list.add(SHARE_MEDIA.WEIXIN);
        }
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE)) {
            list.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        // With no installed target, a message is shown and no share panel opens.
        if (list.size() == 0) {
            j.b(this, getString(R.string.login_warn));
            return;
        }

        new ShareAction(this)
                .withText(SHARE_TOPIC_TEXT)
                .setDisplayList(list.toArray(new SHARE_MEDIA[0]))
                .withMedia(new UMWeb(SHARE_TOPIC_TARGET_URL, title, getIntent().getStringExtra("EXTRA_DESC"), new UMImage(this, getIntent().getStringExtra("EXTRA_THUMB"))))
                .setCallback(new ShareResultListener(this))
                .open();
    }

    public final String resolveUrl() {
        // The extra is read again on each call, so the result follows the current Intent.
        url = getIntent().getStringExtra("EXTRA_URL");
        if (TextUtils.isEmpty(url)) {
            return null;
        } else if (!url.startsWith("http")
                && !url.startsWith("https")) {
            url = url.startsWith("/") ? "https://web.example:9902" + url : "https://web.example:9902" + File.separator + url;
        }
        // log the resolved address
        i.a.a_2.c.a(url, new Object[0]);
        return url;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the share SDK receive the result returned by the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and leaves the activity only when no
        // earlier page remains.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches the window to fullscreen and portrait switches it back; any other
        // orientation leaves the flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent and cleared before destroy. The field is then
        // nulled, so the check skips this block when the field is already null.
        if (mWebView != null) {
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void a(d.g.a.b.a.a_2 component) {
    }

    public static void toggleOrientation(WebActivity activity) {
        // Portrait requests landscape, and any other orientation requests portrait.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Fades the view from opacity 1 to 0 over 1000 ms. No fill-after is set, so the view would
     * return to full opacity when the animation ends; the end listener hides it to prevent that.
     */
    public final void fadeOut(final View view) {
        AnimationSet animationSet = new AnimationSet(this, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1000);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animationSet);
    }
}
