/*
 * Checks the token round trip: tokens saved through TokenUtil come back through its getters and as
 * the access_token header of a real HTTP request from a FrameRequest proxy, until clearToken
 * removes them. Each check sends one request to a fresh MockWebServer and inspects what arrived.
 */
package com.solberex.xwclibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solberex.xwclibrary.network.FrameRequest;
import com.sytelor.shop.constants.AppConstants;
import com.sytelor.shop.net.IMainApi;

import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tokens kept in the preferences and sent by FrameRequest. */
@RunWith(RobolectricTestRunner.class)
public class TokenUtilTest {

    @Test
    public void savedTokensAreReadSentWithTheNextRequestAndCleared() throws Exception {
        TokenUtil.saveToken("ACCESS");
        TokenUtil.saveRefreshToken("REFRESH");
        TokenUtil.saveToken("");
        // A blank or a null save keeps the earlier value, as the two asserts below show.
        TokenUtil.saveRefreshToken(null);
        assertEquals("ACCESS", TokenUtil.getAccessToken());
        assertEquals("REFRESH", TokenUtil.getRefreshToken());
        assertEquals("ACCESS", nextRequest().getHeader("access_token"));

        TokenUtil.clearToken();
        assertEquals("", TokenUtil.getAccessToken());
        assertEquals("", TokenUtil.getRefreshToken());
        // After clearing, no header is sent at all, matching FrameRequest's skip of an empty
        // token.
        assertNull(nextRequest().getHeader("access_token"));
    }

    private static RecordedRequest nextRequest() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{}"));
            String url = System.getProperty(FrameRequest.BASE_URL_PROPERTY, AppConstants.BASE_URL);
            // The base URL is read during createRequest, so the property points at the mock server
            // only for that call and is restored right after; the proxy keeps the mock address.
            System.setProperty(FrameRequest.BASE_URL_PROPERTY, server.url("/").toString());
            IMainApi api = FrameRequest.getInstance().createRequest(IMainApi.class);
            System.setProperty(FrameRequest.BASE_URL_PROPERTY, url);
            // blockingFirst waits for the queued {} reply before the request is inspected.
            api.searchOrderStatus(new HashMap<>()).blockingFirst();
            // takeRequest returns what the server received; closing the server on exit frees its
            // port.
            return server.takeRequest();
        }
    }
}
