package ru.belnolor.design_system.components.table.delegate

import ru.belnolor.design_system.components.table.TableData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Данные для отображения таблицы в ленте
 *
 * @property id идентификатор данных таблицы
 * @property tableData данные таблицы
 * @property padding внутренние отступы таблицы
 */
data class TableUiData(
    val id: String,
    val tableData: TableData,
    val padding: ComponentPadding = ComponentPadding.defaultPadding(),
) : UiData
