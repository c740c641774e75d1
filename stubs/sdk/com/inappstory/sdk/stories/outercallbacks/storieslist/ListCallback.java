// Stand-in for the InAppStory SDK (com.inappstory.sdk is not served here): what a stories list
// reports about its feed.
package com.inappstory.sdk.stories.outercallbacks.storieslist;

import com.inappstory.sdk.stories.outercallbacks.common.reader.StoryData;
import java.util.List;

public interface ListCallback {
    void storiesLoaded(int size, String feed, List<StoryData> stories);

    void storiesUpdated(int size, String feed, List<StoryData> stories);

    void loadError(String feed);

    void itemClick(StoryData storyData, int index);
}
