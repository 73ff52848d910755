/*
 * Gson fills this pair of strings from the JSON keys "link" and "name".
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import com.google.gson.annotations.SerializedName

data class SocialLink
(
        @SerializedName("link") val link:String,
        @SerializedName("name") val name:String)
