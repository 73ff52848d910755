/*
 * Forwards each line written by OkHttp's HttpLoggingInterceptor to TelegramLogger.log.
 */
package com.galmevio.shifu.data.utils

import okhttp3.logging.HttpLoggingInterceptor

class TelegramLoggingInterceptorLogger(private val telegramLogger: TelegramLogger) : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        telegramLogger.log(message)
    }
}
