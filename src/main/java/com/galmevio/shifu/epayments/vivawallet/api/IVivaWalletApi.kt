/*
 * Wraps the payment service's HTTP endpoints as a Retrofit interface whose calls return RxJava
 * Singles, plus helpers for building requests and checkout links. Callers first build a Basic
 * authorization value from merchant credentials, then pass it to both createOrder and checkStatus.
 * The order code in the order response is what the checkout URL helpers and the status query take.
 */
package com.galmevio.shifu.epayments.vivawallet.api

import android.util.Base64

import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.epayments.vivawallet.entities.OrderRequest
import com.galmevio.shifu.epayments.vivawallet.entities.OrderResponse
import com.galmevio.shifu.epayments.vivawallet.entities.StatusResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface IVivaWalletApi {

    companion object {
        private const val URL = "https://www.vivapayments.com/"
        /**
         * Checkout redirects can be recognised by comparing them with this prefix.
         */
        const val RESULT_URL = URL + "web/checkout/result?"
        fun createApi(): IVivaWalletApi {
            return RetrofitUtil.getBaseJsonRetrofit(URL)
                    .create(IVivaWalletApi::class.java)
        }

        fun createCheckoutUrl(orderCode: Long): String {
            return "https://www.vivapayments.com/web/checkout?ref=$orderCode"
        }

        fun createCheckout2Url(orderCode: Long): String {
            return "https://www.vivapayments.com/web2?ref=$orderCode"
        }

        fun createAuthorizationHeader(merchantId: String, secretKey: String): String {
            val credentials = "$merchantId:$secretKey"
            // Base64.DEFAULT adds line breaks, so newlines are removed to keep the header on one
            // line. For example, "m:k" encodes to "bTpr", giving "Basic bTpr".
            val basic = Base64.encodeToString(credentials.toByteArray(), Base64.DEFAULT).replace("\n", "")
            return "Basic $basic"
        }
    }

    /**
     * The authorization argument is expected to be a value built by createAuthorizationHeader.
     */
    @POST("api/orders")
    fun createOrder(
            @Header("Authorization") authorization: String,
            @Body orderRequest: OrderRequest
    ): Single<OrderResponse>

    @GET("api/transactions/?")
    fun checkStatus(
            @Header("Authorization") authorization: String,
            @Query("ordercode") orderCode: Long
    ): Single<StatusResponse>
}
