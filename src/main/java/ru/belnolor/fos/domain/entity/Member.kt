package ru.belnolor.fos.domain.entity

/**
 * A participant of a chat: the user or a support agent.
 */
sealed class Member {
    abstract val id: String

    data class Me(override val id: String) : Member()

    data class Agent(
        override val id: String,
        val displayName: String,
        val avatarUrl: String?,
    ) : Member()
}
