// Stand-in for the InAppStory SDK (com.inappstory.sdk is not served here): a story as the SDK
// reports it to callbacks, with the text its reader shows.
package com.inappstory.sdk.stories.outercallbacks.common.reader

class StoryData(val id: Int, val title: String?, val feed: String?, val text: String? = null)
