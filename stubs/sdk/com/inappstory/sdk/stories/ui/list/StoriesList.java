// Stand-in for the InAppStory SDK (com.inappstory.sdk is not served here): the list of a story
// feed. Its stories come from the content service the manager stands in for: a load shows the
// stories of the list's feed in the app's own cells and reports them; a tapped story is opened.
package com.inappstory.sdk.stories.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.inappstory.sdk.AppearanceManager;
import com.inappstory.sdk.stories.outercallbacks.storieslist.ListCallback;
import com.inappstory.sdk.InAppStoryManager;
import com.inappstory.sdk.stories.outercallbacks.common.reader.StoryData;
import java.util.ArrayList;
import java.util.List;

public class StoriesList extends RecyclerView {

    public interface OnFavoriteItemClick {
        void onClick();
    }

    private String feed = "default";
    private AppearanceManager appearanceManager;
    private ListCallback callback;
    private OnFavoriteItemClick favoriteItemClick;

    public StoriesList(@NonNull Context context) {
        super(context);
    }

    public StoriesList(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public String getFeed() {
        return feed;
    }

    public void setFeed(String feed) {
        this.feed = feed;
    }

    public void setAppearanceManager(@Nullable AppearanceManager appearanceManager) {
        this.appearanceManager = appearanceManager;
    }

    public void setOnFavoriteItemClick(OnFavoriteItemClick favoriteItemClick) {
        this.favoriteItemClick = favoriteItemClick;
    }

    public void setCallback(ListCallback callback) {
        this.callback = callback;
    }

    public void loadStories() {
        InAppStoryManager manager = InAppStoryManager.getInstance();
        List<StoryData> stories = new ArrayList<>();
        if (manager != null) {
            for (StoryData story : manager.getStories()) {
                if (feed.equals(story.getFeed())) stories.add(story);
            }
        }
        setAdapter(new StoriesAdapter(stories, appearanceManager, manager, (story, index) -> {
            if (callback != null) callback.itemClick(story, index);
        }));
        if (callback != null) {
            callback.storiesLoaded(stories.size(), feed, stories);
        }
    }
}
