/*
 * Describes a button as immutable data: size and style, optional left, text and right content, a
 * ComponentState that defaults to Normal, and an optional UiAction. Concrete button families
 * extend it. Because it implements UiData, it can also serve as a list item whose id comes from
 * the object's hash.
 */
package ru.belnolor.design_system.compose.buttons

import androidx.compose.runtime.Immutable
import ru.belnolor.design_system.components.badge_notification.BadgeNotificationData
import ru.belnolor.design_system.compose.buttons.size.ButtonComposeSize
import ru.belnolor.design_system.compose.buttons.styles.ButtonComposeStyle
import ru.belnolor.design_system.compose.common.ComponentState
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.util.android.utils.recycler.UiData

@Immutable
abstract class ButtonComposeUiData(
    open val size: ButtonComposeSize,
    open val style: ButtonComposeStyle,
    open val leftConfiguration: LeftConfiguration? = null,
    open val textConfiguration: TextConfiguration? = null,
    open val rightConfiguration: RightConfiguration? = null,
    open val state: ComponentState = ComponentState.Normal,
    open val action: UiAction? = null,
) : UiData {

    /**
     * The id is recomputed from hashCode on every read, so it follows the concrete subclass's
     * hashCode. Two items with equal hashes share an id, and changing a field that hashCode covers
     * changes the id.
     */
    override val itemId: Any get() = hashCode()

    @Immutable
    sealed interface LeftConfiguration {
        // A data object has one instance, so every Loader compares equal to every other.
        data object Loader : LeftConfiguration

        @Immutable
        data class Image(val icon: ComponentIcon.Image) : LeftConfiguration

        @Immutable
        class Animation(val animation: ComponentIcon.Animation) : LeftConfiguration {

            /**
             * Equality rests on animation alone, matching hashCode, so two instances holding equal
             * animations are interchangeable.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Animation) return false
                return animation == other.animation
            }

            /**
             * Derived from animation only, so it agrees with equals and equal instances hash
             * alike.
             */
            override fun hashCode(): Int = animation.hashCode()

            override fun toString(): String = "Animation(animation=$animation)"
        }
    }

    sealed interface RightConfiguration {
        @Immutable
        data class Badge(
            val value: BadgeNotificationData
        ) : RightConfiguration

        /**
         * The counter is carried as ready-made text, so callers format the number themselves, as
         * the preview does with "9".
         */
        @Immutable
        data class Counter(
            val value: String
        ) : RightConfiguration
    }

    /**
     * Both parts have defaults, so TextConfiguration("Title") sets only the title and leaves the
     * subtitle at its default.
     */
    @Immutable
    data class TextConfiguration(
        val title: String = "",
        val subtitle: String = ""
    )
}
