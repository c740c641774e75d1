package ru.belnolor.profile_rating.ui.common.delegate

import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

/**
 * Адаптер для отображения виджета информации рейтинга
 */
internal class RatingWidgetInfoGroupAdapter(
    private val clickAction: (Any?) -> Unit,
) : RecyclerAdapterDelegated(
    RatingWidgetInfoViewDelegate(clickAction),
)
