/*
 * Hosts a web page in a WVJBWebView and answers the page's bridge calls from native code. initData
 * takes the page address from the launching intent and sets up the error view, the full-screen
 * video client and the "NativeHandler" bridge handler, then loads the page. Incoming messages
 * reach handleJsMessage, which switches on their tagname. It opens screens, relays GET and POST
 * requests through the shared service layer, shows tips, dialogs and the loading dialog, shares a
 * report or logs analytics events. Values read once in initData (user nickname, course name,
 * lesson index, app component) are kept in fields for these later handlers.
 */
package com.zendabex.student.ai.mvp.ui.jsbridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zendabex.student.ai.mvp.model.entity.WordGuideBean;
import com.zendabex.student.ai.mvp.ui.dialog.DictionaryDialog;
import com.zendabex.student.ai.mvp.ui.view.NetworkErrorView;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.lib.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import lib.client.app.study.mvp.model.api.service.CommonService;
import lib.client.app.study.mvp.ui.dialog.LoadingDialog;
import lib.client.app.study.mvp.ui.web.BackClickHandler;
import lib.client.app.study.mvp.ui.web.ErrorViewWebClient;
import lib.client.app.study.mvp.ui.web.NativeMessageHandler;
import lib.client.app.study.mvp.ui.web.RetryClickHandler;
import lib.client.app.study.mvp.ui.web.ShareResultCallback;
import lib.common.util.AppUtils;
import lib.mvp.core.base.BaseActivity;
import lib.mvp.core.di.component.AppComponent;
import lib.mvp.core.di.component.AppComponentImpl;
import lib.mvp.core.integration.ServiceManager;
import lib.mvp.core.integration.lifecycle.LifecycleAware;
import lib.statusbar.util.StatusBarHelper;
import logging.core.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 *说明：
 * 提供一个Activity用来与JavaScript平台交互
 * <p>
 */
public class JsBridgeWebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    public WVJBWebView webView;
    /**
     * Holds the full-screen view that a page's video player hands over in onShowCustomView; it
     * stays hidden at all other times.
     */
    @BindView(R.id.video_container)
    public FrameLayout videoContainer;

    /**
     * Set in initData. The post and get branches take the service manager and the error handler
     * from it, so it must be set before the page sends requests.
     */
    public AppComponent appComponent;
    /**
     * Created by the first showLoading and reused after that; null means no loading dialog has
     * been created yet.
     */
    public LoadingDialog loadingDialog;

    /**
     * Opened on the "user" store in initData, which reads the nickname from it.
     */
    public MMKV kv;
    /**
     * nickName, courseNameEn and lessonIndex are read once in initData and used only to fill the
     * share message in the shareReport branch.
     */
    public String nickName;
    public String courseNameEn;
    public String lessonIndex;

    /**
     * Left empty, so nothing is injected into this activity.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return 2131427360;
    }

    /**
     * Absolute http or https addresses and null pass through unchanged; anything else is put after
     * the fixed base address. "/api/list" is appended as is, while "api/list" gets File.separator
     * (a slash on Android) in front, so both end up as the same address.
     */
    public final String resolveUrl(String url) {
        if (url != null && !url.startsWith("http") && !url.startsWith("https")) {
            if (url.startsWith("/")) {
                url = "https://service.example:9902" + url;
            } else {
                url = "https://service.example:9902" + File.separator + url;
            }
        }
        return url;
    }

    /**
     * Intent data takes priority over the "wvjb_topage" extra. Because onNewIntent replaces the
     * intent, later calls read the newest one.
     */
    public final String getTargetUrl() {
        Uri uri = getIntent().getData();
        String url = uri == null ? getIntent().getStringExtra("wvjb_topage") : uri.toString();
        url = resolveUrl(url);
        Logger.printer.debug(url);
        return url;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        StatusBarHelper.setColor(this, getResources().getColor(2131034153), 0);

        // courseNameEn and lessonIndex are optional extras; when absent they stay null and are
        // formatted as such into the share message.
        String title = getIntent().getStringExtra("title");
        courseNameEn = getIntent().getStringExtra("courseNameEn");
        lessonIndex = getIntent().getStringExtra("lessonIndex");

        kv = MMKV.mmkvWithID("user");
        nickName = kv.decodeString("user_nickName");

        // A missing or empty title extra clears the title instead of leaving the default label.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("");
        }

        // Must be obtained before the page loads, because bridge requests from the page use it.
        appComponent = AppUtils.obtainAppComponent(this);

        // The error view goes to ErrorViewWebClient, and its retry and back buttons reach this
        // activity through the two handlers.
        final NetworkErrorView errorView = new NetworkErrorView(this);
        errorView.setOnRetryClickListener(new RetryClickHandler(this));

        errorView.setOnBackClickListener(new BackClickHandler(this));

        // UA添加当前APP标示
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " zendabex");
        webView.setWebViewClient(new ErrorViewWebClient(errorView));
        webView.setWebChromeClient(new CustomWebChromeClient());
        // Registered before loadUrl, so the handler already exists when the page begins to run.
        webView.registerHandler("NativeHandler", new NativeMessageHandler(this));

        String url = getTargetUrl();
        // With no address, nothing is loaded; onBackPressed then finds no web history and falls
        // through to the default back handling, which closes the activity.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            onBackPressed();
        }
    }

    /**
     * Moves a page's full-screen video into videoContainer and rotates the screen, then reverses
     * both steps when the video leaves full screen.
     */
    public class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            // Rotates first, so entering full screen from portrait goes to landscape.
            // onHideCustomView calls the same toggle to rotate back.
            toggleOrientation(JsBridgeWebViewActivity.this);

            webView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            videoContainer.addView(view);

            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {

            toggleOrientation(JsBridgeWebViewActivity.this);

            webView.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            // Removing all children drops the video view, so the next onShowCustomView starts with
            // an empty container.
            videoContainer.removeAllViews();
            super.onHideCustomView();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK, so a share opened by shareReport can finish and
        // report through its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Web history is used up first; the activity closes only when the page cannot go back.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pairs with toggleOrientation: landscape hides the status bar for full-screen video and
        // portrait shows it again. Any other orientation value changes nothing.
        switch (newConfig.orientation){
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where the view was never bound.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initData does not run again, so the new intent only affects later reads such as
        // getTargetUrl in the shareReport branch.
        setIntent(intent);
    }

    /**
     * The first call gets the dialog from LoadingDialog.obtain; later calls reuse the same
     * instance through showAgain.
     */
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.obtain(this).dialog;
        } else {
            loadingDialog.showAgain();
        }
    }

    public final void hideLoading() {
        // Does nothing when no dialog has been created yet.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * Any orientation other than portrait, including an undefined one, requests portrait.
     */
    public static void toggleOrientation(JsBridgeWebViewActivity activity) {
        // 如果是竖屏
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // Entry point used by the bridge handler
    public static void dispatchJsMessage(JsBridgeWebViewActivity activity, Object data, WVJBWebView.ResponseCallback callback) {
        // Static, so the handler needs only an activity reference; data and callback pass through
        // unchanged.
        activity.handleJsMessage(data, callback);
    }

    /**
     * Expects data to be a JSONObject with a "tagname" string and an optional "param" object, for
     * example {"tagname":"back"}. Null data is ignored, and unknown tagnames fall to default and
     * do nothing. Only post, get and statusBarHeight answer through callback, and only when it is
     * non-null.
     */
    public final void handleJsMessage(Object data, WVJBWebView.ResponseCallback<Object> callback) {
        if (data == null) return;
        JSONObject jsonObject = (JSONObject)data;
        Logger.tag("WebViewJavascriptBridge").logJson(jsonObject.toString());
        // 解析消息体
        String tagName = jsonObject.optString("tagname");
        JSONObject param = jsonObject.optJSONObject("param");
        switch (tagName) {
            case "forward": {
                // topage is a URL for type "h5" and an action suffix for type "native"; any other
                // type does nothing.
                String topage = param.optString("topage");
                String type = param.optString("type");
                switch (type) {
                    case "h5": { // 这种类型topage就是url地址
                        Intent intent = new Intent(this, JsBridgeWebViewActivity.class);
                        intent.putExtra("wvjb_topage", topage);
                        this.startActivity(intent);
                        break;
                    }
                    case "native": { // 这种类型topaage就是当前App里的一个ACTION
                        try {
                            // The action is the fixed prefix plus topage. Every data value is
                            // added as a String extra through optString, so numbers and booleans
                            // arrive as text.
                            Intent intent = new Intent("com.zendabex.student." + topage);
                            JSONObject data1 = param.optJSONObject("data");
                            if (data1 != null) {
                                Iterator<?> keys = data1.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next().toString();
                                    intent.putExtra(key, data1.optString(key));
                                }
                            }
                            this.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                break;
            }
            case "post": {
                // showLoading is optional and defaults to false; in that case the request runs
                // without the dialog.
                boolean isShowLoading = param.optBoolean("showLoading");
                String url = param.optString("url");
                url = resolveUrl(url);
                JSONObject p = param.optJSONObject("param");
                // Without a nested param, the body is built from an empty string.
                String json = "";
                if (p != null) {
                    json = p.toString();
                }
                RequestBody body = AppUtils.createJsonBody(json);
                ((ServiceManager) ((AppComponentImpl) appComponent).serviceManager())
                        .obtainService(CommonService.class)
                        .post(url, body)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            // Runs at subscription time. The later subscribeOn(mainThread) puts
                            // this on the main thread so the dialog can be shown, while the
                            // earlier subscribeOn(io) still moves the request itself off the main
                            // thread.
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                if (isShowLoading) showLoading();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            // Runs on completion, error or disposal, so a dialog opened for this
                            // request is closed in every case.
                            @Override
                            public void run() throws Exception {
                                if (isShowLoading) hideLoading();
                            }
                        })
                        .compose(AppUtils.bindToLifecycle((LifecycleAware) this))
                        .subscribe(new ErrorHandleSubscriber<Object>(((AppComponentImpl) appComponent).rxErrorHandler()) {
                            @Override
                            public void onNext(Object value) {
                                ResponseBody responseBody = (ResponseBody) value;
                                if (callback != null) {
                                    try {
                                        String responseString = responseBody.string();
                                        if (TextUtils.isEmpty(responseString)) {
                                            callback.onResult("");
                                        } else {
                                            JSONObject rootJsonObject = new JSONObject(responseString);
                                            if (rootJsonObject.has("result")) {
                                                callback.onResult(rootJsonObject.opt("result"));
                                            } else {
                                                callback.onResult("");
                                            }
                                        }
                                    } catch (JSONException | IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                break;
            }
            // Same flow as post, except that the nested param becomes a query string:
            // {"a":1,"b":"x"} on "api/list" gives the resolved address plus "?a=1&b=x", in the
            // object's key order.
            case "get": {
                boolean isShowLoading = param.optBoolean("showLoading");
                String url = param.optString("url");
                url = resolveUrl(url);
                JSONObject p = param.optJSONObject("param");
                StringBuilder urlBuilder = new StringBuilder(url);
                if (p != null) {
                    urlBuilder.append("?");
                    for (Iterator<String> iterator = p.keys(); iterator.hasNext();) {
                        String key = iterator.next();
                        urlBuilder.append(key);
                        urlBuilder.append("=");
                        urlBuilder.append(p.optString(key));
                        urlBuilder.append("&");
                    }
                    // Removes the trailing "&", or the lone "?" when param is an empty object.
                    urlBuilder.deleteCharAt(urlBuilder.length() - 1);
                }

                url = urlBuilder.toString();
                ((ServiceManager) ((AppComponentImpl) appComponent).serviceManager())
                        .obtainService(CommonService.class)
                        .get(url)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                if (isShowLoading) showLoading();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                if (isShowLoading) hideLoading();
                            }
                        })
                        .compose(AppUtils.bindToLifecycle((LifecycleAware) this))
                        .subscribe(new ErrorHandleSubscriber<Object>(((AppComponentImpl) appComponent).rxErrorHandler()) {
                            @Override
                            public void onNext(Object value) {
                                ResponseBody responseBody = (ResponseBody) value;
                                if (callback != null) {
                                    try {
                                        String responseString = responseBody.string();
                                        if (TextUtils.isEmpty(responseString)) {
                                            callback.onResult("");
                                        } else {
                                            JSONObject rootJsonObject = new JSONObject(responseString);
                                            if (rootJsonObject.has("result")) {
                                                callback.onResult(rootJsonObject.opt("result"));
                                            } else {
                                                callback.onResult("");
                                            }
                                        }
                                    } catch (JSONException | IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                break;
            }
            case "back": {
                // Behaves like the back key: steps back in web history, otherwise closes the
                // activity.
                onBackPressed();
                break;
            }
            case "statusBarHeight": {
                // -1 marks a missing status_bar_height resource; at densities of 1 or more the
                // conversion below turns it into 0.
                int result = -1;
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    result = getResources().getDimensionPixelSize(resourceId);
                }

                float density = getResources().getDisplayMetrics().density;
                if (callback != null) {
                    JSONObject res = new JSONObject();
                    // Converts pixels to dp and rounds to the nearest value: 50 px at density 3.0
                    // gives 16.67 + 0.5 = 17.17, sent as {"height": 17}.
                    int height = (int)(result / density + 0.5f);
                    try {
                        res.put("height", height);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onResult(res);
                }
                break;
            }
            case "showtip": {
                String type = param.optString("type");
                String tip = param.optString("tip");
                // The toast is skipped once the activity is destroyed. A type of "error" or
                // "success" picks a styled toast; any other type, including a missing one, gives a
                // plain toast.
                if (!isDestroyed()) {
                    if (type.equals("error")) {
                        AppUtils.showStyledToast(this, 2437, tip);
                    } else if (type.equals("success") ) {
                        AppUtils.showStyledToast(this, 17, tip);
                    } else {
                        AppUtils.showToast(this, tip);
                    }
                }
                break;
            }
            case "loading": {
                // A missing display value reads as false, which hides the dialog.
                boolean display = param.optBoolean("display");
                String text = param.optString("text");
                if (display) {
                    showLoading();
                } else {
                    hideLoading();
                }
                break;
            }
            case "pronunciationGuide": {
                if (param != null) {
                    // The whole param object is parsed as a WordGuideBean. The bean is also passed
                    // to the dialog only when it carries an audio value.
                    WordGuideBean bean = ((AppComponentImpl) AppUtils.obtainAppComponent(this)).jsonParser().fromJson(param.toString(), WordGuideBean.class);
                    if (bean != null) {
                        if (TextUtils.isEmpty(bean.getAudio())) {
                            DictionaryDialog dialog = new DictionaryDialog(this, bean.getContent());
                            dialog.show();
                        } else {
                            DictionaryDialog dialog = new DictionaryDialog(this, bean.getContent(), bean);
                            dialog.show();
                        }
                    }
                }
                break;
            }
            case "shareReport": {
                if (param != null) {
                    // The share card links to this page's target address. The formatted message
                    // serves as both text and title, and talk fills the description.
                    String talk = param.optString("talk");


                    String msg = getString(2131624100, nickName, courseNameEn, lessonIndex);
                    String msgExtra = getString(2131624099, talk);
                    String url = getTargetUrl();

                    List<SHARE_MEDIA> platformList = new ArrayList<>();
                    // Only installed share apps are offered, and QQ adds both QQ and QZONE. When
                    // none is installed, a toast is shown instead of the share panel.
                    if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                        platformList.add(SHARE_MEDIA.QQ);
                        platformList.add(SHARE_MEDIA.QZONE);
                    }
                    if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                        platformList.add(SHARE_MEDIA.WEIXIN);
                    }
                    if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                        platformList.add(SHARE_MEDIA.WEIXIN_CIRCLE);
                    }

                    if (platformList.size() == 0) {
                        AppUtils.showToast(this, getString(2131624156));
                    } else {
                        new ShareAction(this)
                                .withText(msg)
                                .setDisplayList(platformList.toArray(new SHARE_MEDIA[0]))
                                .withMedia(new UMWeb(
                                        url,
                                        msg,
                                        msgExtra,
                                        new UMImage(this, 2131492983)
                                ))
                                .setCallback(new ShareResultCallback(JsBridgeWebViewActivity.this))
                                .open();
                    }
                }
                break;
            }
            case "analytics": {
                // The event is sent only when param holds a nested param object, and opt keeps
                // each value's JSON type. An event without that object is dropped rather than sent
                // without attributes.
                if (param != null) {
                    String eventId = param.optString("eventId");
                    JSONObject p = param.optJSONObject("param");
                    Map<String, Object> map = null;
                    if (p != null) {
                        map = new HashMap<>();
                        Iterator<String> iter = p.keys();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            map.put(key, p.opt(key));
                        }
                    }
                    if (map != null) {
                        MobclickAgent.onEventObject(this, eventId, map);
                    }
                }
                break;
            }
            default:
                break;
        }

    }
}
