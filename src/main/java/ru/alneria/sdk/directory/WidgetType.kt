package ru.alneria.sdk.directory

public enum class WidgetType(v: Int) {
    /**
     * Одиночный чекбокс [CheckboxWidget]
     */
    CHECKBOX(0),
    /**
     * Виджет [CheckableItemGroupWidget] может содержать в себе как одиночные чекбоксы [SimpleCheckableItem], так и
     * выпадающие списки [CheckableItemDropdownList]
     */
    CHECKABLE_ITEM_GROUP(1),
    /**
     * Виджет для диапазонных значений [RangeWidget]
     */
    RANGE(2),
    ;

    /**
     * An explicit numeric code per constant, independent of declaration order.
     */
    public val value: Int = v

    public companion object
}
