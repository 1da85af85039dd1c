/*
 * createRequest wires a fresh OkHttp client and Retrofit instance for each API interface it is
 * given. The token fields are static and the interceptor reads accessToken when each request is
 * sent, not when the proxy is built, so setAccessToken also affects proxies created earlier. The
 * base URL is fixed per proxy when it is created.
 */
package com.solberex.xwclibrary.network;

import android.text.TextUtils;

import com.sytelor.shop.constants.AppConstants;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求：Retrofit + RxJava2 + Gson，每个请求带上 access_token
 */
public class FrameRequest {

    /**
     * 设置后替换 AppConstants.BASE_URL，运行与测试以此指向本机的服务
     */
    public static final String BASE_URL_PROPERTY = "shop.base.url";

    private static final FrameRequest INSTANCE = new FrameRequest();

    /**
     * An empty token means no header is sent; a null passed to setAccessToken is treated the same
     * way by TextUtils.isEmpty.
     */
    private static String accessToken = "";
    private static String refreshToken = "";

    private FrameRequest() {
    }

    public static FrameRequest getInstance() {
        return INSTANCE;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    public static void setRefreshToken(String token) {
        refreshToken = token;
    }

    public <T> T createRequest(Class<T> api) {
        // Each call builds its own client, so separate proxies do not share a connection pool.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    if (!TextUtils.isEmpty(accessToken)) {
                        builder.header("access_token", accessToken);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        // The property is read here, once per proxy: changing it afterwards does not move an
        // existing proxy, which is why the tests set it only around this call.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, AppConstants.BASE_URL))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(api);
    }

    /**
     * Returns a new empty map on each call, so callers can fill it without affecting each other.
     */
    public HashMap<String, Object> getAppParams() {
        return new HashMap<>();
    }
}
