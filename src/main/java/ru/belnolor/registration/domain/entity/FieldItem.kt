/*
 * Models form rows as a sealed set of variants, so a `when` over FieldItem can cover every kind.
 * Each row carries an id required by DiffItem and a label given as a string resource. Only the
 * EditTextItem, SwitchItem and ChoiceItem rows carry an isValid flag.
 */
package ru.belnolor.registration.domain.entity

import androidx.annotation.StringRes
import ru.belnolor.registration.data.form.EdtInputType

sealed class FieldItem : DiffItem {

    data class EditTextItem(
        override val id: String,
        @StringRes val displayName: Int,
        val isValid: Boolean,
        val inputType: EdtInputType?,
        @StringRes val hint: Int?,
        val value: String?
    ) : FieldItem()

    /**
     * The var properties can change after creation, which also changes the equals and hashCode
     * results of this data class. value defaults to null, and link defaults to 0.
     */
    data class SwitchItem(
        override val id: String,
        @StringRes val displayName: Int,
        var isUnderLine: Boolean = false,
        val value: Boolean? = null,
        var subValue: String? = null,
        var helpInfo: Int? = null,
        val isValid: Boolean = true,
        var link: Int = 0
    ) : FieldItem()

    /**
     * isArrow defaults to true, while every other optional field defaults to null.
     */
    data class TextItem(
        override val id: String,
        @StringRes val displayName: Int,
        var isArrow: Boolean = true,
        var helpInfo: Int? = null,
        val showValue: String? = null,
        val value: String? = null
    ) : FieldItem()

    /**
     * showValue and value are typed Any?, so readers must cast them, and the two need not match.
     */
    data class ChoiceItem(
        override val id: String,
        @StringRes val displayName: Int,
        val isValid: Boolean = true,
        var helpInfo: Int? = null,
        val showValue: Any? = null,
        val value: Any? = null,
    ) : FieldItem()

    /**
     * Unlike in SwitchItem, link has no default here and must be passed in.
     */
    data class LinkItem(
        override val id: String,
        @StringRes val displayName: Int,
        var link: Int
    ) : FieldItem()

    /**
     * Has the same input fields as EditTextItem but carries no isValid flag.
     */
    data class EditTextWithCounterItem(
        override val id: String,
        @StringRes val displayName: Int,
        val inputType: EdtInputType?,
        @StringRes val hint: Int?,
        val value: String?
    ) : FieldItem()
}
