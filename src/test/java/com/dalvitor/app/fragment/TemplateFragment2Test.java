/*
 * Tests the third main tab (index 2 of tab_main), where a left list of seven categories drives a
 * right list filled from the stub server. Clicking an item copies a marked link to the clipboard.
 * If no app resolves to the registered package, the item opens H5Activity with the bare URL and
 * shows a toast. Once a launcher activity is registered for that package, the same click starts it
 * instead. The test also checks the category highlight, load-more, and what happens when the
 * server at Constant.mengDouUrl returns HTML instead of data.
 */
package com.dalvitor.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitor.app.R;
import com.dalvitor.app.lly.MainActivityJava;
import com.dalvitor.app.net.Constant;
import com.dalvitor.common.base.H5Activity;
import com.dalvitor.common.base.TestEnv;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TemplateFragment2Test {
    /**
     * Started before and stopped after each test, so the right-hand list has data to load.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void taobaoListsCopyTheLinkAndOpenTheWebPage() throws Exception {
        MainActivityJava activity = Robolectric.buildActivity(MainActivityJava.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_main)).getTabAt(2).select();
        TestEnv.pass(10);
        View page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TemplateFragment2).findFirst().get().getView();
        RecyclerView left = page.findViewById(R.id.mRecyclerView_left);
        RecyclerView right = page.findViewById(R.id.mRecyclerView_right);
        // Seven categories are shown, and row 0 is highlighted wheat before any click.
        assertEquals(7, left.getAdapter().getItemCount());
        int wheat = activity.getResources().getColor(R.color.wheat);
        assertEquals(wheat, ((TextView) TestEnv.row(left, 0)).getCurrentTextColor());
        // The right list is filled asynchronously, so the test waits until it holds exactly three
        // items.
        TestEnv.waitFor(() -> right.getAdapter() != null && right.getAdapter().getItemCount() == 3);
        assertEquals("PPT2019零基础视频教程", ((TextView) TestEnv.row(right, 0).findViewById(R.id.tvTitle)).getText());
        assertEquals("￥9.90", ((TextView) TestEnv.row(right, 0).findViewById(R.id.price)).getText());

        TestEnv.row(right, 0).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard receives the link wrapped in markers, while the H5Activity intent carries
        // only the plain URL.
        assertEquals("￥ppt2019￥ https://m.tb.cn/h.ppt2019", clipboard.getPrimaryClip().getItemAt(0).getText());
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.tb.cn/h.ppt2019", web.getStringExtra("url"));
        assertEquals("您还没有安装淘宝客户端！", ShadowToast.getTextOfLatestToast());

        // Row 2 shows an empty price, and clicking it starts no activity.
        View unreadable = TestEnv.row(right, 2);
        assertEquals("", ((TextView) unreadable.findViewById(R.id.price)).getText().toString());
        unreadable.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName taobao = new ComponentName("com.taobao.taobao", "com.taobao.taobao.MainActivity");
        // The component is registered with a MAIN/LAUNCHER filter, so the package manager can
        // resolve the app. Clicking row 1 then starts that component and still copies its own
        // link.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(taobao);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(taobao, launcher());
        TestEnv.row(right, 1).performClick();
        assertEquals(taobao, shadowOf(activity).getNextStartedActivity().getComponent());
        assertEquals("￥office￥ https://m.tb.cn/h.office", clipboard.getPrimaryClip().getItemAt(0).getText());

        TestEnv.row(left, 1).performClick();
        // Selecting category 1 reloads the right list down to one item, and the wheat highlight
        // moves from row 0 to row 1.
        TestEnv.waitFor(() -> right.getAdapter().getItemCount() == 1);
        assertEquals("毕业答辩PPT定制", ((TextView) TestEnv.row(right, 0).findViewById(R.id.tvTitle)).getText());
        assertEquals(wheat, ((TextView) TestEnv.row(left, 1)).getCurrentTextColor());
        assertFalse(wheat == ((TextView) TestEnv.row(left, 0)).getCurrentTextColor());

        SmartRefreshLayout refresh = page.findViewById(R.id.mRefreshLayout);
        TestEnv.pullUp(refresh);
        // Pulling up on the last page must end with the layout not refreshing.
        assertFalse(refresh.isRefreshing());

        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        html.createContext("/", exchange -> {
            byte[] body = "<html>维护中</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        html.start();
        // mengDouUrl is static, so the category 2 request goes to this HTML-only server.
        Constant.mengDouUrl = "http://127.0.0.1:" + html.getAddress().getPort() + "/";
        TestEnv.row(left, 2).performClick();
        // The test waits until something is logged under the JWWSDK tag, then expects the right
        // list to keep its earlier single item.
        TestEnv.waitFor(() -> !ShadowLog.getLogsForTag("JWWSDK").isEmpty());
        // stop(0) shuts the HTML server down without waiting for open exchanges to finish.
        html.stop(0);
        assertEquals(1, right.getAdapter().getItemCount());
    }

    /**
     * Builds the MAIN/LAUNCHER filter that makes the registered component resolvable as an app
     * entry point.
     */
    private static IntentFilter launcher() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        return filter;
    }
}
