/*
 * Robolectric tests of the developer settings screen. The first test signs in and registers an
 * accelerometer with the shadow SensorManager. It then feeds AboutUsActivity six strong readings
 * and expects DevelopSettingsActivity to start. There, HostManagerDialog shows the current server
 * as a custom host, and confirming another host saves it as "baseUrl" and logs the user out. The
 * second test checks that an open HostManagerDialog is not brought back when the activity is
 * rebuilt from saved state.
 */
package com.zendabex.student.ai.view.ui.settings

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.zendabex.baselibrary.extensions.getSettingString
import com.zendabex.student.ai.R
import com.zendabex.student.ai.signIn
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.ui.dialog.HostManagerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import stubserver.AppDriver
import stubserver.TestServer

/** Developer settings: a shake opens them, and HostManagerDialog points the app at another server. */
@RunWith(RobolectricTestRunner::class)
class DevelopSettingsTest {
    @Test
    fun aShakeOpensThemAndHostManagerSwitchesTheBaseUrl() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Without addSensor on the next line, the shadow SensorManager has no accelerometer for
        // the activity to register its listener with.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        Robolectric.buildActivity(AboutUsActivity::class.java).setup()
        // Six readings of 20 on x and z, timestamped 100,000,000 ns (0.1 s) apart, stand for a
        // shake; event timestamps are in nanoseconds.
        for (i in 0..5) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(20f, 0f, 20f))
                .setTimestamp(i * 100_000_000L).build())
        }
        // The next started activity is read from the application's shadow, which records starts
        // made from any of the app's activities.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DevelopSettingsActivity::class.java.name, intent.component!!.className)

        val develop = Robolectric.buildActivity(DevelopSettingsActivity::class.java, intent).setup().get()
        develop.findViewById<View>(R.id.changeEnvButton).performClick()
        AppDriver.settle(200)
        val dialog = AppDriver.showingDialog()!!
        val server = TestServer.get().baseUrl
        assertTrue(dialog.findViewById<RadioButton>(R.id.rb_custom).isChecked)
        assertEquals(server, dialog.findViewById<EditText>(R.id.custom_host).text.toString())
        val other = server.replace("127.0.0.1", "localhost")
        dialog.findViewById<EditText>(R.id.custom_host).setText(other)
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals(other, getSettingString(null, "baseUrl"))
        assertFalse(UserCacheUtil.isLogin)
    }

    @Test
    fun anOpenHostManagerClosesWhenRestoredInANewProcess() {
        val controller = Robolectric.buildActivity(DevelopSettingsActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.changeEnvButton).performClick()
        AppDriver.settle(200)
        assertTrue(controller.get().supportFragmentManager.fragments.any { it is HostManagerDialog })
        val saved = Bundle()
        // pause, saveInstanceState and stop take the activity to the background and fill the
        // bundle; setup(saved) then builds a fresh activity from it, as after the process was
        // killed.
        controller.pause().saveInstanceState(saved).stop()
        val restored = Robolectric.buildActivity(DevelopSettingsActivity::class.java).setup(saved)
        AppDriver.settle(200)
        assertTrue(restored.get().supportFragmentManager.fragments.none { it is HostManagerDialog })
        // a live settings screen would keep the next test's shake from opening one
        controller.destroy()
        // The restored activity is taken down for the same reason as the first one.
        restored.pause().stop().destroy()
    }
}
