/*
 * Builds the recycler item list for a rent in the booked state by combining the outputs of the
 * header, info, modules and review mappers. mapContent checks the rent state first, then
 * fillContentList appends to the list that buildUiList supplies. The header always comes first. It
 * is followed by review items when the data state is WAIT_REVIEW, and otherwise by an optional
 * divider and info pair and then the module items.
 */
package ru.belnolor.car.presentation.book.mapper

import ru.belnolor.car.presentation.common.CarRentDataState
import ru.belnolor.car.presentation.common.data.CarHeaderUiData
import ru.belnolor.car.presentation.common.mapper.CarHeaderUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarRentContentUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarRentInfoUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarRentModulesUiDataMapper
import ru.belnolor.common.domain.entity.header.HeaderAdditionalState
import ru.belnolor.components.data.ui.ThinDividerUiData
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.rent.domain.entity.Rent
import ru.belnolor.rent.domain.entity.RentState
import ru.belnolor.rent.domain.entity.inner.RentCarParams
import ru.belnolor.review_ui.presentation.mapper.ReviewStartUiDataMapper
import ru.belnolor.util.android.extensions.addUiItem
import ru.belnolor.util.android.extensions.addUiItems
import ru.belnolor.util.android.extensions.buildUiList
import ru.belnolor.util.android.utils.recycler.UiData

internal class CarBookContentUiDataMapper(
  private val carHeaderUiDataMapper: CarHeaderUiDataMapper,
  private val carRentInfoUiDataMapper: CarRentInfoUiDataMapper,
  private val carRentModulesUiDataMapper: CarRentModulesUiDataMapper,
  private val reviewStartUiDataMapper: ReviewStartUiDataMapper,
) : CarRentContentUiDataMapper() {

  override fun mapContent(
    rent: Rent?,
    headerAdditionalState: HeaderAdditionalState,
    dataState: CarRentDataState,
    actionsHeight: Int,
  ): List<UiData>? {
    // Returns null, not an empty list, when the rent is null or its state is anything other than
    // RentState.Book.
    val rentBook = rent?.state as? RentState.Book ?: return null
    return buildUiList { fillContentList(dataState, rentBook, headerAdditionalState, rent, actionsHeight, this) }
  }

  private fun fillContentList(
    dataState: CarRentDataState,
    rentBook: RentState.Book,
    headerAdditionalState: HeaderAdditionalState,
    rent: Rent?,
    actionsHeight: Int,
    list: MutableList<UiData>,
  ) {
    // The header is added in every data state and is always the first item.
    list.addUiItem { createHeaderItem(rentBook, headerAdditionalState, dataState) }
    // Example: WAIT_REVIEW gives [header, review items]. Any other state with carParams gives
    // [header, divider, info, modules], and without carParams it gives [header, modules].
    when (dataState) {
      CarRentDataState.WAIT_REVIEW -> {
        list.addUiItems { createReviewItems() }
      }
      else -> {
        val rentCarParams = rentBook.carParams
        // The divider and info are added together or not at all, so a divider never appears
        // without the info item after it.
        if (rentCarParams != null) {
          list.addUiItem { createDividerItem() }
          list.addUiItem { createRentInfoItem(rent, rentCarParams) }
        }
        // actionsHeight is used only here, passed through to the modules mapper.
        list.addUiItems { createRentModulesItems(rentBook, actionsHeight) }
      }
    }
  }

  private fun createHeaderItem(
    rentBook: RentState.Book,
    headerAdditionalState: HeaderAdditionalState,
    dataState: CarRentDataState,
  ) = buildHeader(rentBook, headerAdditionalState, dataState)

  private fun createReviewItems(): List<UiData> {
    return reviewStartUiDataMapper.mapReviewItems(Spaces.space20)
  }

  private fun createDividerItem() = ThinDividerUiData(Spaces.space20)

  /**
   * rent is non-null by this point in practice, because mapContent returns null before building
   * when rent is null.
   */
  private fun createRentInfoItem(rent: Rent?, rentCarParams: RentCarParams) =
    carRentInfoUiDataMapper.mapInfo(rent, rentCarParams)

  private fun createRentModulesItems(rentBook: RentState.Book, actionsHeight: Int) =
    carRentModulesUiDataMapper.buildModules(rentBook.blocks, actionsHeight)

  private fun buildHeader(
    rentBook: RentState.Book,
    headerAdditionalState: HeaderAdditionalState,
    dataState: CarRentDataState,
  ): CarHeaderUiData {
    return carHeaderUiDataMapper.mapHeader(rentBook.header, headerAdditionalState, dataState)
  }
}
