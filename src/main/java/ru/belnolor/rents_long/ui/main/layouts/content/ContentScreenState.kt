/*
 * Lays out the long-term rental main screen as a bottom sheet over a tall expanded header, plus a
 * compact header that slides in from the top as the sheet is dragged up. ContentScreenState
 * measures both headers and derives the sheet's peek height from the expanded header's measured
 * height. It turns the sheet's expand progress into two vertical offsets, one per header. The
 * sheet holds car filters, a car list in its data, error or loading form, FAQ entries and buttons.
 * Every tap is sent upward as a UiAction through the single onAction callback.
 */
package ru.belnolor.rents_long.ui.main.layouts.content

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import ru.belnolor.components.compose.ShineLoaderViewCompose
import ru.belnolor.components.compose.StubBox
import ru.belnolor.design_system.R as DesignR
import ru.belnolor.design_system.compose.buttons.ButtonComposeUiData
import ru.belnolor.design_system.compose.buttons.PrimaryButtonIconCompose
import ru.belnolor.design_system.compose.buttons.SecondaryButtonIconCompose
import ru.belnolor.design_system.compose.buttons.applyDefaultButtonModifier
import ru.belnolor.design_system.compose.buttons.buttonCompose
import ru.belnolor.design_system.compose.buttons.secondary.SecondaryButtonComposeUiData
import ru.belnolor.design_system.compose.chip.ChipComposeSize
import ru.belnolor.design_system.compose.chip.ChipComposeStyle
import ru.belnolor.design_system.compose.chip.ChipComposeUiData
import ru.belnolor.design_system.compose.chip.ChipConfigurationData
import ru.belnolor.design_system.compose.chip.group.scrollable.ChipScrollableGroup
import ru.belnolor.design_system.compose.common.ComponentState
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.common.shadow.ShadowComposeUiData
import ru.belnolor.design_system.compose.icon.IconState
import ru.belnolor.design_system.compose.image.ComponentIconCompose
import ru.belnolor.design_system.compose.list_expandable.ExpandableList
import ru.belnolor.design_system.compose.list_expandable.ExpandableListUiData
import ru.belnolor.design_system.compose.list_expandable.expandableListDecoration
import ru.belnolor.design_system.compose.list_item.ListItemBlock
import ru.belnolor.design_system.compose.list_item.ListItemComposeStyle
import ru.belnolor.design_system.compose.list_item.ListItemComposeUiData
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.compose.theme.Shape
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.compose.mappers.toComposable
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.presentation.main.RentsLongMainScreenUiAction
import ru.belnolor.rents_long.presentation.main.data.CarFilterUiData
import ru.belnolor.rents_long.presentation.main.data.CarsListUiData
import ru.belnolor.rents_long.presentation.main.data.FeatureUiData
import ru.belnolor.rents_long.presentation.main.data.HeaderUiData
import ru.belnolor.rents_long.presentation.main.data.RegionUiData
import ru.belnolor.rents_long.presentation.main.data.RentsLongMainScreenUiData
import ru.belnolor.rents_long.presentation.main.data.SheetContentUiData
import ru.belnolor.rents_long.ui.car.CarItem
import ru.belnolor.rents_long.ui.theme.ModuleTheme

/**
 * Hosts the scaffold and both headers, and keeps the header offsets in step with the sheet. Header
 * heights start from fixed dp guesses converted to pixels. onGloballyPositioned then overwrites
 * them with measured sizes, which changes the peek height and the offsets. Example, density 2: the
 * expanded header starts at 956px and the collapsed one at 512px, so the collapsed header first
 * sits fully hidden at -512px.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ContentScreenState(
    content: RentsLongMainScreenUiData.Content,
    modifier: Modifier = Modifier,
    onAction: (UiAction) -> Unit,
) {
    // Converts dp values to pixels and back; the pixel heights below come from layout callbacks.
    val density = LocalDensity.current
    val screenHeightDp = LocalConfiguration.current.screenHeightDp.dp

    // This inset is added back into the peek height because the expanded header's measured height
    // excludes its status bar padding.
    val statusBarInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val maxCollapsedHeaderHeight = 478.dp
    val defaultPeekHeight = 256.dp
    val sheetVisibleExtraHeight = 40.dp

    // These remembers have no key, so they keep the pixel values from the first density even if
    // the density changes later. They serve only as starting values until the first measurement
    // arrives.
    val initialExpandedHeaderHeight = remember { with(density) { maxCollapsedHeaderHeight.roundToPx() } }
    val initialCollapsedHeaderHeight = remember { with(density) { defaultPeekHeight.roundToPx() } }

    // Both heights are in pixels and hold the latest values from onGloballyPositioned. Any change
    // recomputes sheetPeekHeight and restarts the offset effect.
    var expandedHeaderHeight by remember { mutableIntStateOf(initialExpandedHeaderHeight) }
    var collapsedHeaderHeight by remember { mutableIntStateOf(initialCollapsedHeaderHeight) }

    // The sheet peeks out right below the expanded header
    val sheetPeekHeight = remember(screenHeightDp, statusBarInset, expandedHeaderHeight) {
        // Example: screenHeightDp 800dp, measured header 478dp, inset 24dp gives 800 - 478 + 40 +
        // 24 = 386dp. The sheet's top therefore rises 40dp above where the header ends,
        // overlapping the header's bottom padding.
        screenHeightDp - with(density) { expandedHeaderHeight.toDp() } + sheetVisibleExtraHeight + statusBarInset
    }

    // The sheet starts collapsed, so the expanded header is fully shown and the collapsed header
    // fully hidden.
    val sheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState)

    var expandedHeaderOffset by remember { mutableFloatStateOf(0f) }
    // The collapsed header starts a full height above its resting place. It stays hidden until the
    // effect first runs.
    var collapsedHeaderOffset by remember { mutableFloatStateOf(-collapsedHeaderHeight.toFloat()) }

    // Slides the expanded header out and the collapsed header in as the sheet expands
    LaunchedEffect(sheetState.expandProgress(), expandedHeaderHeight, collapsedHeaderHeight) {
        // Progress runs from 0 at Collapsed to 1 at Expanded. Reading it here, and as a key,
        // relaunches the effect each time the sheet moves.
        val progress = sheetState.expandProgress()
        // Example: height 1000px at progress 0.3 gives -300px, which moves the header up by 300px.
        // The clamp keeps it within one full height above its place and never below it.
        expandedHeaderOffset = (-expandedHeaderHeight * progress)
            .coerceIn(-expandedHeaderHeight.toFloat(), 0f)
        // Example: height 200px at progress 0.3 gives 200 × (0.3 - 1) = -140px, so 60px of it
        // shows. At progress 1 it reaches 0, fully in place.
        collapsedHeaderOffset = (collapsedHeaderHeight * (progress - 1))
            .coerceIn(-collapsedHeaderHeight.toFloat(), 0f)
    }

    // The sheet's peek height follows the measured expanded header. The content padding the
    // scaffold supplies is ignored, so the header box fills the whole area behind the sheet.
    BottomSheetScaffold(
        sheetContent = {
            ContentSheetLayout(
                data = content.sheetContentUiData,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .navigationBarsPadding(),
                onAction = onAction,
            )
        },
        modifier = modifier,
        scaffoldState = scaffoldState,
        sheetShape = AppTheme.shapes.sheet,
        sheetPeekHeight = sheetPeekHeight,
    ) { _ ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ModuleTheme.color.background),
        ) {
            // The offset is read in a lambda at layout time, so moving the header does not
            // recompose it. The measured size excludes the status bar padding applied earlier in
            // the chain.
            HeaderExpaned(
                data = content.headerUiData,
                modifier = Modifier
                    .statusBarsPadding()
                    .offset { IntOffset(0, expandedHeaderOffset.roundToInt()) }
                    .onGloballyPositioned {
                        // Writing the measured height back to state feeds sheetPeekHeight and the
                        // offset effect.
                        expandedHeaderHeight = it.size.height
                    },
                onAction = onAction,
            )
        }
    }

    // This sits outside the scaffold and moves only through its offset. Its background comes after
    // the offset in the chain, so the surface color slides together with the header.
    HeaderCollapsed(
        data = content.headerUiData,
        modifier = Modifier
            .offset { IntOffset(0, collapsedHeaderOffset.roundToInt()) }
            .background(AppTheme.colors.surface)
            .onGloballyPositioned {
                // The measured size includes the status bar padding applied inside
                // HeaderCollapsed, so hiding it by its full height also clears the status bar
                // area.
                collapsedHeaderHeight = it.size.height
            },
        onAction = onAction,
    )
}

/**
 * Expanded header contents: a title row with a close button, region chips and the calendar item in
 * their checked look, then the feature list. The features' 75dp bottom padding leaves room for the
 * sheet's top edge to overlap.
 */
@Composable
private fun HeaderExpaned(
    data: HeaderUiData,
    modifier: Modifier = Modifier,
    onAction: (UiAction) -> Unit,
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
        ) {
            Text(
                text = stringResource(R.string.q),
                modifier = Modifier.weight(1f),
                color = ModuleTheme.color.textPrimary,
                style = ModuleTheme.typography.headline,
            )
            // Close is sent to the caller; this composable keeps no state of its own.
            PrimaryButtonIconCompose(
                IconState.Close,
                onClick = { onAction(RentsLongMainScreenUiAction.Close) },
            )
        }
        // True selects the expanded chip style.
        HeaderRegions(data.regions, true, onAction)
        // True gives the calendar item its checked colors in this header.
        ButtonCalendar(true) { action -> onAction(action) }
        FeaturesBlock(
            features = data.features,
            modifier = Modifier.padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 75.dp),
        )
    }
}

/**
 * Compact header shown as the sheet expands. The title is cut to one line with an ellipsis to fit
 * the fixed 72dp row. The region chips and calendar item use their unchecked looks.
 */
@Composable
private fun HeaderCollapsed(
    data: HeaderUiData,
    modifier: Modifier = Modifier,
    onAction: (UiAction) -> Unit,
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .statusBarsPadding()
                .height(72.dp)
                .padding(start = 20.dp, top = 20.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This uses AppTheme colors and typography, unlike the expanded header, which uses
            // ModuleTheme.
            Text(
                text = stringResource(R.string.q),
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.headline,
            )
            SecondaryButtonIconCompose(
                IconState.Close,
                onClick = { onAction(RentsLongMainScreenUiAction.Close) },
            )
        }
        HeaderRegions(data.regions, false, onAction)
        ButtonCalendar(false) { action -> onAction(action) }
    }
}

/**
 * Turns regions into chips whose state mirrors region.isSelected. A tap sends RegionSelected with
 * that region's id. The chip list is rebuilt only when the regions or the expanded flag change.
 */
@Composable
private fun HeaderRegions(
    regions: List<RegionUiData>,
    isExpanded: Boolean,
    onAction: (UiAction) -> Unit,
) {
    // Read outside remember because getRegionChipStyle is composable, and remember's calculation
    // cannot call composables.
    val chipStyle = getRegionChipStyle(isExpanded)
    val chips = remember(regions, isExpanded) {
        regions.map { region ->
            ChipComposeUiData(
                configurationData = ChipConfigurationData.Text(region.title),
                size = ChipComposeSize.Medium,
                style = chipStyle,
                componentState = if (region.isSelected) ComponentState.Checked else ComponentState.Normal,
                uiAction = RentsLongMainScreenUiAction.RegionSelected(region.id),
            )
        }
    }

    // Chips snap to the center when scrolled. A tap hands back the chip's own uiAction.
    ChipScrollableGroup(
        chips,
        values = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
        snapToCenter = true,
        onItemClick = onAction,
    )
}

/**
 * A single list item that opens the calendar. The isChecked flag only picks its color style.
 */
@Composable
private fun ButtonCalendar(isChecked: Boolean, onAction: (UiAction) -> Unit) {
    // stringResource is composable, so the text is read before the remember block and captured in
    // it.
    val text = stringResource(R.string.p)
    val style = getCalendarButtonStyle(isChecked)
    val data = remember(style) {
        ListItemComposeUiData(
            style = style,
            iconStart = ComponentIcon.Image.Drawable(R.drawable.d),
            leftConfiguration = ListItemComposeUiData.LeftConfiguration(
                title = text,
            ),
            rightConfiguration = ListItemComposeUiData.RightConfiguration.TextIcon(
                ComponentIcon.Image.Drawable(R.drawable.c),
            ),
            uiAction = RentsLongMainScreenUiAction.OpenCalendar,
        )
    }

    // onItemClick passes on only values that are UiAction; anything else is dropped.
    ListItemBlock(
        list = listOf(data),
        modifier = Modifier.padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 20.dp),
        onItemClick = { (it as? UiAction)?.let(onAction) },
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FeaturesBlock(features: List<FeatureUiData>, modifier: Modifier = Modifier) {
    // Features wrap onto new lines, with 20dp between lines.
    FlowRow(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // map only emits the items; the list it returns is discarded.
        features.map { feature -> FeatureItem(feature) }
    }
}

@Composable
private fun FeatureItem(data: FeatureUiData, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ComponentIconCompose(data.icon)
        Text(
            text = data.text,
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            color = AppTheme.colors.surface,
            style = AppTheme.typography.bodySmall,
        )
    }
}

/**
 * Builds the sheet in a fixed order: filters, one cars block chosen by the list state, the
 * show-all button, FAQ, and the chat button when isChatButtonVisible is true. Each cars state is a
 * single lazy item, so all cars in a Data list are composed together.
 */
@Composable
private fun ContentSheetLayout(
    data: SheetContentUiData,
    modifier: Modifier = Modifier,
    onAction: (UiAction) -> Unit,
) {
    LazyColumn(modifier = modifier) {
        item {
            SheetFiltersBlock(data.carFilterList, onAction)
        }
        // Exactly one branch adds an item, so the button below always follows the cars block.
        when (val carsList = data.carList) {
            is CarsListUiData.Data -> {
                item {
                    CarsContentBlock(data = carsList, onAction = onAction)
                }
            }
            is CarsListUiData.Error -> {
                item {
                    CarsErrorBlock(onAction = onAction)
                }
            }
            CarsListUiData.Loading -> {
                item {
                    CarsLoadingBlock()
                }
            }
        }
        item {
            ButtonShowAllCars(onAction = onAction)
        }
        item {
            FaqBlock(data.faqList)
        }
        if (data.isChatButtonVisible) {
            item {
                ButtonChats(onAction = onAction)
            }
        }
    }
}

/**
 * Filter chips for the car list. The All entry takes its title from resources and sends
 * CarFilterSelected.All. A segment uses its own title and sends Filter with its id. Chips show
 * Checked when filter.isChecked is set.
 */
@Composable
internal fun SheetFiltersBlock(
    filters: List<CarFilterUiData>,
    onAction: (UiAction) -> Unit,
) {
    Text(
        text = stringResource(R.string.k),
        modifier = Modifier.padding(horizontal = 20.dp),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.title,
    )
    // Same colors as the collapsed region chips. It is remembered without keys, so it is built
    // once.
    val chipStyle = remember {
        ChipComposeStyle.Custom(
            titleColor = ColorParams(R.color.c, checked = R.color.a),
            backgroundColor = ColorParams(R.color.b, checked = R.color.h),
        )
    }
    // Read outside remember so the non-composable block can use the localized title.
    val allTitle = stringResource(R.string.o)
    val chips = remember(filters) {
        filters.map { filter ->
            val title: String
            val action: UiAction
            // The exhaustive when assigns both vals on every path, which is why they can be
            // declared without values.
            when (filter) {
                is CarFilterUiData.All -> {
                    title = allTitle
                    action = RentsLongMainScreenUiAction.CarFilterSelected.All
                }
                is CarFilterUiData.Segment -> {
                    title = filter.title
                    action = RentsLongMainScreenUiAction.CarFilterSelected.Filter(filter.id)
                }
            }
            ChipComposeUiData(
                configurationData = ChipConfigurationData.Text(title),
                size = ChipComposeSize.Medium,
                style = chipStyle,
                componentState = if (filter.isChecked) ComponentState.Checked else ComponentState.Normal,
                uiAction = action,
            )
        }
    }

    ChipScrollableGroup(
        chips,
        values = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
        onItemClick = onAction,
    )
}

/**
 * Each car is tappable with no visual indication and sends OpenCar with its id. The passed
 * modifier is applied to every car item. A 24dp spacer follows each car, including the last.
 */
@Composable
internal fun CarsContentBlock(
    data: CarsListUiData.Data,
    modifier: Modifier = Modifier,
    onAction: (UiAction) -> Unit,
) {
    data.cars.forEach { carItem ->
        val interactionSource = remember { MutableInteractionSource() }

        CarItem(
            data = carItem,
            modifier = modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onAction(RentsLongMainScreenUiAction.OpenCar(carItem.id)) },
            ),
        )

        Spacer(Modifier.height(24.dp))
    }
}

/**
 * FAQ title above an expandable list, both inset 20dp horizontally.
 */
@Composable
internal fun FaqBlock(data: ExpandableListUiData, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(R.string.n),
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 12.dp),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.title,
        )
        ExpandableList(
            data,
            Modifier
                .padding(horizontal = 20.dp)
                .expandableListDecoration(),
        )
    }
}

/**
 * The data carries ShowAllCars and onClick sends the same action, so both routes agree.
 */
@Composable
internal fun ButtonShowAllCars(modifier: Modifier = Modifier, onAction: (UiAction) -> Unit) {
    val text = stringResource(R.string.j)
    // Built once; later text changes do not reach this remembered data.
    val data = remember {
        SecondaryButtonComposeUiData.Big(
            textConfiguration = ButtonComposeUiData.TextConfiguration(text),
            uiAction = RentsLongMainScreenUiAction.ShowAllCars,
        )
    }
    val modifierApplied = modifier
        .padding(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 20.dp)
        .applyDefaultButtonModifier(data)

    buttonCompose(
        data = data,
        modifier = modifierApplied,
        onClick = { onAction(RentsLongMainScreenUiAction.ShowAllCars) },
    )
}

/**
 * The data has no uiAction; OpenChat is sent only from onClick.
 */
@Composable
internal fun ButtonChats(modifier: Modifier = Modifier, onAction: (UiAction) -> Unit) {
    val text = stringResource(R.string.m)
    val data = remember {
        SecondaryButtonComposeUiData.Big(
            textConfiguration = ButtonComposeUiData.TextConfiguration(text),
        )
    }
    val modifierApplied = modifier
        .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 20.dp)
        .applyDefaultButtonModifier(data)

    buttonCompose(
        data = data,
        modifier = modifierApplied,
        onClick = { onAction(RentsLongMainScreenUiAction.OpenChat) },
    )
}

/**
 * A shimmer over an empty full-width box 267dp tall, the same height as the error block.
 */
@Composable
internal fun CarsLoadingBlock(modifier: Modifier = Modifier) {
    ShineLoaderViewCompose(modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(267.dp),
        )
    }
}

/**
 * Error placeholder; tapping it sends ReloadCars. The padding comes before the background and
 * click handler, so both are inset 20dp on each side. The passed modifier goes to the icon only.
 */
@Composable
internal fun CarsErrorBlock(modifier: Modifier = Modifier, onAction: (UiAction) -> Unit) {
    StubBox(
        Modifier
            .height(267.dp)
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .background(
                color = AppTheme.colors.background,
                shape = AppTheme.shapes.card,
            )
            .clickable { onAction(RentsLongMainScreenUiAction.ReloadCars) },
        Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            ComponentIconCompose(
                ComponentIcon.Image.Drawable(DesignR.drawable.w),
                modifier = modifier,
            )
            Text(
                text = stringResource(R.string.l),
                modifier = Modifier.padding(horizontal = 20.dp),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body,
            )
        }
    }

    // Adds 8dp below the error box.
    Spacer(Modifier.height(8.dp))
}

/**
 * Both styles are remembered once per call site. The caller gets the same instance for the same
 * flag on every recomposition. The collapsed style matches the sheet's filter chips.
 */
@Composable
private fun getRegionChipStyle(isExpanded: Boolean): ChipComposeStyle {
    val expandedStyle = remember {
        ChipComposeStyle.Custom(
            titleColor = ColorParams(R.color.a, checked = R.color.c),
            backgroundColor = ColorParams(R.color.f, checked = R.color.g),
            checkedShadowData = ShadowComposeUiData(R.color.d),
        )
    }
    val collapsedStyle = remember {
        ChipComposeStyle.Custom(
            titleColor = ColorParams(R.color.c, checked = R.color.a),
            backgroundColor = ColorParams(R.color.b, checked = R.color.h),
        )
    }
    return if (isExpanded) expandedStyle else collapsedStyle
}

/**
 * Unlike the chip styles, both styles here are built anew on every call and are not remembered.
 */
@Composable
private fun getCalendarButtonStyle(isChecked: Boolean): ListItemComposeStyle {
    val checkedStyle =
        ListItemComposeStyle.Main(
            iconColor = ColorParams(R.color.a).toComposable(),
            titleColor = ColorParams(R.color.a).toComposable(),
            backgroundColor = ColorParams(R.color.f).toComposable(),
        )
    val normalStyle =
        ListItemComposeStyle.Main(
            iconColor = ColorParams(R.color.e).toComposable(),
            titleColor = ColorParams(R.color.c).toComposable(),
            backgroundColor = ColorParams(R.color.b).toComposable(),
        )
    return if (isChecked) checkedStyle else normalStyle
}

/**
 * Fraction of the way from Collapsed to Expanded, as reported by the material BottomSheetState.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun BottomSheetState.expandProgress(): Float =
    progress(BottomSheetValue.Collapsed, BottomSheetValue.Expanded)
