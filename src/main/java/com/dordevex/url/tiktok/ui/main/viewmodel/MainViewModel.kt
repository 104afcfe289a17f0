/*
 * View model that hands the UI the stories list by asking DataRepository on each call, keeping no
 * copy itself.
 */
package com.dordevex.url.tiktok.ui.main.viewmodel

import androidx.lifecycle.ViewModel

import com.dordevex.url.tiktok.model.StoriesDataModel
import com.dordevex.url.tiktok.repository.DataRepository

class MainViewModel(private val dataRepository: DataRepository) : ViewModel() {

    fun getDataList(): ArrayList<StoriesDataModel> {
        return dataRepository.getStoriesData()
    }
}
