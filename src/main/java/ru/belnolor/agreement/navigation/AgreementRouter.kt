/*
 * A Router typed to AgreementPath, used for the agreement screen's navigation.
 */
package ru.belnolor.agreement.navigation

import ru.belnolor.core.navigation.Router

interface AgreementRouter : Router<AgreementPath>
