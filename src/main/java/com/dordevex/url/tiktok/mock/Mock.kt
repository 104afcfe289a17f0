/*
 * Parses the raw JSON resource mock_data with Gson into a list of stories.
 */
package com.dordevex.url.tiktok.mock

import android.content.Context

import com.dordevex.url.tiktok.R
import com.dordevex.url.tiktok.model.StoriesDataModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class Mock(private val context: Context) {

    fun loadMockData(): ArrayList<StoriesDataModel> {
        val json = context.resources.openRawResource(R.raw.mock_data).bufferedReader().use { it.readText() }
        // TypeToken keeps the element type that erasure would otherwise drop.
        return Gson().fromJson(json, object : TypeToken<ArrayList<StoriesDataModel>>() {}.type)
    }
}
