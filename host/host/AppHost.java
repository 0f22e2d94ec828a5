/*
 * Runs the one Robolectric test from a plain main method and turns its result into the exit
 * status. start reads the data file and port from system properties, starts StubServer and
 * publishes its address under OkHttpUtils.SERVER_PROPERTY before the app exists. It then queues IM
 * messages, builds the launcher activity, and idles the main looper until the banner has pages.
 * findPager and print both walk the decor view depth-first and skip subtrees that are not shown.
 * The banner's pages are then stepped through, and each child's content description is collected.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.MemoryMsgService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Set;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the app's host on this machine. This starts the server stand-in on a data
 * file, points the app at it, launches the manifest's launcher activity and prints the texts that the
 * first screen shows once its requests have answered, with the banner images it loaded. The IM
 * service's part: -Delvfu.messages=account:text,... delivers those messages before the launch.
 * Run: mvn -q test-compile exec:java (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) {
        // Set before JUnitCore starts the runner, because Robolectric reads it while it sets up
        // its Android jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // JUnitCore applies the RobolectricTestRunner named in @RunWith; calling start() directly
        // would run with no Android environment.
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Status 0 only when the run had no failures, so a script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String data = System.getProperty("elvfu.data", "stubs/stubserver/sample.json");
        // The printed address below uses server.port(), not this value, so it shows whatever port
        // the server reports it opened.
        int port = Integer.parseInt(System.getProperty("elvfu.port", "0"));
        // The whole data file is read as UTF-8 text; a missing file throws and fails the test
        // before anything launches.
        StubServer server = StubServer.start(new String(Files.readAllBytes(Paths.get(data)), "UTF-8"), port);
        // Set before the activity is built, so the app's first requests already go to this server.
        System.setProperty(OkHttpUtils.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
        System.out.println("server on the data in " + data + " at http://127.0.0.1:" + server.port());

        // An unset property splits to a single "", which has no colon and is skipped; each entry
        // splits at its first colon, so "a:b:c" delivers "b:c" from account "a".
        for (String message : System.getProperty("elvfu.messages", "").split(",")) {
            if (message.contains(":")) {
                ((MemoryMsgService) NIMClient.getService(MsgService.class))
                        .deliverMessage(message.substring(0, message.indexOf(':')), message.substring(message.indexOf(':') + 1));
            }
        }

        String appId = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(appId);
        Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are attached and isShown() can be true.
        Activity activity = Robolectric.buildActivity(start, launch).setup().get();

        // Runs the main looper until the home banner has pages, so the first requests have answered.
        ViewPager banner = null;
        // Gives up after 10 seconds of idling every 20 ms; banner may then still be null or empty,
        // and nothing below fails on that.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            banner = findPager(activity.getWindow().getDecorView());
            if (banner != null && banner.getAdapter() != null && banner.getAdapter().getCount() > 0) {
                break;
            }
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // Zero when no banner or adapter was found, which skips the page loop.
        int pages = banner == null || banner.getAdapter() == null ? 0 : banner.getAdapter().getCount();
        System.out.println("banner pages: " + pages);
        // ViewPager keeps neighbouring pages as children, so the same image shows up on several
        // steps; the set prints each once, in first-seen order.
        Set<CharSequence> images = new LinkedHashSet<>();
        for (int page = 0; page < pages; page++) {
            // No smooth scroll, so the switch is immediate; the idle then lets the pager lay out
            // its new children before they are read.
            banner.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < banner.getChildCount(); i++) {
                images.add(banner.getChildAt(i).getContentDescription());
            }
        }
        for (CharSequence image : images) {
            System.out.println("banner image: " + image);
        }
        server.stop();
    }

    private static ViewPager findPager(View view) {
        // Only a pager whose direct parent is BannerView counts, so other pagers on the screen are
        // ignored.
        if (view instanceof ViewPager && view.getParent() instanceof com.elsanex.user.elvfu.view.BannerView) {
            return (ViewPager) view;
        }
        // Hidden subtrees are not searched, so a banner inside a hidden tab fragment is not found.
        if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(View view) {
        // isShown also requires every ancestor to be visible, so a hidden container prints nothing
        // below it.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped; output follows depth-first layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
