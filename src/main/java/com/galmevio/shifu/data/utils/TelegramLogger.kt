/*
 * Forwards log text to two Telegram chats by pushing it onto RxJava subjects that TelegramSender
 * subscribes in init, one subject per chat. log forwards only while the sendTelegramLog setting is
 * on, and forceLog always forwards. Both feed the main subject, and also the instance subject when
 * this install's instance id matches the stored log-from instance id. loggingInterceptor hands
 * OkHttp body logs to TelegramLoggingInterceptorLogger, which is given this logger.
 */
package com.galmevio.shifu.data.utils

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class TelegramLogger {
    private val pref : IPreferencesManager = KodeinX.kodein.instance()
    internal val constants : Constants = KodeinX.kodein.instance()
    private var logIdentifier:String? = null
    private var logFromInstance:Boolean? = null

    internal var messageSubject : PublishSubject<String>? = null

    val loggingInterceptor: HttpLoggingInterceptor

    private val telegramChatId = "YOUR_TELEGRAM_CHAT_ID"
    private val telegramToken = "YOUR_TELEGRAM_BOT_TOKEN"
    private val telegramChatIdForInstance = "YOUR_TELEGRAM_INSTANCE_CHAT_ID"

    private var telegramSubject = PublishSubject.create<String>()
    private var instanceLogger = PublishSubject.create<String>()

    init {
        loggingInterceptor = HttpLoggingInterceptor(TelegramLoggingInterceptorLogger(this))
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY


        val debugInterceptor = HttpLoggingInterceptor()
        debugInterceptor.level = HttpLoggingInterceptor.Level.BODY

        // The Telegram requests themselves use a default HttpLoggingInterceptor, not
        // loggingInterceptor, with 60-second timeouts.
        val client = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(debugInterceptor)
                .build()

        val telegramSender = TelegramSender(client)
        // Both subjects share one client and token and differ only in their chat id.
        telegramSender.invoke(telegramSubject,telegramToken,telegramChatId)
        telegramSender.invoke(instanceLogger,telegramToken,telegramChatIdForInstance)
    }

    fun forceLog(message: String) {
        sendMessageToTelegram(message)
    }

    fun log(message: String) {
        if (constants.settings.sendTelegramLog) {
            sendMessageToTelegram(message)
        }
    }



    private fun sendMessageToTelegram(message: String) {
        sendMessageToTelegram(telegramSubject,message)

        // This is worked out on the first message and cached, so later changes to either
        // preference are not seen.
        if (logFromInstance == null) {
            logFromInstance = pref.getInstanceId() == pref.getTelegramLogFromInstance()
        }
        if (logFromInstance == true) {
            sendMessageToTelegram(instanceLogger,message)
        }
    }

    private fun sendMessageToTelegram(subject: PublishSubject<String>,message: String) {
        var new = message
        // The header captures the user number and instance id as read on the first send and is
        // never rebuilt.
        if (logIdentifier == null) {
            logIdentifier = "Android 1.7 ${pref.getUserNumber()}\ncom.example.shop\n${pref.getInstanceId()}\n\n"
        }

        // A message that already starts with the header is not prefixed twice.
        if (!message.startsWith(logIdentifier!!)) {
            new = logIdentifier + message
        }

        // Send in chunks of at most 4000 characters, each starting with the identifier
        while (new.length > logIdentifier!!.length) {
            // Each pass sends up to 4000 characters and puts the header on the rest. With a
            // 50-character header, a 5000-character message becomes 5050: 4000 are sent, the
            // remaining 1050 plus the header make 1100, which are sent, and the loop stops once
            // only the header is left. An empty message sends nothing.
            val maxIndex = if (new.length <= 4000) new.length else 4000
            subject.onNext(new.substring(0,maxIndex))

            new = logIdentifier + new.substring(maxIndex,new.length)
        }
    }

}
