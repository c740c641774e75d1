// Stand-in for the InAppStory SDK (com.inappstory.sdk is not served here): the list of a story
// feed. Its stories come from the InAppStory content service, which can't be reached, so a load
// reports the feed as loaded with no stories, as the SDK does for an empty feed.
package com.inappstory.sdk.stories.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.inappstory.sdk.AppearanceManager;
import com.inappstory.sdk.stories.outercallbacks.storieslist.ListCallback;
import java.util.Collections;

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
        setAdapter(new StoriesAdapter());
        if (callback != null) {
            callback.storiesLoaded(0, feed, Collections.emptyList());
        }
    }
}
