/*
 * Story record, Serializable so StoryViewFragment can pass it in a Bundle.
 */
package com.dordevex.url.tiktok.model

import java.io.Serializable

data class StoriesDataModel(
    val storyUrl: String,
    val userName: String,
    val storyDescription: String
) : Serializable
