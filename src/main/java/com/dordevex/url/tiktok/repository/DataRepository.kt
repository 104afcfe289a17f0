/*
 * Supplies story data by passing each request to the injected Mock and returning the list it
 * loads, with no caching.
 */
package com.dordevex.url.tiktok.repository

import com.dordevex.url.tiktok.mock.Mock
import com.dordevex.url.tiktok.model.StoriesDataModel

import javax.inject.Inject

class DataRepository @Inject constructor(private val mock: Mock) {

    fun getStoriesData(): ArrayList<StoriesDataModel> {
        return mock.loadMockData()
    }
}
