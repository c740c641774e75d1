/*
 * Describes how one calendar day cell is drawn, as a sealed hierarchy so that a when over it is
 * exhaustive; every state carries its label text.
 */
package ru.belnolor.design_system.compose.calendar.day

import androidx.compose.runtime.Immutable

@Immutable
public sealed interface CalendarDayViewState {

    public val text: String

    /**
     * An unselected day; by default it is enabled and not underlined.
     */
    public data class Simple(
        override val text: String,
        val isEnabled: Boolean = true,
        val isUnderlined: Boolean = false
    ) : CalendarDayViewState

    public sealed interface Selected : CalendarDayViewState {

        public sealed interface Period : Selected {

            public sealed interface Body : Period {

                public data class Left(override val text: String) : Body

                public data class Middle(override val text: String) : Body

                public data class Right(override val text: String) : Body
            }

            /**
             * Edge and Body are separate Period branches, so code can match either group without
             * listing its members.
             */
            public sealed interface Edge : Period {

                public data class Start(override val text: String) : Edge

                public data class End(override val text: String) : Edge
            }
        }

        public data class One(override val text: String) : Selected
    }
}
