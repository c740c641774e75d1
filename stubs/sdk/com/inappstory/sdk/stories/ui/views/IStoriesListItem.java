// Stand-in for the InAppStory SDK (com.inappstory.sdk is not served here): the app's own cell of a
// stories list, filled by the list for each story.
package com.inappstory.sdk.stories.ui.views;

import android.view.View;

public interface IStoriesListItem {
    View getView();

    View getVideoView();

    void setId(View itemView, int id);

    void setImage(View itemView, String path, int backgroundColor);

    void setVideo(View itemView, String path);

    void setHasAudio(View itemView, boolean hasAudio);

    void setTitle(View itemView, String title, Integer titleColor);

    void setOpened(View itemView, boolean isOpened);
}
