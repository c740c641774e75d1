// Stand-in for the InAppStory SDK (com.inappstory.sdk is not served here): the holder of one
// story cell of a stories list.
package com.inappstory.sdk.stories.ui.list;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StoryListItem extends RecyclerView.ViewHolder {
    public StoryListItem(@NonNull View itemView) {
        super(itemView);
    }
}
