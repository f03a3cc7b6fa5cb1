/*
 * Shows achievement pop-ups for the alerts a server response carries. Each alert is matched by
 * type to an entry in a locally stored achievement JSON file and turned into a MedalAlertDialog or
 * PrizeAlertDialog on the current activity. The response extension passes the response's get_medal
 * list and returns the same response, so it can sit inside a call chain. Nothing is shown when the
 * alert list is null, no activity is found, or the JSON file is missing or unreadable.
 */
package com.zendabex.student.ai.network

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.zendabex.student.ai.model.AchievementAlertResp
import com.zendabex.student.ai.model.Medal
import com.zendabex.student.ai.model.Prize
import com.zendabex.student.ai.model.base.BaseDataResponse
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.utils.AppManager
import com.zendabex.student.ai.view.ui.dialog.MedalAlertDialog
import com.zendabex.student.ai.view.ui.dialog.PrizeAlertDialog
import java.io.File
import org.json.JSONException
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

fun <T> BaseDataResponse<T>.handleAlerts(): BaseDataResponse<T> {
    handleAlerts(get_medal)
    return this
}

/**
 * 弹出成就提示
 */
fun handleAlerts(alerts: List<AchievementAlertResp>?, act: AppCompatActivity? = null) {

    if (alerts == null) {
        return
    }

    //需要activity参数
    var currentActivity: Activity? = act ?: AppManager.getCurrentActivity()
    // The lookup order is the passed activity, then AppManager's current activity, then its top
    // activity; if all three are null the alerts are dropped.
    currentActivity = currentActivity ?: AppManager.getTopActivity()
    currentActivity?.let {
        // The dialogs are shown through supportFragmentManager, so the resolved activity must be
        // an AppCompatActivity.
        val activity = it as AppCompatActivity
        var jsonObj: JSONObject? = null

        //获取json
        var jsonInfoFile = File(FileUtils.getJsonRootPath(), FileUtils.ACHIEVEMENT_FILENAME)
        // A missing file or malformed JSON leaves jsonObj null, which skips every alert in the
        // list.
        if (jsonInfoFile.exists()) {
            var jsonData = jsonInfoFile.readText()
            try {
                jsonObj = JSONObject(jsonData)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        //循环弹框
        jsonObj?.let { json ->
            alerts.forEach { alert ->
                when (alert.type) {
                    "medal" -> {

                        // Alerts whose type is neither medal nor prize are ignored, and a medal
                        // alert is also skipped when the file has no medal object or that object
                        // is empty.
                        val medalJsonObj = json.optJSONObject("medal")
                        if (medalJsonObj != null && medalJsonObj.length() > 0) {
                            //独立勋章弹框
                            var param = alert.param
                            // An id missing from the medal table gives null, so that alert is
                            // skipped and later alerts are still shown.
                            param.id?.let { id ->
                                val medalObj = medalJsonObj.optJSONObject(id)
                                medalObj?.let {
                                    val medal = Medal()
                                    medal.medalId = id
                                    medal.name = it.optString("name")
                                    medal.desc = it.optString("desc")
                                    // The file's gray_image key fills image, and its image key
                                    // fills imageActive.
                                    medal.image = it.optString("gray_image")
                                    medal.imageActive = it.optString("image")
                                    val medalAlertDialog = MedalAlertDialog(medal)
                                    // Each matching alert opens its own dialog, so a list holding
                                    // two medals shows two dialogs.
                                    medalAlertDialog.show(activity.supportFragmentManager)
                                }
                            }
                        }
                    }
                    "prize" -> {

                        val prizeJsonObj = json.optJSONObject("prize")
                        if (prizeJsonObj != null && prizeJsonObj.length() > 0) {
                            //独立奖品弹框
                            var param = alert.param
                            // Prize data is keyed by course id. As with medals, an id missing from
                            // the table skips the alert.
                            param.course?.let {course ->
                                val prizeObj = prizeJsonObj.optJSONObject(course)
                                prizeObj?.let {
                                    //反向查询课程名
                                    val gson by KoinJavaComponent.inject<Gson>(Gson::class.java)
                                    val configMap = ConfigFileUtil.getCourseMapConfig()
                                    // Stays empty when the course id has no entry in the course
                                    // config, and the prize dialog is still shown.
                                    var courseNameEn = ""
                                    JSONObject(configMap).optJSONObject(course)?.let { courseJson ->
                                        val courseBean = gson.fromJson(courseJson.toString(), Course::class.java)
                                        courseNameEn = courseBean.courseNameEn
                                    }

                                    val prize = Prize()
                                    prize.courseId = course
                                    prize.courseNameEn = courseNameEn
                                    prize.image = it.optString("image")
                                    // part, star and time are copied straight from the alert's
                                    // parameters; only the image comes from the prize table.
                                    prize.part = param.part
                                    prize.star = param.star
                                    prize.time = param.time
                                    val prizeAlertDialog = PrizeAlertDialog(prize)
                                    prizeAlertDialog.show(activity.supportFragmentManager)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
