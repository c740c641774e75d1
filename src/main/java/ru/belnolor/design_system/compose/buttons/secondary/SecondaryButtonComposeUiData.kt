/*
 * Describes secondary-styled buttons for the Compose design system as immutable data. Each nested
 * variant fixes a size and a text style, accepts only the left, text and right configurations it
 * supports, and passes everything to the sealed base. The base then builds a ButtonComposeStyle
 * with secondary loader and background styles and forwards the rest to ButtonComposeUiData. Every
 * variant overrides equals, hashCode and toString by hand over its own constructor values, so two
 * instances of the same variant are equal when those values match.
 */
package ru.belnolor.design_system.compose.buttons.secondary

import androidx.compose.runtime.Immutable
import ru.belnolor.design_system.compose.buttons.ButtonComposeUiData
import ru.belnolor.design_system.compose.buttons.ButtonComposeUiData.LeftConfiguration
import ru.belnolor.design_system.compose.buttons.ButtonComposeUiData.RightConfiguration
import ru.belnolor.design_system.compose.buttons.ButtonComposeUiData.TextConfiguration
import ru.belnolor.design_system.compose.buttons.size.ButtonComposeSize
import ru.belnolor.design_system.compose.buttons.styles.ButtonComposeBackgroundStyle
import ru.belnolor.design_system.compose.buttons.styles.ButtonComposeContentStyle
import ru.belnolor.design_system.compose.buttons.styles.ButtonComposeLoaderStyle
import ru.belnolor.design_system.compose.buttons.styles.ButtonComposeStyle
import ru.belnolor.design_system.compose.buttons.styles.ButtonComposeTextStyle
import ru.belnolor.design_system.compose.common.ComponentState
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.data.ComponentIcon

/**
 * Only the content and text styles differ between variants; the loader and background styles
 * passed to the parent are always Secondary. componentState reaches the parent as state and
 * uiAction as action, and they default to Normal and no action when a variant omits them.
 */
@Immutable
sealed class SecondaryButtonComposeUiData(
    override val size: ButtonComposeSize,
    private val contentStyle: ButtonComposeContentStyle,
    private val textStyle: ButtonComposeTextStyle,
    override val leftConfiguration: LeftConfiguration? = null,
    override val textConfiguration: TextConfiguration? = null,
    override val rightConfiguration: RightConfiguration? = null,
    open val componentState: ComponentState = ComponentState.Normal,
    private val uiAction: UiAction? = null,
) : ButtonComposeUiData(
    size = size,
    style = ButtonComposeStyle(
        contentStyle = contentStyle,
        textStyle = textStyle,
        loaderStyle = ButtonComposeLoaderStyle.Secondary,
        backgroundStyle = ButtonComposeBackgroundStyle.Secondary,
    ),
    leftConfiguration = leftConfiguration,
    textConfiguration = textConfiguration,
    rightConfiguration = rightConfiguration,
    state = componentState,
    action = uiAction,
) {

    /**
     * Passes fixed values to the base: Small size, Medium text style, no left, text or right
     * configuration, Normal state and no action. Its constructor is protected, so callers cannot
     * pass anything in.
     */
    @Immutable
    class Icon protected constructor() : SecondaryButtonComposeUiData(
        size = ButtonComposeSize.Small,
        contentStyle = ButtonComposeContentStyle.Secondary,
        textStyle = ButtonComposeTextStyle.Medium,
        leftConfiguration = null,
        textConfiguration = null,
        rightConfiguration = null,
        componentState = ComponentState.Normal,
        uiAction = null,
    ) {

        private var image: ComponentIcon.Image? = null
        private var contentStyle: ButtonComposeContentStyle? = null
        /**
         * Overrides the base state with a constant, so every Icon reports Normal.
         */
        override val componentState: ComponentState = ComponentState.Normal
        private var uiAction: UiAction? = null

        /**
         * Checks only Icon's own four properties. The size, style and configurations sent to the
         * base are constants for Icon, so leaving them out cannot make two Icons with different
         * bases compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Icon) return false

            if (image != other.image) return false
            if (contentStyle != other.contentStyle) return false
            if (componentState != other.componentState) return false
            if (uiAction != other.uiAction) return false

            return true
        }

        /**
         * Uses the same four properties as equals and counts a null as 0, so any two Icons that
         * are equal also hash alike.
         */
        override fun hashCode(): Int {
            var result = image?.hashCode() ?: 0
            result = 31 * result + (contentStyle?.hashCode() ?: 0)
            result = 31 * result + componentState.hashCode()
            result = 31 * result + (uiAction?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Icon(image=$image, contentStyle=$contentStyle, componentState=$componentState, uiAction=$uiAction)"
        }
    }

    /**
     * The only content comes from a drawable resource id. imageResId is wrapped in
     * ComponentIcon.Image.Drawable inside LeftConfiguration.Image and sent as the left
     * configuration, with no text or right configuration, Small size and Medium text style.
     */
    @Immutable
    class IconRes(
        private val imageResId: Int,
        private val contentStyle: ButtonComposeContentStyle = ButtonComposeContentStyle.Secondary,
        override val componentState: ComponentState = ComponentState.Normal,
        private val uiAction: UiAction? = null,
    ) : SecondaryButtonComposeUiData(
        size = ButtonComposeSize.Small,
        contentStyle = contentStyle,
        textStyle = ButtonComposeTextStyle.Medium,
        leftConfiguration = LeftConfiguration.Image(
            ComponentIcon.Image.Drawable(imageResId)
        ),
        componentState = componentState,
        uiAction = uiAction,
    ) {

        /**
         * Compares the raw resource id, not the LeftConfiguration built from it. Two instances
         * made from the same id are therefore equal even though each holds its own configuration
         * objects.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IconRes) return false

            if (imageResId != other.imageResId) return false
            if (contentStyle != other.contentStyle) return false
            if (componentState != other.componentState) return false
            if (uiAction != other.uiAction) return false

            return true
        }

        /**
         * Starts from the id itself rather than its hash. For example, with imageResId 2 and the
         * other three values hashing to 0, the result is 2 × 31³ = 59582.
         */
        override fun hashCode(): Int {
            var result = imageResId
            result = 31 * result + contentStyle.hashCode()
            result = 31 * result + componentState.hashCode()
            result = 31 * result + (uiAction?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "IconRes(imageResId=$imageResId, contentStyle=$contentStyle, componentState=$componentState, uiAction=$uiAction)"
        }
    }

    /**
     * Medium size with Medium text style. It supports a left and a text configuration but never a
     * right one, because none is passed to the base.
     */
    @Immutable
    class Medium(
        override val leftConfiguration: LeftConfiguration? = null,
        override val textConfiguration: TextConfiguration? = null,
        private val contentStyle: ButtonComposeContentStyle = ButtonComposeContentStyle.Secondary,
        override val componentState: ComponentState = ComponentState.Normal,
        private val uiAction: UiAction? = null,
    ) : SecondaryButtonComposeUiData(
        size = ButtonComposeSize.Medium,
        contentStyle = contentStyle,
        textStyle = ButtonComposeTextStyle.Medium,
        leftConfiguration = leftConfiguration,
        textConfiguration = textConfiguration,
        componentState = componentState,
        uiAction = uiAction,
    ) {

        /**
         * The is-check ensures both objects are Medium, so the fixed size and text style need no
         * comparison. Only the five constructor values are compared.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Medium) return false

            if (leftConfiguration != other.leftConfiguration) return false
            if (textConfiguration != other.textConfiguration) return false
            if (contentStyle != other.contentStyle) return false
            if (componentState != other.componentState) return false
            if (uiAction != other.uiAction) return false

            return true
        }

        override fun hashCode(): Int {
            // No null fallback is needed here, because Kotlin's hashCode on a nullable receiver
            // returns 0 for null. This matches the explicit ?: 0 used for the other nullable
            // fields.
            var result = leftConfiguration.hashCode()
            result = 31 * result + (textConfiguration?.hashCode() ?: 0)
            result = 31 * result + contentStyle.hashCode()
            result = 31 * result + componentState.hashCode()
            result = 31 * result + (uiAction?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Medium(leftConfiguration=$leftConfiguration, textConfiguration=$textConfiguration, contentStyle=$contentStyle, componentState=$componentState, uiAction=$uiAction)"
        }
    }

    /**
     * Small size with Medium text style. It accepts only a left configuration; text and right stay
     * at the base defaults of null.
     */
    @Immutable
    class Small(
        override val leftConfiguration: LeftConfiguration? = null,
        private val contentStyle: ButtonComposeContentStyle = ButtonComposeContentStyle.Secondary,
        override val componentState: ComponentState = ComponentState.Normal,
        private val uiAction: UiAction? = null,
    ) : SecondaryButtonComposeUiData(
        size = ButtonComposeSize.Small,
        contentStyle = contentStyle,
        textStyle = ButtonComposeTextStyle.Medium,
        leftConfiguration = leftConfiguration,
        componentState = componentState,
        uiAction = uiAction,
    ) {

        /**
         * Compares the four constructor values. Text and right configurations are always null for
         * Small, so they are left out.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Small) return false

            if (leftConfiguration != other.leftConfiguration) return false
            if (contentStyle != other.contentStyle) return false
            if (componentState != other.componentState) return false
            if (uiAction != other.uiAction) return false

            return true
        }

        override fun hashCode(): Int {
            var result = leftConfiguration.hashCode()
            result = 31 * result + contentStyle.hashCode()
            result = 31 * result + componentState.hashCode()
            result = 31 * result + (uiAction?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Small(leftConfiguration=$leftConfiguration, contentStyle=$contentStyle, componentState=$componentState, uiAction=$uiAction)"
        }
    }

    /**
     * The only variant that takes all three configurations, and the only one using the Big text
     * style.
     */
    @Immutable
    class Big(
        override val leftConfiguration: LeftConfiguration? = null,
        override val textConfiguration: TextConfiguration? = null,
        override val rightConfiguration: RightConfiguration? = null,
        private val contentStyle: ButtonComposeContentStyle = ButtonComposeContentStyle.Secondary,
        override val componentState: ComponentState = ComponentState.Normal,
        open val uiAction: UiAction? = null,
    ) : SecondaryButtonComposeUiData(
        size = ButtonComposeSize.Big,
        contentStyle = contentStyle,
        textStyle = ButtonComposeTextStyle.Big,
        leftConfiguration = leftConfiguration,
        textConfiguration = textConfiguration,
        rightConfiguration = rightConfiguration,
        componentState = componentState,
        uiAction = uiAction,
    ) {

        /**
         * Every constructor value takes part, including the right configuration that the other
         * variants never set.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Big) return false

            if (leftConfiguration != other.leftConfiguration) return false
            if (textConfiguration != other.textConfiguration) return false
            if (rightConfiguration != other.rightConfiguration) return false
            if (contentStyle != other.contentStyle) return false
            if (componentState != other.componentState) return false
            if (uiAction != other.uiAction) return false

            return true
        }

        /**
         * Folds the six values in constructor order, multiplying by 31 at each step. For example,
         * if each value hashed to 1, the steps give 1, 32, 993, 30784, 954305 and finally
         * 29583456.
         */
        override fun hashCode(): Int {
            var result = leftConfiguration.hashCode()
            result = 31 * result + (textConfiguration?.hashCode() ?: 0)
            result = 31 * result + (rightConfiguration?.hashCode() ?: 0)
            result = 31 * result + contentStyle.hashCode()
            result = 31 * result + componentState.hashCode()
            result = 31 * result + (uiAction?.hashCode() ?: 0)
            return result
        }

        /**
         * Lists only the constructor values. The derived base style and fixed size do not appear
         * in the output.
         */
        override fun toString(): String {
            return "Big(leftConfiguration=$leftConfiguration, textConfiguration=$textConfiguration, rightConfiguration=$rightConfiguration, contentStyle=$contentStyle, componentState=$componentState, uiAction=$uiAction)"
        }
    }
}
