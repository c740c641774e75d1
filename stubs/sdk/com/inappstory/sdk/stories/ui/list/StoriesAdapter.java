// Stand-in for the InAppStory SDK (com.inappstory.sdk is not served here): the adapter of a
// stories list. Each story is drawn by the app's cell (the appearance's list item) with its title
// and opened mark; a tap opens the story in the manager's reader and tells the list. A favourites
// cell (the appearance's favourite item), when given, comes last.
package com.inappstory.sdk.stories.ui.list;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.inappstory.sdk.AppearanceManager;
import com.inappstory.sdk.InAppStoryManager;
import com.inappstory.sdk.stories.outercallbacks.common.reader.StoryData;
import com.inappstory.sdk.stories.ui.views.IGetFavoriteListItem;
import com.inappstory.sdk.stories.ui.views.IStoriesListItem;
import java.util.List;

public class StoriesAdapter extends RecyclerView.Adapter<StoryListItem> {

    interface OnStoryClick {
        void onClick(StoryData story, int index);
    }

    private final List<StoryData> stories;
    @Nullable private final AppearanceManager appearanceManager;
    @Nullable private final InAppStoryManager manager;
    private final OnStoryClick onStoryClick;
    @Nullable private final Runnable onFavoriteClick;

    StoriesAdapter(List<StoryData> stories, @Nullable AppearanceManager appearanceManager,
                   @Nullable InAppStoryManager manager, OnStoryClick onStoryClick, @Nullable Runnable onFavoriteClick) {
        this.stories = stories;
        this.appearanceManager = appearanceManager;
        this.manager = manager;
        this.onStoryClick = onStoryClick;
        this.onFavoriteClick = onFavoriteClick;
    }

    @Override
    public int getItemViewType(int position) {
        return position < stories.size() ? 0 : 1;
    }

    @Nullable
    private IStoriesListItem cell() {
        return appearanceManager == null ? null : appearanceManager.getListItemInterface();
    }

    @NonNull
    @Override
    public StoryListItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RelativeLayout layout = new RelativeLayout(parent.getContext());
        int height = appearanceManager == null ? 0 : appearanceManager.getListItemHeight();
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        IStoriesListItem cell = cell();
        IGetFavoriteListItem favoriteCell = appearanceManager == null ? null : appearanceManager.getFavoriteListItemInterface();
        if (viewType == 1 && favoriteCell != null) layout.addView(favoriteCell.getFavoriteItem());
        else if (viewType == 0 && cell != null) layout.addView(cell.getView());
        return new StoryListItem(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull StoryListItem holder, int position) {
        if (position == stories.size()) {
            holder.itemView.setOnClickListener(view -> onFavoriteClick.run());
            return;
        }
        StoryData story = stories.get(position);
        IStoriesListItem cell = cell();
        if (cell != null) {
            cell.setId(holder.itemView, story.getId());
            cell.setTitle(holder.itemView, story.getTitle(), null);
            // Each cell gets a null image path and a fixed dark grey background in this stub,
            // unlike the InAppStory SDK, which passes the cover image path of a story that has
            // one.
            cell.setImage(holder.itemView, null, Color.DKGRAY);
            cell.setOpened(holder.itemView, manager != null && manager.getOpenedIds().contains(story.getId()));
        }
        holder.itemView.setOnClickListener(view -> {
            int index = holder.getBindingAdapterPosition();
            if (manager != null) manager.showReader(view.getContext(), story);
            notifyItemChanged(index);
            onStoryClick.onClick(story, index);
        });
    }

    @Override
    public int getItemCount() {
        return stories.size() + (onFavoriteClick == null ? 0 : 1);
    }
}
