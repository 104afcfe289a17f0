/*
 * Shows one story: newInstance stores it in the arguments, onViewCreated reads it back to fill the
 * handle and description and point the VideoView at its URL, and playback starts on resume and
 * pauses on pause, looping once prepared.
 */
package com.dordevex.url.tiktok.ui.story

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.VideoView

import androidx.fragment.app.Fragment

import com.dordevex.url.tiktok.R
import com.dordevex.url.tiktok.model.StoriesDataModel

class StoryViewFragment : Fragment(R.layout.fragment_story_view) {

    private lateinit var videoView: VideoView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was built without newInstance, since arguments
        // would then be missing.
        val story = requireArguments().getSerializable(KEY_STORY) as StoriesDataModel
        view.findViewById<TextView>(R.id.text_view_account_handle).text = story.userName
        view.findViewById<TextView>(R.id.text_view_video_description).text = story.storyDescription
        videoView = view.findViewById(R.id.player_view_story)
        videoView.setVideoPath(story.storyUrl)
        videoView.setOnPreparedListener { it.isLooping = true }
    }

    override fun onResume() {
        super.onResume()
        // videoView is set in onViewCreated, which runs before onResume, so it is initialized
        // here.
        videoView.start()
    }

    override fun onPause() {
        videoView.pause()
        super.onPause()
    }

    companion object {
        private const val KEY_STORY = "story"

        fun newInstance(storiesDataModel: StoriesDataModel): StoryViewFragment {
            return StoryViewFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_STORY, storiesDataModel) }
            }
        }
    }
}
