/*
 * Builds the UI items for the toggle sheet: a header, one row per feature separated by thin
 * dividers, and a titled dialog listing the selectable variants of one feature. Each dialog row
 * carries a FeatureVariant payload, with a null value for the API row and true or false otherwise.
 * The row matching the current state gets a check icon and no click data, so only the other
 * choices can be picked. Grey rows are grouped as Top, Middle and Bottom sections depending on
 * whether an API row is present.
 */
package ru.belnolor.feature_toggle.presentation.mapper

import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderDivider
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.components.divider.DividerData
import ru.belnolor.design_system.components.divider.delegate.DividerUiData
import ru.belnolor.design_system.components.list_item_big.ListItemBigData
import ru.belnolor.design_system.components.list_item_big.ListItemBigStyle
import ru.belnolor.design_system.components.list_item_big.delegate.ListItemBigUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.list_item.ListItemSection
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.feature_toggle.R
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.domain.entity.FeatureState
import ru.belnolor.feature_toggle.domain.entity.FeatureVariant
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addLazily
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * Fixed texts come from the resource manager; feature titles and keys come from the Feature
 * itself.
 */
internal class FeatureToggleUiDataMapper(private val resourceManager: ResourceManager) {

    /**
     * The dialog is titled with the feature name and has no toolbar divider. apiValue is the raw
     * API pref, while state is the choice resolved by the view model.
     */
    fun toDialogData(
            feature: Feature,
            apiValue: Boolean?,
            state: FeatureState
    ): TitledDialogUiData {
        return TitledDialogUiData(
                toolbar = ToolbarUiData(title = feature.title.toCharSequenceString()),
                divider = false,
                items = buildMutableList {
                    buildItems(feature, state, apiValue)
                }
        )
    }

    /**
     * Rows follow the map's iteration order, which for a map built with associateWith is the order
     * of the source list.
     */
    fun toItems(features: Map<Feature, Boolean>): MutableList<UiData> {
        return buildMutableList { buildFeatureItems(features, this) }
    }

    fun buildHeader(): BottomSheetHeaderData {
        return BottomSheetHeaderData(
                title = BottomSheetHeaderText.Value(resourceManager.getString(R.string.feature_toggle_title).toComponentText()),
                divider = BottomSheetHeaderDivider.Visible
        )
    }

    /**
     * Although declared as an extension, this writes through the list argument, which the caller
     * passes as the same receiver. A divider goes before each row once the list already holds
     * something, so three features give row, divider, row, divider, row.
     */
    private fun MutableList<UiData>.buildFeatureItems(
            features: Map<Feature, Boolean>,
            list: MutableList<UiData>
    ) = features.forEach { (feature, booleanValue) ->
        if (list.isNotEmpty()) list.addLazily { buildFeatureDivider(feature) }
        list.addLazily { buildFeatureItem(feature, booleanValue) }
    }

    private fun buildFeatureDivider(feature: Feature): UiData {
        // Ids are built from the feature key, so divider and row ids differ per feature.
        val id = "divider_${feature.key}"
        return DividerUiData(id, DividerData.Thin(startPadding = Dimens.spacingDefault()))
    }

    /**
     * The value column shows the boolean as text, such as "true". The key appears as a subtitle
     * only for API-capable features. The click payload is the Feature that the view model matches
     * on.
     */
    private fun buildFeatureItem(feature: Feature, booleanValue: Boolean): UiData {
        val id = "item_${feature.key}"
        val data = ListItemBigData(
                style = ListItemBigStyle.White(),
                titlePrimary = feature.title.toComponentText(),
                subtitlePrimary = if (feature.apiFeature) feature.key.toComponentText() else null,
                titleSecondary = booleanValue.toString().toComponentText(),
                iconSecondary = ComponentIcon.Image.Drawable(R.drawable.ic_item_secondary)
        )
        return ListItemBigUiData(
                id = id,
                listItemBigData = data,
                clickData = ClickData(payload = feature)
        )
    }

    /**
     * Items come in this order: the API row and its divider (API-capable features only), the true
     * row, a divider, the false row, then trailing space. Example: a non-API feature gets four
     * items and an API feature gets six.
     */
    private fun MutableList<UiData>.buildItems(
            feature: Feature,
            state: FeatureState,
            apiValue: Boolean?
    ) {
        // The grey style's divider color is reused so separators match the grey rows.
        val divider = ListItemBigStyle.Grey().divider

        val checkIcon = ComponentIcon.Image.Drawable(R.drawable.ic_check)

        if (feature.apiFeature) {
            val isFromApi = state is FeatureState.FromApi
            addLazily {
                buildApiItem(isFromApi = isFromApi, apiValue = apiValue, checkIcon = checkIcon, feature = feature)
            }
            addLazily { buildApiDivider(divider) }
        }

        addLazily {
            buildTrueItem(
                    apiValue = apiValue,
                    state = state,
                    checkIcon = checkIcon,
                    feature = feature
            )
        }
        addLazily { buildTrueDivider(divider) }

        addLazily {
            buildFalseItem(
                    state = state,
                    checkIcon = checkIcon,
                    feature = feature
            )
        }

        addLazily { buildSpace() }
    }

    /**
     * The row is checked only when the state came from the API. The subtitle shows the raw API
     * value, which renders as "null" when nothing is stored. Clicking sends a variant with a null
     * value and dismisses the dialog.
     */
    private fun buildApiItem(
            isFromApi: Boolean,
            apiValue: Boolean?,
            checkIcon: ComponentIcon.Image.Drawable,
            feature: Feature
    ): UiData = ListItemBigUiData(
            id = "id_from_api",
            listItemBigData = ListItemBigData(
                    style = ListItemBigStyle.Grey(ListItemSection.Top),
                    titlePrimary = resourceManager.getString(R.string.feature_toggle_from_api).toComponentText(),
                    subtitlePrimary = apiValue.toString().toComponentText(),
                    iconEnd = if (isFromApi) checkIcon else null
            ),
            clickData = if (isFromApi) null else ClickData(
                    payload = FeatureVariant(feature, null),
                    shouldDismiss = true
            )
    )

    private fun buildApiDivider(divider: Int): UiData = DividerUiData(
            id = "divider_id_from_api",
            dividerData = DividerData.Thin(startPadding = Dimens.spacingDefault(), color = divider)
    )

    private fun buildTrueItem(
            apiValue: Boolean?,
            state: FeatureState,
            checkIcon: ComponentIcon.Image.Drawable,
            feature: Feature
    ): UiData {
        // True is checked for an explicit true override or for an unset state whose default is
        // true; a FromApi state never checks it, even when the API value is true.
        val isTrueSelected = state is FeatureState.True || (state as? FeatureState.NotSet)?.defaultValue == true
        // When the feature is API-capable the API row sits above, so this row goes in the middle section.
        val section = if (!feature.apiFeature) ListItemSection.Top else ListItemSection.Middle
        return ListItemBigUiData(
                id = "id_true",
                listItemBigData = ListItemBigData(
                        style = ListItemBigStyle.Grey(section),
                        titlePrimary = resourceManager.getString(R.string.feature_toggle_true).toComponentText(),
                        iconEnd = if (isTrueSelected) checkIcon else null
                ),
                clickData = if (isTrueSelected) null else ClickData(
                        payload = FeatureVariant(feature, true),
                        shouldDismiss = true
                )
        )
    }

    private fun buildTrueDivider(divider: Int): UiData = DividerUiData(
            id = "divider_id_true",
            dividerData = DividerData.Thin(startPadding = Dimens.spacingDefault(), color = divider)
    )

    private fun buildFalseItem(
            state: FeatureState,
            checkIcon: ComponentIcon.Image.Drawable,
            feature: Feature
    ): UiData {
        // Same rule as the true row: an explicit false override or an unset default of false; the
        // false row is always the Bottom section.
        val isFalseSelected = state is FeatureState.False || (state as? FeatureState.NotSet)?.defaultValue == false
        return ListItemBigUiData(
                id = "id_false",
                listItemBigData = ListItemBigData(
                        style = ListItemBigStyle.Grey(ListItemSection.Bottom),
                        titlePrimary = resourceManager.getString(R.string.feature_toggle_false).toComponentText(),
                        iconEnd = if (isFalseSelected) checkIcon else null
                ),
                clickData = if (isFalseSelected) null else ClickData(
                        payload = FeatureVariant(feature, false),
                        shouldDismiss = true
                )
        )
    }

    /**
     * Adds default spacing below the last variant row.
     */
    private fun buildSpace(): UiData = SpaceUiData(space = Dimens.spacingDefault())
}
