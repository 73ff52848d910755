/*
 * Builds Retrofit clients that parse JSON with Gson, return RxJava2 types, and pass every HTTP
 * exchange through the TelegramLogger's interceptor.
 */
package com.galmevio.shifu.data.utils

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.di.KodeinX
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitUtil {
    fun getBaseJsonRetrofit(url: String): Retrofit {
        // Looked up on each call, so App.onCreate must have set KodeinX.kodein first, or the
        // lateinit access throws.
        val telegramLogger: TelegramLogger = KodeinX.kodein.instance()
        return Retrofit.Builder()
                .baseUrl(url)
                .client(OkHttpClient.Builder().addInterceptor(telegramLogger.loggingInterceptor).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }
}
