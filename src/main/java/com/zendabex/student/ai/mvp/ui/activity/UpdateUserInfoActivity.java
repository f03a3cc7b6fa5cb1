/*
 * Lets the user whose id is stored under "user_userId" edit their profile: avatar, real name,
 * nickname, birthday, location and gender. On start it wires the click targets, asks the presenter
 * to load the profile, and fills the form in showUserInfo. CameraPicker supplies a cropped avatar
 * image through its callback. Pickers and radio buttons store their choices in fields that
 * uploadUserInfo reads. Submitting uploads a picked avatar first and waits for onAvatarUploaded to
 * pass its file id on. Otherwise it sends the profile directly. Success posts an event, sets
 * result code 999 and closes the screen.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.CloudFile;
import com.zendabex.student.ai.mvp.model.entity.UserInfo;
import com.zendabex.student.ai.mvp.presenter.UpdateUserInfoPresenter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mmkv.MMKV;

import d.b.a.Utils;
import d.f.a.StatusBarUtil;
import d.g.a.a.BaseActivity;
import d.g.a.b.a.AppComponent;
import d.g.a.c.d.ImageLoader;
import d.g.a.c.d.e.ImageConfigImpl;
import d.h.a.a.a.UserInfoUpdatedEvent;
import d.h.a.a.b.a.DaggerUserInfoComponent;
import d.h.a.a.c.a.UserInfoView;
import d.h.a.a.c.d.a.BirthdayPickListener;
import d.h.a.a.c.d.a.LocationPickListener;
import d.h.a.a.c.d.a.NickNameFilter;
import d.h.a.a.c.d.a.TrueNameFilter;
import d.h.a.a.c.d.c.AvatarPickerDialog;
import d.h.a.a.c.d.c.LoadingDialog;
import d.h.a.a.c.d.c.LocationDialog;
import d.h.a.a.c.d.c.c1.DialogHelper;
import d.h.a.a.c.e.CameraPicker;
import d.h.a.a.c.e.LocationUtils;
import d.h.a.a.c.e.ViewClickHandler;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class UpdateUserInfoActivity extends BaseActivity<UpdateUserInfoPresenter>
                                        implements UserInfoView, ViewClickHandler<View> {

    @BindView(R.id.avatar)
    public RoundedImageView avatar;
    @BindView(R.id.trueName)
    public AppCompatEditText trueName;
    @BindView(R.id.birthday)
    public AppCompatTextView birthday;
    @BindView(R.id.location)
    public AppCompatTextView location;
    @BindView(R.id.nickName)
    public AppCompatEditText nickName;
    @BindView(R.id.gender_group)
    public RadioGroup genderGroup;
    @Inject
    public SimpleDateFormat dateFormat;

    @Inject
    public MMKV kv;

    public LoadingDialog loadingDialog;
    /**
     * Set by the CameraPicker callback. When it exists on submit, it is uploaded before the
     * profile is sent.
     */
    public File avatarFile = null;
    /**
     * Region code sent as "location". It stays null until the profile or the location picker
     * provides a nonzero code, and it also preselects the location dialog.
     */
    public String locationCode;
    /**
     * Kept in step with the radio group and always sent on submit.
     */
    public String gender = "male";
    /**
     * Zero means no birthday was picked on this screen.
     */
    public long birthdayTimestamp;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return 2131427382;
    }

    @Override
    public void initData(@Nullable Bundle saveInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(2131034153), 0);
        bindClickListeners();
        // The picker is configured once per activity start with cropping enabled and the same
        // FileProvider authority used for installing packages. Results reach it through
        // onActivityResult below. The picked file is previewed at once but is uploaded only on
        // submit.
        CameraPicker.Holder.getInstance()
                .setActivity(this)
                .authority(getPackageName() + ".provider")
                .cropEnabled(true)
                .setCallback(new CameraPicker.Callback() {
                    @Override
                    public void onImageSelected(File file, Uri uri) {
                        avatarFile = file;
                        Glide.with(UpdateUserInfoActivity.this)
                                .load(avatarFile)
                                .into(avatar);
                    }
                })
                .init();
    }

    public final void bindClickListeners(){
        InputFilter[] inputFilters = new InputFilter[]{new NickNameFilter(this), new TrueNameFilter(this)};
        // The views registered here carry exactly the ids that onViewClick switches on.
        Utils.setClickListeners(this,
                                findViewById(R.id.avatar_layout),
                                findViewById(R.id.birthday),
                                findViewById(R.id.location),
                                findViewById(R.id.update_user_info));
        if(mPresenter != null){
            // Loading is started after the listeners are set up. The loaded profile is expected
            // back through showUserInfo.
            mPresenter.loadUserInfo();
        }
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerUserInfoComponent.builder()
                .view(this)
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {
        // The dialog is built once and reattached to this activity on later calls instead of being
        // rebuilt.
        if(loadingDialog == null){
            loadingDialog = LoadingDialog.create(this).build();
        } else {
            loadingDialog.attach(this);
        }
    }

    @Override
    public void hideLoading() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onAvatarUploaded(CloudFile cloudFile) {
        // A null upload result sends nothing, so the profile is not updated.
        if(cloudFile != null){
            uploadUserInfo(cloudFile.getFileId());
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // An empty avatar URL shows a bundled placeholder image instead of starting a load.
        String url = userInfo.getAvatar();
        if(!TextUtils.isEmpty(url)){
            ImageLoader loader = Utils.getAppComponent(avatar.getContext()).imageLoader();
            loader.loadImage(avatar.getContext(),
                    ImageConfigImpl.builder()
                            .url(url)
                            .imageView(avatar)
                            .build());
        } else {
            avatar.setImageResource(2131492864);
        }
        nickName.setText(userInfo.getNickname());
        // An empty real name leaves whatever text the field already holds.
        if(!TextUtils.isEmpty(userInfo.getTrueName())){
            trueName.setText(userInfo.getTrueName());
        }
        if(userInfo.getBirthday() != 0L){
            // The stored birthday is in seconds, while Date expects milliseconds, hence the factor
            // 1000.
            birthday.setText(dateFormat.format(new Date(userInfo.getBirthday() * 1000)));
        } else {
            birthday.setText("");
        }
        // Any gender other than "male", including null, shows and keeps "female".
        if("male".equals(userInfo.getGender())){
            genderGroup.check(R.id.male);
            gender = "male";
        } else {
            genderGroup.check(R.id.female);
            gender = "female";
        }
        if(userInfo.getLocation() != 0L){
            locationCode = "" + userInfo.getLocation();
        }
        if(userInfo.getLocation() == 0L){
            location.setText("");
        } else {
            String areacode = "" + userInfo.getLocation();
            String json = LocationUtils.readRegionJson(this);
            String name = "";
            // The code is read as six digits in three levels. For "440305", the province is
            // "440000", the city "440300" and the zone "440305". The city and zone names are
            // appended only when they differ from the text built so far, so a level that repeats
            // its parent's name is not shown twice. Codes shorter than four digits get a fixed
            // name instead.
            if(!TextUtils.isEmpty(areacode) && areacode.length() >= 4){
                try {
                    JSONObject region = new JSONObject(json);
                    JSONArray province = region.getJSONArray("province");
                    JSONObject city = region.getJSONObject("city");
                    JSONObject zone = region.getJSONObject("zone");
                    String provinceCode = areacode.substring(0, 2) + "0000";
                    String cityCode = areacode.substring(0, 4) + "00";
                    name = LocationUtils.findProvinceName(province, provinceCode) + " ";
                    if(!name.trim().equals(LocationUtils.findRegionName(city, provinceCode, cityCode)))
                        name += LocationUtils.findRegionName(city, provinceCode, cityCode) + " ";
                    if(!name.trim().equals(LocationUtils.findRegionName(zone, cityCode, areacode)))
                        name += LocationUtils.findRegionName(zone, cityCode, areacode);
                } catch (JSONException e) {
                    // A parse failure keeps whatever part of the name was already built.
                    e.printStackTrace();
                }
            } else {
                name = "香港";
            }
            location.setText(name);
        }
    }

    @Override
    public void onUpdateSuccess(UserInfo userInfo) {
        // The "update_user_info" tag lets subscribers to that tag refresh. Result code 999 tells
        // the calling activity that the profile changed.
        EventBus.getDefault().post(new UserInfoUpdatedEvent(), "update_user_info");
        setResult(999);
        finish();
    }

    @Override
    public void showError(int code, String message) {
        if(message == null) throw new NullPointerException();
        // Code -1 shows a plain message, while any other code shows a dialog that includes the
        // code.
        if(code != -1){
            DialogHelper.create(this)
                    .code(code)
                    .message(message)
                    .show();
        } else {
            Utils.showMessage(message);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.avatar_layout:
                AvatarPickerDialog.create(this)
                        .setCameraListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestCamera();
                            }
                        })
                        .setGalleryListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CameraPicker.Holder.getInstance().openGallery();
                            }
                        })
                        .show();
                break;
            case R.id.birthday:
                int year;
                int month;
                int day;
                // The text is read as year-month-day split on "-". The month is reduced by one
                // because DatePickerDialog counts months from zero. Unparsable text falls back to
                // fixed values. An empty field opens on today's date.
                if(!TextUtils.isEmpty(birthday.getText().toString())){
                    try {
                        String date = birthday.getText().toString();
                        String[] dateStr = date.split("-");
                        year = Integer.parseInt(dateStr[0]);
                        month = Integer.parseInt(dateStr[1]) - 1;
                        day = Integer.parseInt(dateStr[2]);
                    } catch (Exception e){
                        e.printStackTrace();
                        year = 1970;
                        month = 1;
                        day = 1;
                    }
                } else {
                    Calendar canlendar = Calendar.getInstance();
                    year = canlendar.get(Calendar.YEAR);
                    month = canlendar.get(Calendar.MONTH);
                    day = canlendar.get(Calendar.DAY_OF_MONTH);
                }
                DatePickerDialog dialog = new DatePickerDialog(
                        this,
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        new BirthdayPickListener(this),
                        year,
                        month,
                        day);
                // The picker is limited to dates from the Unix epoch up to now.
                dialog.getDatePicker().setMinDate(0);
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
                break;
            case R.id.location:
                // With no stored code, the dialog opens on a fixed default code.
                String selectedLocation = TextUtils.isEmpty(locationCode)
                        ? "440300"
                        : locationCode;
                LocationDialog locationDialog = new LocationDialog(this, selectedLocation);
                locationDialog.setLocationPickListener(new LocationPickListener(this));
                locationDialog.show();
                break;
            case R.id.update_user_info:
                // With a picked image, only the upload starts here, and the profile is sent from
                // onAvatarUploaded once the file id is known. Otherwise the profile goes out at
                // once without an avatar id.
                if(avatarFile != null && avatarFile.exists()){
                    if(mPresenter != null){
                        mPresenter.uploadAvatar(avatarFile);
                    }
                } else {
                    uploadUserInfo(null);
                }
                break;
        }
    }
    @OnCheckedChanged({R.id.male, R.id.female})
    public void onRadioCheck(CompoundButton button, boolean isCheck){
        // Only the event of the newly checked button changes the value. The uncheck event of the
        // other button is ignored.
        if(button.getId() == R.id.male){
            if(isCheck){
                gender = "male";
            }
        } else {
            if(isCheck){
                gender = "female";
            }
        }
    }

    // keeps the nickname within 24 bytes
    @OnTextChanged(value = R.id.nickName, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onNickNameTextChanged(Editable editable){
        String str = editable.toString();
        // Characters are dropped from the end until the encoded length fits. getBytes uses the
        // platform charset, which on Android is UTF-8, so each CJK character counts as three
        // bytes. Nine such characters (27 bytes) are cut to eight (24 bytes). The setText call
        // fires this callback again, but the text now fits, so no further trimming happens. The
        // cursor is then moved to the end.
        if(str.getBytes().length > 24) {
            for(int i = str.length(); i > 0; i--) {
                str = str.substring(0, (str.length() - 1));
                if(str.getBytes().length <= 24) {
                    break;
                }
            }
            nickName.setText(str);
            if(str.length() != 0) {
                nickName.setSelection(str.length());
            }
        }
    }
    public final void requestCamera(){
        // The camera opens only when the permission is granted. A denial does nothing.
        new RxPermissions(UpdateUserInfoActivity.this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if(aBoolean){
                            CameraPicker.Holder.getInstance().openCamera();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is needed because the camera, gallery and crop screens report their results
        // to this activity, not to CameraPicker.
        CameraPicker.Holder.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public final void uploadUserInfo(String cloudFileId){
        String userId = kv.decodeString("user_userId");
        String trueNameStr = trueName.getEditableText().toString();
        String nickNameStr = nickName.getEditableText().toString();

        // Nicknames of two bytes or fewer are rejected before anything is sent. For example "ab"
        // is refused, while "abc" or a single CJK character (three bytes) passes.
        if(nickNameStr.getBytes().length <= 2){
            Utils.showCodeMessage(UpdateUserInfoActivity.this, 2437, getString(2131624282));
            return;
        }


        Map<String, Object> params = new HashMap<>();
        if(!TextUtils.isEmpty(nickNameStr)){
            params.put("nickname", nickNameStr);
        }
        // The real name is always sent, even when empty. Avatar id and location are sent only when
        // present.
        params.put("trueName", trueNameStr);
        // The birthday is sent only when one was picked, so a stored birthday is otherwise kept.
        if(birthdayTimestamp != 0L){
            params.put("birthday", birthdayTimestamp);
        }
        if(!TextUtils.isEmpty(cloudFileId)){
            params.put("avatarId", cloudFileId);
        }
        if(!TextUtils.isEmpty(locationCode)){
            params.put("location", locationCode);
        }
        params.put("gender", gender);
        if(mPresenter != null){
            mPresenter.updateUserInfo(userId, params);
        }
    }

    // true when every character is a CJK unified ideograph
    public final boolean isChineseName(String nameText)
    {
        // An empty string returns true, because the loop has nothing to reject.
        if(nameText == null){
            return false;
        }
        char[] chars = nameText.toCharArray();
        for(char c : chars){
            if(c >= 19968 && c <= 40895){
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

}
