package ru.belnolor.challenge_shaker.ui.prizes

import ru.belnolor.challenge_shaker.ui.prizes.delegats.ShakerPrizeItemDelegate
import ru.belnolor.challenge_shaker.ui.prizes.delegats.ShakerPrizeSubtitleDelegate
import ru.belnolor.challenge_shaker.ui.prizes.delegats.ShakerPrizesPlaceholderViewDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

/**
 * The prizes list: the subtitle row, then the prizes (a click on an active one goes to
 * [onPrizeClick]) or the placeholder.
 */
internal class ShakerPrizesAdapter(onPrizeClick: (ClickData) -> Unit) : RecyclerAdapterDelegated(
    ShakerPrizeSubtitleDelegate(),
    ShakerPrizeItemDelegate(onPrizeClick),
    ShakerPrizesPlaceholderViewDelegate(),
)
