/*
 * Gson status reply; each transaction carries its StatusId string.
 */
package com.galmevio.shifu.epayments.vivawallet.entities

import com.google.gson.annotations.SerializedName

data class StatusResponse(@SerializedName("Transactions") val transactions: List<Transaction>) {
    data class Transaction(@SerializedName("StatusId") val statusId: String)
}
