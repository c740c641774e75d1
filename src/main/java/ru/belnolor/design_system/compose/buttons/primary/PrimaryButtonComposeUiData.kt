/*
 * Holds immutable Compose UI data for primary buttons as a sealed hierarchy in which each variant
 * fixes its size, text style and loader style and passes them to the shared base. The base bundles
 * the content, text and loader styles with the Primary background into one ButtonComposeStyle,
 * then hands everything to ButtonComposeUiData. The variants expose fewer slots as they shrink:
 * Big has left, text and right; Medium drops right; Small keeps only left; IconRes builds its left
 * slot from a drawable resource id. Each variant writes its own equals, hashCode and toString over
 * the values it was built from, rather than relying on data-class generation.
 */
package ru.belnolor.design_system.compose.buttons.primary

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
 * The background is always ButtonComposeBackgroundStyle.Primary here, so no subclass can pick
 * another background; subclasses only choose the content style, while size, text style and loader
 * style are set by which subclass is used. Optional slots default to null and state to Normal, so
 * a subclass that omits a slot leaves it empty in the base.
 */
@Immutable
public sealed class PrimaryButtonComposeUiData(
    override val size: ButtonComposeSize,
    private val contentStyle: ButtonComposeContentStyle,
    private val textStyle: ButtonComposeTextStyle,
    private val loaderStyle: ButtonComposeLoaderStyle,
    override val leftConfiguration: LeftConfiguration? = null,
    override val textConfiguration: TextConfiguration? = null,
    override val rightConfiguration: RightConfiguration? = null,
    override val state: ComponentState = ComponentState.Normal,
    private val uiAction: UiAction? = null,
) : ButtonComposeUiData(
    size,
    ButtonComposeStyle(
        contentStyle = contentStyle,
        textStyle = textStyle,
        loaderStyle = loaderStyle,
        backgroundStyle = ButtonComposeBackgroundStyle.Primary,
    ),
    leftConfiguration,
    textConfiguration,
    rightConfiguration,
    state,
    uiAction,
) {

    /**
     * Big is the only variant that accepts a right configuration, and the only one whose defaults
     * are the Primary content and loader styles where the others use Invert. Its uiAction is
     * public, while the other variants keep theirs private.
     */
    @Immutable
    public class Big(
        override val leftConfiguration: LeftConfiguration? = null,
        override val textConfiguration: TextConfiguration? = null,
        override val rightConfiguration: RightConfiguration? = null,
        private val contentStyle: ButtonComposeContentStyle = ButtonComposeContentStyle.Primary,
        override val state: ComponentState = ComponentState.Normal,
        public val uiAction: UiAction? = null
    ) : PrimaryButtonComposeUiData(
        size = ButtonComposeSize.Big,
        contentStyle = contentStyle,
        leftConfiguration = leftConfiguration,
        textConfiguration = textConfiguration,
        rightConfiguration = rightConfiguration,
        textStyle = ButtonComposeTextStyle.Big,
        loaderStyle = ButtonComposeLoaderStyle.Primary,
        state = state,
        uiAction = uiAction
    ) {

        /**
         * Size, text style and loader style are not compared because they are constant for every
         * Big, so two Big values built from equal arguments are equal. The type check means a
         * Medium with identical slots is never equal to a Big.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Big) return false

            if (leftConfiguration != other.leftConfiguration) return false
            if (textConfiguration != other.textConfiguration) return false
            if (rightConfiguration != other.rightConfiguration) return false
            if (contentStyle != other.contentStyle) return false
            if (state != other.state) return false
            if (uiAction != other.uiAction) return false

            return true
        }

        /**
         * Folds the same six values as equals, in the same order, with the usual multiply-by-31
         * step, so equal objects get equal hashes; a null slot contributes 0, so with all three
         * slots null the first three steps leave result at 0 and only style, state and action
         * shape the hash.
         */
        override fun hashCode(): Int {
            var result = leftConfiguration?.hashCode() ?: 0
            result = 31 * result + (textConfiguration?.hashCode() ?: 0)
            result = 31 * result + (rightConfiguration?.hashCode() ?: 0)
            result = 31 * result + contentStyle.hashCode()
            result = 31 * result + state.hashCode()
            result = 31 * result + (uiAction?.hashCode() ?: 0)
            return result
        }

        /**
         * The state is printed under the label componentState, not state, so log searches should
         * use that key.
         */
        override fun toString(): String {
            return "Big(" +
                "leftConfiguration=$leftConfiguration, " +
                "textConfiguration=$textConfiguration, " +
                "rightConfiguration=$rightConfiguration, " +
                "contentStyle=$contentStyle, " +
                "componentState=$state, " +
                "uiAction=$uiAction" +
                ")"
        }
    }

    /**
     * Medium takes no right configuration, so the base keeps its default of null for that slot;
     * the content style defaults to Invert and the loader style is fixed to Invert.
     */
    @Immutable
    public class Medium(
        override val leftConfiguration: LeftConfiguration? = null,
        override val textConfiguration: TextConfiguration? = null,
        private val contentStyle: ButtonComposeContentStyle = ButtonComposeContentStyle.Invert,
        override val state: ComponentState = ComponentState.Normal,
        private val uiAction: UiAction? = null
    ) : PrimaryButtonComposeUiData(
        size = ButtonComposeSize.Medium,
        contentStyle = contentStyle,
        leftConfiguration = leftConfiguration,
        textConfiguration = textConfiguration,
        textStyle = ButtonComposeTextStyle.Medium,
        loaderStyle = ButtonComposeLoaderStyle.Invert,
        state = state,
        uiAction = uiAction
    ) {

        /**
         * Compares the five constructor values only; size, text and loader styles are fixed per
         * variant and need no check.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Medium) return false

            if (leftConfiguration != other.leftConfiguration) return false
            if (textConfiguration != other.textConfiguration) return false
            if (contentStyle != other.contentStyle) return false
            if (state != other.state) return false
            if (uiAction != other.uiAction) return false

            return true
        }

        /**
         * Same 31-based fold as Big without the right slot, keeping the field order of equals.
         */
        override fun hashCode(): Int {
            var result = leftConfiguration?.hashCode() ?: 0
            result = 31 * result + (textConfiguration?.hashCode() ?: 0)
            result = 31 * result + contentStyle.hashCode()
            result = 31 * result + state.hashCode()
            result = 31 * result + (uiAction?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Medium(" +
                "leftConfiguration=$leftConfiguration, " +
                "textConfiguration=$textConfiguration, " +
                "contentStyle=$contentStyle, " +
                "componentState=$state, " +
                "uiAction=$uiAction" +
                ")"
        }
    }

    /**
     * Small is sized Small but takes ButtonComposeTextStyle.Medium, and it accepts neither text
     * nor right configuration, so both stay null in the base and only the left slot can show
     * content.
     */
    @Immutable
    public class Small(
        override val leftConfiguration: LeftConfiguration? = null,
        private val contentStyle: ButtonComposeContentStyle = ButtonComposeContentStyle.Invert,
        override val state: ComponentState = ComponentState.Normal,
        private val uiAction: UiAction? = null
    ) : PrimaryButtonComposeUiData(
        size = ButtonComposeSize.Small,
        contentStyle = contentStyle,
        leftConfiguration = leftConfiguration,
        textStyle = ButtonComposeTextStyle.Medium,
        loaderStyle = ButtonComposeLoaderStyle.Invert,
        state = state,
        uiAction = uiAction
    ) {

        /**
         * Four values decide equality, since Small has no text or right slot to compare.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Small) return false

            if (leftConfiguration != other.leftConfiguration) return false
            if (contentStyle != other.contentStyle) return false
            if (state != other.state) return false
            if (uiAction != other.uiAction) return false

            return true
        }

        /**
         * Starts from the left slot's hash (0 when null) and folds in content style, state and
         * action.
         */
        override fun hashCode(): Int {
            var result = leftConfiguration?.hashCode() ?: 0
            result = 31 * result + contentStyle.hashCode()
            result = 31 * result + state.hashCode()
            result = 31 * result + (uiAction?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Small(" +
                "leftConfiguration=$leftConfiguration, " +
                "contentStyle=$contentStyle, " +
                "componentState=$state, " +
                "uiAction=$uiAction" +
                ")"
        }
    }

    /**
     * IconRes wraps the raw resource id as LeftConfiguration.Image holding
     * ComponentIcon.Image.Drawable, so callers pass an Int instead of building the configuration;
     * the size and styles match Small.
     */
    @Immutable
    public class IconRes(
        private val imageResId: Int,
        private val contentStyle: ButtonComposeContentStyle = ButtonComposeContentStyle.Invert,
        override val state: ComponentState = ComponentState.Normal,
        private val uiAction: UiAction? = null
    ) : PrimaryButtonComposeUiData(
        size = ButtonComposeSize.Small,
        contentStyle = contentStyle,
        leftConfiguration = LeftConfiguration.Image(icon = ComponentIcon.Image.Drawable(imageResId)),
        textStyle = ButtonComposeTextStyle.Medium,
        loaderStyle = ButtonComposeLoaderStyle.Invert,
        state = state,
        uiAction = uiAction
    ) {

        /**
         * Compares the raw imageResId rather than the derived left configuration, so two instances
         * with the same id, style, state and action are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IconRes) return false

            if (imageResId != other.imageResId) return false
            if (contentStyle != other.contentStyle) return false
            if (state != other.state) return false
            if (uiAction != other.uiAction) return false

            return true
        }

        /**
         * The resource id itself seeds the hash; for example an id of 5 gives 5, then 31 * 5 + the
         * content style hash, and so on through state and action.
         */
        override fun hashCode(): Int {
            var result = imageResId
            result = 31 * result + contentStyle.hashCode()
            result = 31 * result + state.hashCode()
            result = 31 * result + (uiAction?.hashCode() ?: 0)
            return result
        }

        /**
         * Prints the resource id as a plain number, not the wrapped image configuration.
         */
        override fun toString(): String {
            return "IconRes(" +
                    "imageResId=$imageResId, " +
                    "contentStyle=$contentStyle, " +
                    "componentState=$state, " +
                    "uiAction=$uiAction" +
                    ")"
        }
    }

    // No instance of this class is ever created; its fields are never assigned.
    @Immutable
    public class Icon protected constructor() : PrimaryButtonComposeUiData(
        size = null!!,
        contentStyle = null!!,
        textStyle = null!!,
        loaderStyle = null!!,
        state = null!!
    ) {
        private lateinit var image: ComponentIcon.Image
        private lateinit var contentStyle: ButtonComposeContentStyle
        override lateinit var state: ComponentState
        private var uiAction: UiAction? = null

        /**
         * Equality covers the image, content style, state and action, matching the shape of
         * IconRes but with an image value in place of a resource id.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Icon) return false

            if (image != other.image) return false
            if (contentStyle != other.contentStyle) return false
            if (state != other.state) return false
            if (uiAction != other.uiAction) return false

            return true
        }

        /**
         * Seeds the hash from the image and folds in the same fields, in the same order, as
         * equals.
         */
        override fun hashCode(): Int {
            var result = image.hashCode()
            result = 31 * result + contentStyle.hashCode()
            result = 31 * result + state.hashCode()
            result = 31 * result + (uiAction?.hashCode() ?: 0)
            return result
        }

        /**
         * Follows the same layout as the other variants, again labelling the state as
         * componentState.
         */
        override fun toString(): String {
            return "Icon(" +
                    "image=$image, " +
                    "contentStyle=$contentStyle, " +
                    "componentState=$state, " +
                    "uiAction=$uiAction" +
                    ")"
        }
    }
}
