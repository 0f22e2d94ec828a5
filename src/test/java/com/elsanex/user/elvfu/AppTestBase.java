package com.elsanex.user.elvfu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.billing.PayClient;
import com.netease.nimlib.sdk.MemoryMsgService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.MsgService;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on the tests' own data, points the app at it, and waits on the main
 * looper for the app's requests to answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;
    private HttpServer failing;
    private final AtomicInteger failed = new AtomicInteger();

    /** Serves the given data with each quote ' read as " (so tests can write it inline). */
    protected void serve(String json) {
        server = StubServer.start(json.replace('\'', '"'), 0);
        System.setProperty(OkHttpUtils.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    /** Points the app at the server again after {@link #failAll()}. */
    protected void pointAtServer() {
        System.setProperty(OkHttpUtils.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    /** Points the app at a server that answers every request with code "0". */
    protected void failAll() throws IOException {
        if (failing == null) {
            failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            failing.createContext("/", x -> {
                x.sendResponseHeaders(200, 12);
                x.getResponseBody().write("{\"code\":\"0\"}".getBytes());
                x.close();
                failed.incrementAndGet();
            });
            failing.start();
        }
        System.setProperty(OkHttpUtils.SERVER_PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort());
    }

    /** Waits until the server of {@link #failAll()} has answered count requests and the app has handled them. */
    protected void waitForFailed(final int count) throws Exception {
        waitFor(() -> failed.get() >= count);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A next page that the server fails is asked for again at the next scroll to the bottom, and a
     * refresh that it fails leaves no stale rows on screen.
     */
    protected void failedPageIsAskedAgainAndFailedRefreshLeavesNoRows(RecyclerView list, String path, Runnable refresh)
            throws Exception {
        failAll();
        scrolledToBottom(list);
        waitForFailed(1);
        pointAtServer();
        scrolledToBottom(list);
        assertEquals("2", waitForRequests(path, 2).get(1).get("pageNum"));
        failAll();
        refresh.run();
        waitForFailed(2);
        waitFor(() -> list.getChildCount() == 0);
    }

    /** Runs the first scroll listener of the list as if a scroll had stopped at its bottom. */
    @SuppressWarnings("unchecked")
    protected static void scrolledToBottom(RecyclerView list) throws Exception {
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        ((List<RecyclerView.OnScrollListener>) listeners.get(list)).get(0).onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
        if (failing != null) {
            failing.stop(0);
        }
        PayClient.setPaidForTest(false);
        // A new bus for the next test, so the screens of this one get no more events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The IM service empty again, with none of this test's screens observing its calls.
        clear(NIMClient.getService(MsgService.class), "contacts");
        clear(AVChatManager.getInstance(), "observers");
    }

    private static void clear(Object service, String list) throws Exception {
        Field field = service.getClass().getDeclaredField(list);
        field.setAccessible(true);
        ((List<?>) field.get(service)).clear();
    }

    /** The IM service delivers count messages from account. */
    protected static void deliver(String account, String text, int count) {
        for (int i = 0; i < count; i++) {
            ((MemoryMsgService) NIMClient.getService(MsgService.class)).deliverMessage(account, text);
        }
    }

    /** Runs the main looper until the condition holds; the app's requests answer on other threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("the app did not get there in 10 s");
            }
            Thread.sleep(10);
        }
    }

    /** Waits until the server has had count requests to the path and the app has handled the answers. */
    protected List<Map<String, String>> waitForRequests(final String path, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.received(path).size() >= count;
            }
        });
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return server.received(path);
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen that the app started, checked to be the expected one. */
    protected static Intent nextStarted(Class<? extends Activity> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the next screen that the app started, as Android would. */
    protected static <T extends Activity> T follow(Class<T> expected) {
        return Robolectric.buildActivity(expected, nextStarted(expected)).setup().get();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every shown text under the view, in order, joined by "|". */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
