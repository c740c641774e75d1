// Stand-in for the InAppStory SDK (com.inappstory.sdk is not served here): the app's own cell
// that leads from a stories list to the favourite stories.
package com.inappstory.sdk.stories.ui.views;

import android.view.View;
import java.util.List;

public interface IGetFavoriteListItem {
    View getFavoriteItem();

    void bindFavoriteItem(View favCell, List<Integer> backgroundColors, int count);

    void setImages(View favCell, List<String> favoriteImages, List<Integer> backgroundColors, int count);
}
