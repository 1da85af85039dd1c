/*
 * Shared string and flag constants: endpoint paths, preference key names, third-party app ids and
 * page addresses.
 */
package com.sytelor.shop.constants;


public class AppConstants {



    /**
     * Endpoint paths here are relative and serve as Retrofit annotation values in IMainApi, so
     * they must stay compile-time constants.
     */
    public static final String TRY_LOGIN = "xinan/app/xinan/registerByKey";

    public static final String BASE_URL = "https://www.shop.example/api/v2/";


    public static final String VERSION_REFRESH = "basic/version/findDetail";

    public static final String REFRESH_TOKEN = "auth/token/refresh";

    public static final String SEARCH_ORDER_STATUS = "payment/payment/order-state";

    public static final String PERSONAL_INFORMATION = "https://shop.example/procotol/yinsizhengce.html";

    public static final String USER_AGREEMENT = "https://shop.example/procotol/yonghuxieyi.html";
    
    /**
     * Preference key names; each is a distinct string, so stored values do not collide.
     */
    public static final String FIRST_IN = "first_in";

    public static final String FIRST_START = "first_start";

    public static final boolean isDebug = true;




    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String APPLETS_APP_ID = "YOUR_APPLETS_APP_ID";

    public static final String SHOP_URL = "https://www.shop.example/index.html?shareType=1&from=shop&useNewPay=true";
}
