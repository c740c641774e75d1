// Stand-in for the InAppStory SDK (com.inappstory.sdk is not served here): the adapter of a
// stories list. The content service can't be reached, so it holds no stories.
package com.inappstory.sdk.stories.ui.list;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StoriesAdapter extends RecyclerView.Adapter<StoryListItem> {
    @NonNull
    @Override
    public StoryListItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoryListItem(new RelativeLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull StoryListItem holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
