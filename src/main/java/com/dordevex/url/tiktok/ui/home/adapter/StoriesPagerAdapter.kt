/*
 * Feeds a ViewPager2 with StoryViewFragment pages that loop endlessly over dataList. getItemCount
 * reports a huge count, and createFragment folds each position back onto the list.
 */
package com.dordevex.url.tiktok.ui.home.adapter

import android.util.Log

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dordevex.url.tiktok.model.StoriesDataModel
import com.dordevex.url.tiktok.ui.story.StoryViewFragment

class StoriesPagerAdapter(
    fragment: Fragment,
    val dataList: List<StoriesDataModel> = arrayListOf()
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        // Returning zero for an empty list means createFragment never runs, because the modulo by
        // a size of zero would throw.
        return if (dataList.isEmpty()) 0 else Int.MAX_VALUE
    }

    override fun createFragment(position: Int): Fragment {
        Log.e("TAG", "createFragment: $position", )
        // For example, with 3 stories, position 7 maps to 7 % 3 = 1, which is the second story.
        val realPos = position % dataList.size
        return StoryViewFragment.newInstance(dataList[realPos])
    }

}
