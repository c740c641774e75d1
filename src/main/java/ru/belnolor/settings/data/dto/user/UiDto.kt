/*
 * UiDto wraps an optional BlockScreen. Gson fills its title, subtitle, icon, background color
 * string and buttons from JSON keys. UiDto's equality and hashing pass on to BlockScreen, which
 * compares its five fields in declaration order and returns false at the first one that differs.
 */
package ru.belnolor.settings.data.dto.user

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.network.entity.IconUrl

class UiDto {

    @SerializedName("blockScreen")
    var blockScreen: BlockScreen? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UiDto) {
            return false
        }

        if (blockScreen != other.blockScreen) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return blockScreen.hashCode()
    }

    override fun toString(): String {
        return "UiDto(blockScreen=$blockScreen)"
    }

    class BlockScreen {

        @SerializedName("title")
        var title: String? = null
            private set

        @SerializedName("subtitle")
        var subtitle: String? = null
            private set

        @SerializedName("iconUrl")
        var iconUrl: IconUrl? = null
            private set

        /**
         * The color stays a raw string, and nothing here parses or checks it.
         */
        @SerializedName("backgroundColor")
        var backgroundColor: String? = null
            private set

        /**
         * Buttons compare as lists, so the same items in a different order make two screens
         * unequal.
         */
        @SerializedName("buttons")
        var buttons: List<ButtonItemDto>? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is BlockScreen) {
                return false
            }

            if (title != other.title) {
                return false
            }
            if (subtitle != other.subtitle) {
                return false
            }
            if (iconUrl != other.iconUrl) {
                return false
            }
            if (backgroundColor != other.backgroundColor) {
                return false
            }
            if (buttons != other.buttons) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            // With only the title set, the result starts as the title's hash and is multiplied by
            // 31 four times, adding zeros each time. It ends at title.hashCode()*923521, with Int
            // overflow wrapping around.
            var result = title.hashCode()
            result = 31 * result + subtitle.hashCode()
            result = 31 * result + iconUrl.hashCode()
            result = 31 * result + backgroundColor.hashCode()
            result = 31 * result + buttons.hashCode()
            return result
        }

        override fun toString(): String {
            return "BlockScreen(title=$title, subtitle=$subtitle, iconUrl=$iconUrl, backgroundColor=$backgroundColor, buttons=$buttons)"
        }
    }
}
