// Part of the start command and the tests: runs the app in Robolectric as a phone would, against the
// stand-in API server — starts the server and points the app's one server setting at it, launches activities
// from their start, lets network answers and timers run, follows the screens the app opens, and prints and
// saves each screen (its texts, and a PNG under target/screens/).
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kj.box.core.network.ApiClient;
import com.kj.box.manager.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class Driver {

    public final StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private int shots;

    private Driver(StubServer server) {
        this.server = server;
    }

    /** Starts a stand-in server on a free port and points the app at it. */
    public static Driver start() throws IOException {
        StubServer server = StubServer.start(0);
        System.setProperty(ApiClient.SERVER_PROPERTY, server.url());
        return new Driver(server);
    }

    public void stop() {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        System.clearProperty(ApiClient.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * A user who signed in with WeChat earlier: the server knows them, and the app has their token and info stored,
     * as after LoginActivity. Returns the server's user.
     */
    public Store.User signIn(String unionid, String nickname) {
        Store.User u = server.store.userByUnionid(unionid, nickname, server.url("/img/90caf9.png"));
        UserManager.getInstance().setToken(u.token);
        UserManager.getInstance().saveUserInfo(StubServer.GSON.toJson(CoreApi.userInfo(u)));
        return u;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants runtime permissions, as the user does in the system dialog. */
    public static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Creates, starts and resumes the activity with this intent, then lets it settle. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        settle();
        return c.get();
    }

    public <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app(), type));
    }

    /**
     * Runs what is due on the main thread, waiting for background work (network calls) to post back, until
     * nothing new happens for a while. Time does not move: see {@link #advance(long)}.
     */
    public void settle() {
        int quiet = 0;
        int calls = server.calls.size();
        for (int i = 0; i < 400 && quiet < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            boolean busy = server.calls.size() != calls || requestsRunning();
            calls = server.calls.size();
            quiet = busy ? 0 : quiet + 1;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether an RxJava io thread (where the app's requests run) is at work. */
    private static boolean requestsRunning() {
        Thread[] threads = new Thread[Thread.activeCount() + 16];
        for (int i = Thread.enumerate(threads) - 1; i >= 0; i--) {
            if (threads[i].getName().startsWith("RxCachedThreadScheduler")
                    && threads[i].getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Lets ms of time pass on the main thread (timers, delayed posts), then settles. */
    public void advance(long ms) {
        for (long done = 0; done < ms; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - done)));
            settle();
        }
    }

    /**
     * The screen that from (or the application, for NEW_TASK starts) asked to open next, launched from its
     * intent; null when none was asked for.
     */
    public Activity next(Activity from) {
        Intent intent = from == null ? null : shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(app()).getNextStartedActivity();
        }
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts on screen in the activity's window and its dialogs, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), out);
                }
            }
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && v.getGlobalVisibleRect(new Rect())) {
            String t = ((TextView) v).getText().toString().trim();
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The last toast's text, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Prints the screen (activity and the texts it shows) and saves it as target/screens/NN-name.png; needs
     * Robolectric's native graphics mode for a real picture.
     */
    public File show(Activity activity, String name) throws IOException {
        System.out.println("== screen " + activity.getClass().getSimpleName() + " (" + name + ")");
        for (String t : texts(activity)) {
            System.out.println("   " + t.replace('\n', ' '));
        }
        View root = activity.getWindow().getDecorView();
        int w = 720;
        int h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getPath());
        return png;
    }
}
