/*
 * Combines the picker starters of the helpdesk, debug and forgotten flows, so one implementation
 * can be bound for all three.
 */
package ru.belnolor.app.routing

import ru.belnolor.debug.navigation.starter.PickerFromDebugStarter
import ru.belnolor.forgotten.navigation.starter.PickerFromForgottenStarter
import ru.belnolor.helpdesk.navigation.starter.PickerFromHelpdeskStarter

interface PickerStarter :
    PickerFromHelpdeskStarter,
    PickerFromDebugStarter,
    PickerFromForgottenStarter
