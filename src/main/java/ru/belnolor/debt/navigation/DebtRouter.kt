/*
 * The debt flow's router, which opens each DebtPath it accepts.
 */
package ru.belnolor.debt.navigation

import ru.belnolor.core.navigation.Router

interface DebtRouter : Router<DebtPath>
