/*
 * Keeps the access and refresh tokens in two places: persisted under fixed keys through SharedUtil
 * and set on FrameRequest. Saving and clearing update both together, while the getters read only
 * the persisted copy.
 */
package com.solberex.xwclibrary.utils;

import android.text.TextUtils;

import com.solberex.xwclibrary.network.FrameRequest;

/**
 *
 * 用户信息token
 *
 */
public class TokenUtil {
    private final static String ACCESS_TOKEN = "access_token";
    private final static String REFRESH_TOKEN = "refresh_token";

    public static void saveRefreshToken(String token) {
        // Null or empty tokens are ignored, so a blank value never replaces a stored one; only the
        // clear methods blank it.
        if (!TextUtils.isEmpty(token)) {
            SharedUtil.writeString(REFRESH_TOKEN, token);
            FrameRequest.setRefreshToken(token);
        }
    }

    public static void saveToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            SharedUtil.writeString(ACCESS_TOKEN, token);
            FrameRequest.setAccessToken(token);
        }
    }

    public static void clearRefreshToken() {
        // Clearing writes an empty string instead of removing the key.
        SharedUtil.writeString(REFRESH_TOKEN, "");
        FrameRequest.setRefreshToken("");
    }

    public static void clearAccessToken() {
        SharedUtil.writeString(ACCESS_TOKEN, "");
        FrameRequest.setAccessToken("");
    }

    public static void clearToken() {
        clearAccessToken();
        clearRefreshToken();
    }

    public static String getRefreshToken() {
        String refreshToken = SharedUtil.getString(REFRESH_TOKEN);
        // TextUtils.isEmpty is true for null too, so a missing key also comes back as an empty
        // string.
        if (TextUtils.isEmpty(refreshToken)) {
            refreshToken = "";
        }
        return refreshToken;
    }

    public static String getAccessToken() {
        String accessToken = SharedUtil.getString(ACCESS_TOKEN);
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = "";
        }
        return accessToken;
    }


}
