/*
 * Gson reply model; the OrderCode is kept as a Long.
 */
package com.galmevio.shifu.epayments.vivawallet.entities

import com.google.gson.annotations.SerializedName

data class OrderResponse(@SerializedName("OrderCode") val orderCode: Long)
