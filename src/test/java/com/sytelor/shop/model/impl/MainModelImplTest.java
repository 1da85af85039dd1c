/*
 * Calls MainModelImpl against ShopStubServer and checks what reaches the DataCallback for the
 * version check, the AES-keyed login and the order state. The callback stores either the data or
 * "code message" in atomic references that the test thread reads. awaitAnswer polls until one of
 * them is set, so each test clears the reference it reads before the next call.
 */
package com.sytelor.shop.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.sytelor.shop.Waits;
import com.sytelor.shop.bean.LoginBean;
import com.sytelor.shop.server.ShopStubServer;
import com.sytelor.shop.util.AESEncoder;
import com.solberex.xwclibrary.bean.VersionBean;
import com.solberex.xwclibrary.callback.DataCallback;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The model's calls, answered by the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MainModelImplTest {

    private MainModelImpl model;
    private final AtomicReference<Object> success = new AtomicReference<>();
    private final AtomicReference<String> error = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        ShopStubServer.start();
        model = new MainModelImpl();
    }

    /**
     * On success the callback keeps only the data; on error it keeps the code and message joined
     * by a space, which matches the expected "401 …" string.
     */
    private <T> DataCallback<T> callback() {
        return new DataCallback<T>() {
            @Override
            public void onSuccess(T data, String message) {
                success.set(data);
            }

            @Override
            public void onError(int code, String message) {
                error.set(code + " " + message);
            }
        };
    }

    private void awaitAnswer() throws InterruptedException {
        Waits.until(() -> success.get() != null || error.get() != null);
    }

    @Test
    public void versionCheckAnswersUpToDateOrUpdate() throws Exception {
        model.refreshVersion("1.0.0", callback());
        awaitAnswer();
        assertEquals(3, ((VersionBean) success.getAndSet(null)).getRenewal());

        model.refreshVersion("0.9.5", callback());
        awaitAnswer();
        VersionBean update = (VersionBean) success.get();
        assertEquals(2, update.getRenewal());
        assertEquals("发现新版本", update.getTitle());
    }

    @Test
    public void tryLoginWithTheKeyOfTheAccountGivesTokens() throws Exception {
        // The key is the AES encoding of the client name, the phone and the current time in
        // milliseconds, joined by "@". A matching phone and a fresh time yield both tokens.
        String key = AESEncoder.AESEncode("EXAMPLE_CLIENT@13800000000@" + System.currentTimeMillis());
        model.tryLogin("13800000000", key, callback());
        awaitAnswer();
        LoginBean login = (LoginBean) success.get();
        assertFalse(login.getAccessToken().isEmpty());
        assertFalse(login.getRefreshToken().isEmpty());
    }

    @Test
    public void tryLoginRefusesAWrongKey() throws Exception {
        String otherPhone = AESEncoder.AESEncode("EXAMPLE_CLIENT@13900000000@" + System.currentTimeMillis());
        String oldTime = AESEncoder.AESEncode("EXAMPLE_CLIENT@13800000000@" + (System.currentTimeMillis() - 3_600_000));
        // The key is refused in three cases: another phone number, a time one hour old (3_600_000
        // ms) and a string that is not encrypted. Each must produce code 401 with the server's
        // message. error is cleared before each call, and success must stay null throughout.
        for (String key : new String[]{otherPhone, oldTime, "not-a-key"}) {
            error.set(null);
            model.tryLogin("13800000000", key, callback());
            awaitAnswer();
            assertEquals("401 登录失败", error.get());
        }
        assertNull(success.get());
    }

    @Test
    public void orderStateIsUnpaidUntilMarkedPaid() throws Exception {
        model.searchOrderStatus("NO-1", callback());
        awaitAnswer();
        assertEquals(0, success.getAndSet(null));

        ShopStubServer.start().markPaid("NO-1");
        model.searchOrderStatus("NO-1", callback());
        awaitAnswer();
        assertEquals(1, success.get());
    }
}
