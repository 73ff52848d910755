/*
 * Reads the install id, user number and Telegram log target; PreferencesManager implements it.
 */
package com.galmevio.shifu.data.preference

interface IPreferencesManager {
    fun getInstanceId(): String
    fun getUserNumber(): String?
    fun getTelegramLogFromInstance(): String?
}
