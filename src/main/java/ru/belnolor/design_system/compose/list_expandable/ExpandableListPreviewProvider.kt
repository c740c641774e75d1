/*
 * Supplies sample data for Compose previews of the expandable list. The `values` sequence holds
 * one `ExpandableListUiData` with four question and answer items and a trailing constructor
 * argument of 3. Three answers are plain text. The second answer is HTML markup in a raw string,
 * so previews can show how the list renders markup content.
 */
package ru.belnolor.design_system.compose.list_expandable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class ExpandableListPreviewProvider : PreviewParameterProvider<ExpandableListUiData> {
    /**
     * The custom getter builds a new one-element sequence on every read. Each preview pass
     * therefore gets fresh instances and exactly one preview variant.
     */
    override val values: Sequence<ExpandableListUiData>
        get() = sequenceOf(
            ExpandableListUiData(
                listOf(
                    ExpandableListUiData.Item(
                        "Чем новый рейтинг отличается от старого?",
                        "Система рейтинга существует для поощрения наименее рисковых и лояльных клиентов"
                    ),
                    ExpandableListUiData.Item(
                        "Обязательно возвращать машину туда, откуда начиналась аренда?",
                        """
                        <div>Примерокар можно взять совсем надолго, чтобы у вас был свой автомобиль.</div><div>Доступ к нему только у вас и коллег. Вариативность любая — седан, кроссовер, фургон. Всё без оклейки.</div><div>Бензин, парковки, мойки — подключаете только нужное и не переплачиваете. Длительность от 30 дней и гибкий график платежей. </div><div>Аренду можно завершить досрочно, например в низкий сезон или просто когда необходимость пропадёт. Штрафов за это нет в отличие от лизинга. </div><div><br></div>n<div>Оставьте заявку на <a href=\"mailto:vopros@carsharing.example\">vopros@carsharing.example</a> или по телефону <a href=\"tel:+70000000000\">+7 000 000-00-00</a>.</div><div><br></div><div>856 ?/сутки — стоимость на примере аренды Hyundai Solaris от 30 дней, цена без НДС.</div>n<div><br></div>
                        """.trimIndent()
                    ),
                    ExpandableListUiData.Item(
                        "Как оплачивается аренда?",
                        "По минутам через приложение. Стоимость зависит от тарифа. Немедленно сообщите в поддержку и завершите аренду."
                    ),
                    ExpandableListUiData.Item(
                        "В чём разница с каршерингом?",
                        "Это и есть каршеринг. Возможно, вы имели в виду традиционную аренду?. Стоимость парковки включена в тариф или списывается отдельно."
                    )
                ), 3
            )
        )
}
