/*
 * Mutable settings shared through one Kodein singleton; the delivery limit defaults to 300 and
 * Telegram logging to off.
 */
package com.galmevio.shifu.view.utils.constants

class Constants {
    val settings = Settings()

    class Settings {
        var sendTelegramLog = false
        var deliveryZone = DeliveryZone(300)
    }
}

data class DeliveryZone(val deliveryLimit: Int)
