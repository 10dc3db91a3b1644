package com.dalvitor.common.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvitor.app.activity.C;
import com.dalvitor.app.net.Constant;
import com.dalvitor.common.net.http.HttpFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Helpers of the tests and of the start command: the stand-in server with every base URL of the
 * app pointed at it, and waiting on the main looper.
 */
public class TestEnv {

    /** Starts the stand-in server, points the app at it and turns ads off, as a fresh start has them. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start();
        String base = server.baseUrl();
        HttpFactory.pptjianliUrl = base;
        HttpFactory.onePwangUrl = base;
        Constant.mengDouUrl = base;
        Constant.apiUrl = base;
        // The default config is the ads-off one. Tests that need ads on call setConfigUrl after
        // this.
        SplashJavaActivity.apiUrl = base + "NnQAbknY.mock/qy_ppt";
        C.isStartAD = false;
        return server;
    }

    /**
     * Call after startServer, which overwrites the URL.
     */
    public static void setConfigUrl(String url) {
        SplashJavaActivity.apiUrl = url;
    }

    /** Runs the main looper, and lets time pass, until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, which is 10 s of looper time and about 10 s of real time.
        // The sleep lets other threads progress. The check after the loop fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Lets ms of main-looper time pass. */
    public static void pass(long ms) {
        // Advances only the paused looper clock, running what falls due. No real time passes, so
        // work on other threads may not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** What a finished pull-down does: the spinner shows and the refresh listener is called. */
    public static void pullToRefresh(SmartRefreshLayout layout) throws Exception {
        // setRefreshing(true) does not call the listener, so the listener is read from
        // SwipeRefreshLayout's private field and called directly. It is null if no refresh
        // listener was set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** What the list reports to the layout when it is dragged on past its end. */
    public static void pullUp(SmartRefreshLayout layout) {
        // SwipeRefreshLayout adds its spinner as its first child, so the list is the last child.
        View list = layout.getChildAt(layout.getChildCount() - 1);
        // A dyUnconsumed of 100 is what makes the layout ask for more.
        layout.onNestedScroll(list, 0, 0, 0, 100, ViewCompat.TYPE_TOUCH, new int[2]);
    }

    /** The laid-out view of a row, all rows laid out at once. */
    public static View row(RecyclerView recyclerView, int position) {
        // 20000 px high so that every row of a short list is laid out. A row that falls outside
        // has no holder and gives a NullPointerException.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 20000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }
}
