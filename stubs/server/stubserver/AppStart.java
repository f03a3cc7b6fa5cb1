// README's start command: starts the stand-in server and the app as Android does (MyApplication,
// then the launcher activity from the manifest), follows it from screen to screen and writes a PNG
// and the visible texts of each screen under target/screens/. It is no test and asserts nothing.
// -Dactivity=<class> -Dextras=key=value,... opens that activity instead of the launcher.
package stubserver;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's MediaPlayer plays a source only when told how long it lasts
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent intent;
        String activity = System.getProperty("activity", "");
        if (activity.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
            intent.setClassName(app, launcher.activityInfo.name);
        } else {
            intent = new Intent().setClassName(app, activity);
            for (String pair : System.getProperty("extras", "").split(",")) {
                if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        for (int screen = 1; intent != null && screen <= 8; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity current = Robolectric.buildActivity(type, intent).setup().get();
            AppDriver.settle(3000);
            String name = String.format("%02d-%s", screen, type.getSimpleName());
            AppDriver.shot(current, name);
            Dialog dialog = AppDriver.showingDialog();
            View agree = dialog == null ? null : dialog.findViewById(current.getResources().getIdentifier("btn_agree", "id", app.getPackageName()));
            if (agree != null) {
                // the first-run consent: agree, as a person starting the app does
                agree.performClick();
                AppDriver.settle(3000);
            }
            intent = shadowOf(current).getNextStartedActivity();
        }
    }
}
