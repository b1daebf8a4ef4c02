/*
 * Holds a versioned list of EntranceCard items, read by Gson from the "version" and "data" keys.
 */
package com.valvaza.news.mvvm.common.data.model

import com.google.gson.annotations.SerializedName

data class EntranceRsp(
    @SerializedName("version")
    var version: Int,
    @SerializedName("data")
    var data: MutableList<EntranceCard>
)
