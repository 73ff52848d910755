/*
 * Backs IPreferencesManager with the private SharedPreferences file named "preferences".
 */
package com.galmevio.shifu.data.preference

import android.content.Context
import java.util.UUID

class PreferencesManager(context: Context) : IPreferencesManager {
    private val preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    /**
     * The first call generates a random UUID and saves it with the asynchronous apply(); later
     * calls return the saved value, so the id stays stable across launches.
     */
    override fun getInstanceId() = preferences.getString("instanceId", null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString("instanceId", it).apply() }

    /**
     * Gives an empty string rather than null when no number is stored.
     */
    override fun getUserNumber() = preferences.getString("userNumber", "")

    override fun getTelegramLogFromInstance() = preferences.getString("telegramLogFromInstance", null)
}
