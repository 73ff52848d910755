/*
 * Posts each string emitted by a PublishSubject as a Telegram bot message, sending a chat_id and
 * text form on the io scheduler.
 */
package com.galmevio.shifu.data.utils

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

class TelegramSender(private val client: OkHttpClient) {

    fun invoke(subject: PublishSubject<String>, token: String, chatId: String) {
        // Only strings emitted after this subscription are sent, since PublishSubject does not
        // replay. The telegram.url system property replaces the default Telegram host, which
        // AppTest uses to redirect posts to its MockWebServer.
        subject.observeOn(Schedulers.io()).subscribe { text ->
            val url = System.getProperty("telegram.url", "https://api.telegram.org") + "/bot$token/sendMessage"
            val body = FormBody.Builder().add("chat_id", chatId).add("text", text).build()
            try {
                // The response is closed without being read; catching IOException keeps the
                // subscription receiving later strings.
                client.newCall(Request.Builder().url(url).post(body).build()).execute().close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
