/*
 * Lets the user edit their profile (avatar, nickname, real name, birthday, gender and area) and
 * save it through UpdateUserInfoViewModel. onCreate attaches the observers and listeners,
 * registers a PhotoUtils callback, and then calls getUserInfo, so the userInfoData observer fills
 * both the form and userInfoRequestData before any edit. Gender, birthday and area edits go into
 * userInfoRequestData as they happen. The two name fields are copied in only when Save passes its
 * empty checks. A new avatar comes from PhotoPickerDialog through checkPermissions and PhotoUtils,
 * returns via onActivityResult, and ends up in viewModel.localAvatarFile.
 */
package com.zendabex.student.ai.view.ui.user

import android.Manifest
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityUpdateUserInfoBinding
import com.zendabex.student.ai.model.Gender
import com.zendabex.student.ai.mvp.ui.dialog.AreaSelectDialog
import com.zendabex.student.ai.mvp.ui.dialog.PhotoPickerDialog
import com.zendabex.student.ai.mvp.utils.PhotoUtils
import com.zendabex.student.ai.mvp.utils.StatusDialogUtils
import com.zendabex.student.ai.mvp.utils.ZoneUtils
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import com.zendabex.student.ai.view.ui.shop.PackActivity
import com.permissionx.guolindev.PermissionX
import org.koin.androidx.viewmodel.ext.android.getViewModel

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class UpdateUserInfoActivity : BaseActivity() {

    /**
     * Inflated from activity_update_user_info and used by every handler below; internal, so code
     * elsewhere in the module can reach the views.
     */
    internal val binding by binding<ActivityUpdateUserInfoBinding>(R.layout.activity_update_user_info)
    private lateinit var viewModel: UpdateUserInfoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = getViewModel()
        viewModel.toastLiveData.observe(this) {
            toast(it)
        }
        // The loading dialog is built on demand and shown only if it is not already showing, so
        // repeated showDialog events do not stack dialogs; dismissDialog drops the reference, so
        // the next request builds a new one.
        viewModel.loadingChange.showDialog.observe(this) {
            if (loading == null) {
                loading = LoadingDialog("")
            }
            if (!loading!!.isShowing) {
                loading!!.show(supportFragmentManager)
            }
        }
        viewModel.loadingChange.dismissDialog.observe(this) {
            loading?.dismiss()
            loading = null
        }

        // Seeding userInfoRequestData from the loaded user means a save sends the fields the user
        // never touched back with their loaded values rather than blank.
        viewModel.userInfoData.observe(this) { user ->
            viewModel.userInfoRequestData.nickname = user.nickname
            viewModel.userInfoRequestData.trueName = user.trueName
            viewModel.userInfoRequestData.birthday = user.birthday
            viewModel.userInfoRequestData.location = user.location
            viewModel.userInfoRequestData.gender   = user.gender

            binding.avatar.loadImage(user.avatar, R.mipmap.avatar_default)
            binding.nickName.setText(user.nickname)
            // An empty trueName leaves the field's current text in place instead of writing an
            // empty string into it.
            if (!TextUtils.isEmpty(user.trueName)) {
                binding.trueName.setText(user.trueName)
            }

            // birthday is stored in seconds
            if (user.birthday != 0L) {
                // The seconds value is turned into milliseconds for Date. For example, 86400
                // becomes Date(86400000), one day after the epoch, which sdf formats as yyyy-MM-dd
                // in the device's default time zone.
                binding.birthday.text = sdf.format(Date(user.birthday * 1000))
            } else {
                binding.birthday.text = ""
            }

            // Any gender other than Gender.Male checks the female button.
            if (user.gender == Gender.Male) {
                binding.genderView.check(R.id.gender_male)
            } else {
                binding.genderView.check(R.id.gender_female)
            }

            if (!TextUtils.isEmpty(user.location)) {
                // The area is kept as a code and shown as the name ZoneUtils finds for that code.
                binding.location.text = ZoneUtils.findAreaNameByCode(this@UpdateUserInfoActivity, user.location)
            } else {
                binding.location.text = ""
            }
        }

        binding.clearNickName.setOnClickListener {
            // The visibility check makes the clear button do nothing whenever the text watcher or
            // the focus listener has hidden it.
            if (binding.clearNickName.visibility == View.VISIBLE) {
                binding.nickName.setText("")
                binding.clearNickName.visibility = View.INVISIBLE
            }
        }
        binding.clearTrueName.setOnClickListener {
            if (binding.clearTrueName.visibility == View.VISIBLE) {
                binding.trueName.setText("")
                binding.clearTrueName.visibility = View.INVISIBLE
            }
        }
        binding.nickName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The clear button is visible only while the field has both text and focus; the focus
            // listener below applies the same rule when focus moves, so the two keep it in step.
            override fun afterTextChanged(editable: Editable?) {
                binding.clearNickName.visibility = if (binding.nickName.length() > 0) {
                    if (binding.nickName.isFocused) View.VISIBLE else View.INVISIBLE
                } else {
                    View.INVISIBLE
                }
            }
        })
        binding.nickName.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            binding.clearNickName.visibility = if (binding.nickName.length() > 0 && hasFocus) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
        binding.trueName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Same rule as for the nickname field, applied to the real name and its clear button.
            override fun afterTextChanged(editable: Editable?) {
                binding.clearTrueName.visibility = if (binding.trueName.length() > 0) {
                    if (binding.trueName.isFocused) View.VISIBLE else View.INVISIBLE
                } else {
                    View.INVISIBLE
                }
            }
        })
        binding.trueName.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            binding.clearTrueName.visibility = if (binding.trueName.length() > 0 && hasFocus) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }

        binding.genderView.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.gender_male) {
                viewModel.userInfoRequestData.gender = Gender.Male
            } else {
                viewModel.userInfoRequestData.gender = Gender.Female
            }
        }

        // Both picker buttons go through checkPermissions first, so takePhoto or selectPhoto runs
        // only after the grant; the resulting file arrives through the PhotoUtils callback
        // registered further down.
        binding.avatarWrap.setOnClickListener {
            PhotoPickerDialog
                    .with(this)
                    .setCameraButtonClickListener {
                        checkPermissions {
                            PhotoUtils.getInstance().takePhoto()
                        }
                    }
                    .setAlbumButtonClickListener {
                        checkPermissions {
                            PhotoUtils.getInstance().selectPhoto()
                        }
                    }
                    .show()
        }

        binding.btnGoPack.setOnClickListener {
            val intent = Intent(this, PackActivity::class.java)
            // Marks this launch with isFromUserInfo set to true for PackActivity to read.
            intent.putExtra("isFromUserInfo", true)
            startActivity(intent)
        }

        binding.birthday.setOnClickListener {
            showDatePicker()
        }

        binding.location.setOnClickListener {
            showAreaPicker()
        }

        binding.btnSave.setOnClickListener {
            // The names are read from the fields only at save time, unlike the other fields, which
            // are written into the request as they change.
            val nickName = binding.nickName.editableText.toString()
            val trueName = binding.trueName.editableText.toString()

            // nickName is a non-null String, so this is only an emptiness check: a name made only
            // of spaces passes.
            if (nickName.isNullOrEmpty()) {
                StatusDialogUtils.showErrorToast(this, getString(R.string.update_user_toast_nickname_error))
                return@setOnClickListener
            }
            if (trueName.isNullOrEmpty()) {
                StatusDialogUtils.showErrorToast(this, getString(R.string.update_user_toast_truename_error))
                return@setOnClickListener
            }

            viewModel.userInfoRequestData.nickname = nickName
            viewModel.userInfoRequestData.trueName = trueName

            // On success, posts true on the update_user_info bus channel, sets result 999 for the
            // caller and closes the screen. On failure the form stays open with its edits, so the
            // user can save again.
            viewModel.updateUserInfo(
                {
                    LiveEventBus
                            .get("update_user_info", Boolean::class.java)
                            .post(true)
                    setResult(999)
                    finish()
                },
                {
                    StatusDialogUtils.showErrorToast(this, getString(R.string.save_failure))
                }
            )
        }

        // Each picked or captured file is kept in viewModel.localAvatarFile and previewed with
        // Glide, replacing the avatar that loadImage showed from the loaded user.
        PhotoUtils.getInstance().init(this, true) { file, uri ->
            viewModel.localAvatarFile = file
            Glide.with(this).load(file).into(binding.avatar)
        }

        // Called last, so every observer is already attached when the user data arrives.
        viewModel.getUserInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded, letting PhotoUtils finish the camera or album request started
        // from the picker.
        PhotoUtils.getInstance().bindForResult(requestCode, resultCode, data)
    }

    /**
     * Asks for the photo permissions through PermissionX. After a plain denial,
     * onExplainRequestReason offers a retry dialog; after a permanent one, onForwardToSettings
     * offers the app settings page. Both dialogs use the camera rationale text.
     */
    internal fun checkPermissions(isGrand: () -> Unit) {
        // The storage permission is not granted on API 33 and above, so only the camera is asked for there.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.CAMERA)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        }
        PermissionX.init(this)
                .permissions(*permissions)
                .onExplainRequestReason { scope, deniedList ->
                    val message = getString(R.string.permission_rational_title, getString(R.string.permission_rationale_camera))
                    scope.showRequestReasonDialog(deniedList, message, getString(R.string.confirm), getString(R.string.cancel))
                }
                .onForwardToSettings { scope, deniedList ->
                    val message = getString(R.string.permission_rational_settings_title, getString(R.string.permission_rationale_camera))
                    scope.showForwardToSettingsDialog(deniedList, message, getString(R.string.go_app_permission_setting), getString(R.string.cancel))
                }
                .request { allGranted, _, _ ->
                    // isGrand runs only when every requested permission is granted
                    if (allGranted) {
                        isGrand()
                    } else {
                        // A refusal ends the request with a message; the user can try again
                        // from the picker.
                        toast(getString(R.string.permission_rational_title, getString(R.string.permission_rationale_camera)))
                    }
                }
    }

    /**
     * Shared by the showDialog and dismissDialog observers; null means no loading dialog is alive.
     */
    private var loading: LoadingDialog? = null

    /**
     * Formats loaded birthdays for display and parses picker dates back, both in the default time
     * zone; the display text and the stored seconds go through this one pattern.
     */
    internal val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private fun showDatePicker() {
        // Seeds the picker from the shown text and turns its 1-based month into DatePicker's
        // 0-based month, so "1995-06-15" gives (1995, 5, 15). Text that does not split into three
        // integers ends in the catch, and an empty field starts on today.
        val (initialYear, initialMonth, initialDay) = if (binding.birthday.text.toString().isNotEmpty()) {
            try {
                binding.birthday.text.toString().split("-").let { ss ->
                    Triple(ss[0].toInt(), ss[1].toInt() - 1, ss[2].toInt())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Triple(1970, 1, 1)
            }
        } else {
            Calendar.getInstance().let { ca ->
                Triple(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH))
            }
        }
        DatePickerDialog(
                this,
                AlertDialog.THEME_HOLO_LIGHT,

                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    val date = "$year-${month + 1}-$dayOfMonth"
                    binding.birthday.text = date
                    try {
                        // Milliseconds divided by 1000 give seconds, matching the unit the
                        // observer multiplies back by 1000; the value is local midnight of the
                        // chosen day.
                        viewModel.userInfoRequestData.birthday = sdf.parse(date).time / 1000
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                },
                initialYear, initialMonth, initialDay
        ).also { dialog ->

            dialog.datePicker.minDate = 0L
            // Together with minDate, this limits the choice to dates from the epoch up to the
            // present moment, so a future birthday cannot be picked.
            dialog.datePicker.maxDate = System.currentTimeMillis()
        }.show()
    }

    private fun showAreaPicker() {
        // With no saved location, the dialog opens on a fixed default area code.
        AreaSelectDialog(
            this,
            if (TextUtils.isEmpty(viewModel.userInfoRequestData.location)) {
                "440300"
            } else {
                viewModel.userInfoRequestData.location
            }
        ).also { dialog ->
            dialog.setOnAreaSelected { province: String, city: String, district: String, code: String ->
                if (province == city) {
                    binding.location.text = "$city $district"
                } else {
                    binding.location.text = "$province $city $district"
                }
                viewModel.userInfoRequestData.location = code
            }
        }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the init call in onCreate, clearing the shared PhotoUtils instance that holds
        // this activity's callback.
        PhotoUtils.getInstance().onClear()
    }
}
