/*
 * Checks, against a MockWebServer, the method, path, query, body and header that each call of the
 * Retrofit interface APi sends. Retrofit is built with a base URL ending in /base/, so the
 * expected paths show which calls resolve under that base and which replace its path. Every call
 * goes through send, which queues one reply per request so that calls and recorded requests stay
 * paired in order.
 */
package com.dalvitor.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Header;

@RunWith(RobolectricTestRunner.class)
public class APiTest {
    private final MockWebServer server = new MockWebServer();
    private APi api;

    @Before
    public void setUp() throws Exception {
        server.start();
        api = new Retrofit.Builder().baseUrl(server.url("/base/")).build().create(APi.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void everyCallReachesItsServerInTheFormItsCommentStates() throws Exception {
        RequestBody json = RequestBody.create(MediaType.parse("application/json"), "{\"appId\":\"a1\"}");
        // These first calls arrive without /base/, so their paths replace the base path instead of
        // extending it.
        RecordedRequest request = send(api.getQueryAppTopon(json));
        assertEquals("POST /traffic-manager/sdk/queryAppTopon", request.getMethod() + " " + request.getPath());
        assertEquals("{\"appId\":\"a1\"}", request.getBody().readUtf8());
        // The three-argument form sends its values as query parameters, in argument order, with no
        // body.
        request = send(api.getQueryAppTopon("p1", "a1", "d1"));
        assertEquals("POST /traffic-manager/sdk/queryAppTopon?partnerKey=p1&appId=a1&adId=d1", request.getMethod() + " " + request.getPath());
        assertEquals(0, request.getBodySize());
        assertEquals("/mm/hub/device/op", send(api.jww_defense(json)).getPath());
        assertEquals("/api/v1/getVideos?pid=iqy_1", send(api.getPPt_Ru_Men_Jiao_Cheng("iqy_1")).getPath());

        assertEquals("/base/ps001/article/list?type=4", send(api.getTbPptLst("4")).getPath());
        assertEquals("/base/NnQAbknY.mock/qy_ppt", send(api.getMock("qy_ppt")).getPath());
        assertEquals("/base/wxapp/wxapi.php?act=list&pageIndex=2&pageSize=10", send(api.getPPlist("list", 2, 10)).getPath());
        assertEquals("/base/wxapp/wxapi.php?act=detail&id=201", send(api.getPPlistDetails("detail", "201")).getPath());
        // getbok1 requests the base URL itself, with GET.
        request = send(api.getbok1());
        assertEquals("GET /base/", request.getMethod() + " " + request.getPath());
        assertEquals("/base/book/7", send(api.getbok(7)).getPath());

        // Finds, by reflection, methods whose first of exactly two parameters carries a single
        // annotation, a Header. Exactly 10 must match, so adding or removing such a method changes
        // the expected count.
        int headerCalls = 0;
        for (Method method : APi.class.getMethods()) {
            if (method.getParameterAnnotations().length == 2 && method.getParameterAnnotations()[0].length == 1
                    && method.getParameterAnnotations()[0][0] instanceof Header) {
                request = send((Call<?>) method.invoke(api, "chain 1/a=b", json));
                assertEquals(method.getName(), "chain 1/a=b", request.getHeader("chain-channel-header"));
                assertEquals("{\"appId\":\"a1\"}", request.getBody().readUtf8());
                // A null header value leaves the header out of the request, because Retrofit skips
                // null header values.
                assertNull(send((Call<?>) method.invoke(api, null, json)).getHeader("chain-channel-header"));
                headerCalls++;
            }
        }
        assertEquals(10, headerCalls);
    }

    /**
     * The reply is queued before executing because execute blocks until the server answers.
     * takeRequest then returns this call's request.
     */
    private RecordedRequest send(Call<?> call) throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        call.execute();
        return server.takeRequest();
    }
}
