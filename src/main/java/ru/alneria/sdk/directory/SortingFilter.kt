package ru.alneria.sdk.directory

/**
 * Значение, которое можно использовать как сортировку для поиска и подбора.
 */
public data class SortingFilter internal constructor(
    /**
     * Название сортировки, которое нужно записать в [SearchQueryBuilder] и [SuggestQueryBuilder]
     */
    public val tagName: String,
    /**
     * Отображаемое пользователю название сортировки, например, "По рейтингу"
     */
    public val displayName: String
) {
    /**
     * As a data class, filters with equal tagName and displayName compare equal and hash alike.
     */
    public companion object
}
