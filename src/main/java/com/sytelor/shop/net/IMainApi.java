/*
 * Retrofit declaration of the main screen's three endpoints. Each method turns the given map into
 * query parameters through @QueryMap and emits the reply as a BaseResponse wrapping the payload
 * type. The paths come from AppConstants.
 */
package com.sytelor.shop.net;

import com.sytelor.shop.bean.LoginBean;
import com.sytelor.shop.constants.AppConstants;
import com.solberex.xwclibrary.bean.BaseResponse;
import com.solberex.xwclibrary.bean.VersionBean;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IMainApi {


    @GET(AppConstants.VERSION_REFRESH)
    Observable<BaseResponse<VersionBean>> refreshVersion(@QueryMap HashMap<String, Object> param);

    @POST(AppConstants.TRY_LOGIN)
    Observable<BaseResponse<LoginBean>> tryLogin(@QueryMap HashMap<String, Object> param);

    @GET(AppConstants.SEARCH_ORDER_STATUS)
    Observable<BaseResponse<Integer>> searchOrderStatus(@QueryMap HashMap<String, Object> param);
}
