/*
 * Builds the standard sets of item delegates that the recycler adapters in this package are
 * created from. createDelegates gives the full list used by ModulesAdapter and, extended, by
 * DialogDelegates, while createDelikitDelegates gives the smaller array used by HintAdapter. One
 * click callback is handed to every delegate whose constructor takes one, so all clicks from one
 * adapter reach the same handler; display-only delegates get none. Both functions create new
 * delegate instances on each call, so adapters built from separate calls do not share delegate
 * objects.
 */
package ru.belnolor.components.view.adapter

import ru.belnolor.components.view.delegate.ActionButtonWidgetDelegate
import ru.belnolor.components.view.delegate.BadgesBlockViewDelegate
import ru.belnolor.components.view.delegate.BlockDividerViewDelegate
import ru.belnolor.components.view.delegate.CarouselGalleryWidgetViewDelegate
import ru.belnolor.components.view.delegate.DelikitActionBlackViewDelegate
import ru.belnolor.components.view.delegate.DelikitActionBorderlessViewDelegate
import ru.belnolor.components.view.delegate.DelikitActionMintViewDelegate
import ru.belnolor.components.view.delegate.DelikitActionSmokyViewDelegate
import ru.belnolor.components.view.delegate.DelikitActionWhiteViewDelegate
import ru.belnolor.components.view.delegate.ImageBlockViewDelegate
import ru.belnolor.components.view.delegate.InfoTopicViewDelegate
import ru.belnolor.components.view.delegate.ListItemViewDelegate
import ru.belnolor.components.view.delegate.ListItemWidgetDelegate
import ru.belnolor.components.view.delegate.SheetCenteredTitleViewDelegate
import ru.belnolor.components.view.delegate.SwitchItemViewDelegate
import ru.belnolor.components.view.delegate.SwitchItemWidgetDelegate
import ru.belnolor.components.view.delegate.TextViewDelegate
import ru.belnolor.components.view.delegate.ThinDividerViewDelegate
import ru.belnolor.components.view.delegate.TileGalleryWidgetViewDelegate
import ru.belnolor.components.view.delegate.action_button.ActionButtonViewDelegate
import ru.belnolor.components.view.widget.insurance.collapsed.InsuranceCollapsedWidgetDelegate
import ru.belnolor.components.view.widget.insurance.expanded.InsuranceExpandedWidgetDelegate
import ru.belnolor.design_system.components.card.delegate.CardViewDelegate
import ru.belnolor.design_system.components.card_button.delegate.CardButtonViewDelegate
import ru.belnolor.design_system.components.chips_group.delegate.ChipsGroupViewDelegate
import ru.belnolor.design_system.components.details_list_item_double.l.delegate.DetailsListItemDoubleLViewDelegate
import ru.belnolor.design_system.components.details_list_item_double.m.delegate.DetailsListItemDoubleMViewDelegate
import ru.belnolor.design_system.components.details_list_item_double.s.delegate.DetailsListItemDoubleSViewDelegate
import ru.belnolor.design_system.components.details_list_item_triple.delegate.DetailsListItemTripleViewDelegate
import ru.belnolor.design_system.components.divider.delegate.DividerViewDelegate
import ru.belnolor.design_system.components.expandable_list.delegate.ExpandableListListViewDelegate
import ru.belnolor.design_system.components.list_item_big.delegate.ListItemBigViewDelegate
import ru.belnolor.design_system.components.photo_preview_group.delegate.PhotoPreviewGroupViewDelegate
import ru.belnolor.design_system.components.primary_button.delegate.PrimaryButtonViewDelegate
import ru.belnolor.design_system.components.rent_info.delegate.RentInfoViewDelegate
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainViewDelegate
import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.design_system.components.table.delegate.TableViewDelegate
import ru.belnolor.design_system.components.tabs.delegate.TabsViewDelegate
import ru.belnolor.design_system.components.text_area.delegate.TextAreaViewDelegate
import ru.belnolor.design_system.components.title.delegate.TitleViewDelegate
import ru.belnolor.design_system.compose.list_item.ListItemComposeViewDelegate
import ru.belnolor.design_system.compose.list_item.ListItemGroupComposeViewDelegate
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * Returns a List because callers concatenate it with other delegate lists before spreading it into
 * an adapter. The DividerViewDelegate here is the design-system one imported above. clickAction
 * goes to each interactive delegate: list items, buttons, cards, tabs, switches, chips, text
 * areas, photo previews, rent info, expandable lists and the compose list items.
 */
fun createDelegates(clickAction: (ClickData) -> Unit): List<AdapterDelegate> = listOf(
    SpaceViewDelegate(),
    ListItemViewDelegate(clickAction),
    ThinDividerViewDelegate(),
    BlockDividerViewDelegate(),
    ActionButtonViewDelegate(clickAction),
    BadgesBlockViewDelegate(),
    ListItemWidgetDelegate(clickAction),
    TileGalleryWidgetViewDelegate(),
    CarouselGalleryWidgetViewDelegate(),
    TextViewDelegate(),
    ActionButtonWidgetDelegate(clickAction),
    ImageBlockViewDelegate(),
    InsuranceCollapsedWidgetDelegate(clickAction),
    InsuranceExpandedWidgetDelegate(),
    SwitchItemViewDelegate(clickAction),
    SwitchItemWidgetDelegate(clickAction),
    InfoTopicViewDelegate(),
    ListItemBigViewDelegate(clickAction),
    DividerViewDelegate(),
    CardButtonViewDelegate(clickAction),
    PrimaryButtonViewDelegate(clickAction),
    SecondaryButtonMainViewDelegate(clickAction),
    DetailsListItemDoubleSViewDelegate(),
    DetailsListItemDoubleMViewDelegate(),
    DetailsListItemDoubleLViewDelegate(),
    DetailsListItemTripleViewDelegate(),
    CardViewDelegate(clickAction),
    CardViewDelegate(clickAction),
    TabsViewDelegate(clickAction),
    TitleViewDelegate(),
    TextAreaViewDelegate(clickAction),
    ChipsGroupViewDelegate(clickAction),
    PhotoPreviewGroupViewDelegate(clickAction),
    TableViewDelegate(),
    RentInfoViewDelegate(clickAction),
    ExpandableListListViewDelegate(clickAction),
    ListItemGroupComposeViewDelegate(clickAction),
    ListItemComposeViewDelegate(clickAction),
)

/**
 * Returns an Array so HintAdapter can spread it straight into the vararg adapter constructor. The
 * divider is written with its full package name because the name DividerViewDelegate is already
 * imported from the design-system package for createDelegates, and this set uses the components
 * one instead. Only the five Delikit action delegates (smoky, mint, black, white, borderless) get
 * onDelikitClickAction; the space, divider, centered title and info topic items take no click
 * callback here.
 */
fun createDelikitDelegates(onDelikitClickAction: (ClickData) -> Unit): Array<AdapterDelegate> = arrayOf(
    SpaceViewDelegate(),
    ru.belnolor.components.view.delegate.DividerViewDelegate(),
    SheetCenteredTitleViewDelegate(),
    InfoTopicViewDelegate(),
    DelikitActionSmokyViewDelegate(onDelikitClickAction),
    DelikitActionMintViewDelegate(onDelikitClickAction),
    DelikitActionBlackViewDelegate(onDelikitClickAction),
    DelikitActionWhiteViewDelegate(onDelikitClickAction),
    DelikitActionBorderlessViewDelegate(onDelikitClickAction),
)
