package ru.alneria.sdk.directory

/**
 * Время работы организации.
 */
@ConsistentCopyVisibility
data class WorkStatus(
    /**
     * Текущий статус открытости организации.
     *
     * True - если организация открыта на текущий момент, false - закрыта.
     */
    val isOpen: Boolean,
    /**
     * Текущий статус открытости организации в текстовом формате.
     */
    val description: String,
) {
    /**
     * The empty companion object gives extension functions a receiver, such as
     * WorkStatus.Companion.
     */
    public companion object
}
