/*
 * Decides at launch whether the app must update, may update or can go straight on to MainActivity.
 * initData asks the presenter to check versions. handleAppVersions picks the entry for this
 * build's channel, ranks the installed version with compareVersion and, when an update exists,
 * stores the package URL and asks the presenter for release notes, which arrive in
 * showReleaseNote. Confirming the notes dialog starts the presenter's download, which is reported
 * through showDownloadProgress and ends in installApk. installApk hands the archive to the
 * installer only when its package name and signatures match this app. forceUpdate makes
 * exitOrGoToMain and the dialog's dismissal close the activity instead of opening MainActivity.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.zendabex.student.ai.mvp.model.entity.AppVersionsResp;
import com.zendabex.student.ai.mvp.model.entity.Resp.AppReleaseNoteResp;
import com.zendabex.student.ai.mvp.presenter.SplashPresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import d.g.a.a.BaseActivity;
import d.g.a.b.a.AppComponent;
import d.g.a.d.AppManager;
import d.h.a.a.b.a.DaggerSplashComponent;
import d.h.a.a.c.a.SplashView;
import d.h.a.a.c.d.c.DownloadProgressDialog;
import d.h.a.a.c.d.c.ReleaseNoteDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView {

    @Inject
    public RxPermissions rxPermissions;
    /**
     * Download address of the new package, filled from the version response before the release
     * notes are requested, so the confirm button in showReleaseNote can pass it to the presenter.
     */
    public String packageUrl;
    /**
     * Set only when the installed version is below the minimum version. It is read later by
     * exitOrGoToMain and by the release-note dialog's dismiss listener.
     */
    public boolean forceUpdate = false;
    /**
     * Kept so onDestroy can cancel the fallback delay and goToMain does not run after the activity
     * is gone.
     */
    public Disposable timerDisposable;
    public DownloadProgressDialog progressDialog;
    /**
     * Kept in a field so the confirm listener can remove this dialog's dismiss listener before the
     * download starts.
     */
    public ReleaseNoteDialog updateDialog;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle saveInstanceState) {
        // With a presenter, the version check decides where to go next. Without one, the splash
        // simply waits two seconds and then opens MainActivity.
        if(mPresenter != null){
            mPresenter.checkVersion();
        } else {
            timerDisposable = Observable.timer(2, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            goToMain();
                        }
                    });
        }
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public void dismissProgressDialog() {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void exitOrGoToMain() {
        // Used after an update attempt that cannot go on. Under a forced update the app is closed
        // rather than letting the user keep the outdated build.
        if(forceUpdate){
            finish();
        } else {
            goToMain();
        }
    }

    @Override
    public void goToMain() {
        AppManager.getAppManager().startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onDestroy() {
        // Disposing only while still active avoids acting on a timer that already fired. It
        // happens before super.onDestroy so the pending callback cannot start MainActivity from a
        // destroyed activity.
        if(timerDisposable != null && !timerDisposable.isDisposed()){
            timerDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerSplashComponent
                .builder()
                .view(this)
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void showDownloadProgress(int progress) {
        // The dialog is built on the first progress report and reused afterwards. Its maximum of
        // 100 means progress is expected as a percentage, and show is called only while it is
        // hidden, so repeated updates do not stack dialogs.
        if(progressDialog == null){
            progressDialog = new DownloadProgressDialog(this);
            progressDialog.setTitle("正在下载更新文件...");
            progressDialog.setMax(100);
        }
        progressDialog.setProgress(progress);
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    @Override
    public void handleAppVersions(AppVersionsResp appVersionsResp) {
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // The channel name is read from the manifest meta-data of this build, so each
            // distribution channel can point to its own version entry.
            String channel = appInfo.metaData.getString("CHANNEL_VALUE");
            if(appVersionsResp != null
                    && appVersionsResp.getAndroid() != null
                    && appVersionsResp.getAndroid().containsKey(channel)){
                Map<String, String> params = appVersionsResp.getAndroid().get(channel);
                if(params != null){
                    // For example, with installed versionCode 12, minimum "10" and latest "15",
                    // compareVersion returns 1 and the user gets an optional update.
                    int status = compareVersion(params.get("latest_version"), params.get("minimum_version"));
                    switch (status){
                        // A failed comparison (-1) is treated like being up to date, so a bad or
                        // missing version entry never blocks the user.
                        case -1:
                        case 0:
                            goToMain();
                            break;
                        case 1:
                            // The URL is stored before the release notes are requested, because
                            // the download starts from the notes dialog.
                            packageUrl = params.get("package_url");
                            if(mPresenter != null){
                                mPresenter.loadReleaseNote();
                            }
                            break;
                        case 2:
                            packageUrl = params.get("package_url");
                            // forceUpdate must be set before the notes are loaded, because
                            // showReleaseNote passes it to the dialog and its dismiss listener
                            // reads it.
                            forceUpdate = true;
                            if(mPresenter != null){
                                mPresenter.loadReleaseNote();
                            }
                            break;
                    }
                } else {
                    goToMain();
                }
            } else {
                goToMain();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            goToMain();
        }
    }

    @Override
    public void showReleaseNote(AppReleaseNoteResp appReleaseNoteResp) {
        PackageManager pm = getPackageManager();
        try {
            // The dotted versionName is turned into numbers for the dialog, for example "2.3.1"
            // becomes [2, 3, 1]. Each part must be a plain integer for parseInt.
            String currentVersion = pm.getPackageInfo(getPackageName(), 0).versionName;
            String[] vs = currentVersion.split("\\.");
            List<Integer> intVersions = new ArrayList<>();
            for (String str : vs){
                intVersions.add(Integer.parseInt(str));
            }
            updateDialog = new ReleaseNoteDialog(this, appReleaseNoteResp, intVersions, forceUpdate);
            updateDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mPresenter != null){
                        // Clearing the dismiss listener first means a later dismissal no longer
                        // finishes the activity or opens MainActivity, so the activity stays alive
                        // for the download and installApk.
                        updateDialog.setOnDismissListener(null);
                        mPresenter.downloadPackage(packageUrl);
                    }
                }
            });
            // Dismissing the dialog other than through a confirm that starts the download ends the
            // splash the same way as exitOrGoToMain. A forced update closes the activity and anything else
            // goes on to MainActivity.
            updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(forceUpdate){
                        finish();
                    } else {
                        goToMain();
                    }
                }
            });
            updateDialog.show();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            goToMain();
        }

    }

    @Override
    public void installApk(File file) {
        // A missing archive, or one that fails the signature check, is deleted and the splash ends
        // as it would after a failed update.
        if (!isSignedLikeThisApp(file)) {
            if (file != null) {
                file.delete();
            }
            exitOrGoToMain();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = null;
        // Before Android N a plain file URI is accepted. From N on, a content URI from the
        // FileProvider registered under the package name plus ".provider" is required.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            String packageName = getApplicationContext().getPackageName();
            try {
                uri = FileProvider.getUriForFile(this, packageName + ".provider", file);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // The read grant lets the installer open the content URI that this app's FileProvider
        // serves.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private boolean isSignedLikeThisApp(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        // GET_SIGNATURES makes the archive's signing certificates available for the comparison
        // below. A file the platform cannot parse yields null and is rejected.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // The two signature arrays are compared as sets, so order and repeated entries do not
            // matter, but every certificate must appear on both sides.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    // 2: below the minimum version, 1: older than the latest version, 0: up to date, -1: could not compare
    public int compareVersion(String latestVersion, String minimumVersion){
        int result = -1;
        PackageManager pm = getPackageManager();
        try {
            // The comparison uses the integer versionCode, not versionName. A null or non-numeric
            // latest or minimum value makes parseInt throw, which is caught and reported as -1.
            String currentVersion = "" + pm.getPackageInfo(this.getPackageName(), 0).versionCode;
            if(Integer.parseInt(currentVersion) < Integer.parseInt(minimumVersion)){
                result = 2;
            } else if(Integer.parseInt(currentVersion) < Integer.parseInt(latestVersion)){
                result = 1;
            } else {
                result = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    @Override
    public SplashActivity getActivity() {
        return this;
    }

}
