// The start command (README): starts the stand-in API server and runs the app in Robolectric from its start,
// as a phone does — GloabApp, then the launcher StartActivity — following the screens it opens, printing each and
// saving a PNG of it under target/screens/. Given a WeChat profile (-Dwechat="unionid=…,screen_name=…"), it signs in
// through LoginActivity with it, as the user's own WeChat would answer, and shows each tab of MainActivity; then
// -Dopen="/user/mygoods,http://…" opens each link from the main screen as a menu or banner tap does (UriActions)
// and shows the screen it opens.
package stubserver;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.StartActivity;
import com.kj.box.module.login.LoginActivity;
import com.kj.box.module.main.MainActivity;
import com.kj.box.util.UriActions;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = GloabApp.class)
public class StartRun {

    @Test
    public void run() throws Exception {
        Driver d = Driver.start();
        try {
            String profile = System.getProperty("wechat", "");
            if (!profile.isEmpty()) {
                Map<String, String> map = new LinkedHashMap<>();
                for (String pair : profile.split(",")) {
                    String[] kv = pair.split("=", 2);
                    map.put(kv[0].trim(), kv.length > 1 ? kv[1].trim() : "");
                }
                UMShareAPI.setWeChatProfile(map);
            }
            // the user allows storage and phone access in the system dialog
            Driver.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(Driver.app(), StartActivity.class.getName());
            Activity screen = d.launch(StartActivity.class, launcher);
            d.show(screen, "splash");
            d.advance(3000);
            screen = d.next(screen);
            if (screen instanceof LoginActivity) {
                d.show(screen, "login");
                if (profile.isEmpty()) {
                    return;
                }
                screen.findViewById(R.id.login_btn).performClick();
                d.settle();
                System.out.println("   toast: " + Driver.toast());
                screen = d.next(screen);
            }
            if (screen instanceof MainActivity) {
                TabLayout tabs = screen.findViewById(R.id.tab_home_bottom);
                for (int i = 0; i < tabs.getTabCount(); i++) {
                    tabs.getTabAt(i).select();
                    d.settle();
                    d.show(screen, "main-tab" + i);
                }
                for (String link : System.getProperty("open", "").split(",")) {
                    if (!link.trim().isEmpty()) {
                        UriActions.openDeepLink(screen, link.trim());
                        Activity opened = d.next(screen);
                        if (opened != null) {
                            d.show(opened, link.trim().replaceAll("[^A-Za-z0-9]+", "_"));
                        }
                    }
                }
            } else if (screen != null) {
                d.show(screen, "next");
            }
        } finally {
            d.stop();
        }
    }
}
