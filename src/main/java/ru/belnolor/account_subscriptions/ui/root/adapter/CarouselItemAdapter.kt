package ru.belnolor.account_subscriptions.ui.root.adapter

import ru.belnolor.account_subscriptions.ui.root.adapter.delegates.benefit.CarouselBenefitViewDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

/**
 * The benefits listed in one carousel card.
 */
internal class CarouselItemAdapter : RecyclerAdapterDelegated(CarouselBenefitViewDelegate())
