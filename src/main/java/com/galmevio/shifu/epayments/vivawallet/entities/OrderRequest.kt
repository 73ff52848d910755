/*
 * Gson request body; amount is serialized under the JSON key Amount.
 */
package com.galmevio.shifu.epayments.vivawallet.entities

import com.google.gson.annotations.SerializedName

data class OrderRequest(@SerializedName("Amount") val amount: Long)
