/*
 * Models a table as a list of rows, where each row is a list of cells with a title and a subtitle.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

data class TableDto(
    @SerializedName("items") var rows: List<TableRowDto>?,
) : TypedModuleDto() {
    data class TableRowDto(
        @SerializedName("items") var cells: List<TableCellDto>?,
    )

    data class TableCellDto(
        @SerializedName("title") var title: String?,
        @SerializedName("subtitle") var subtitle: String?,
    )

    companion object
}
