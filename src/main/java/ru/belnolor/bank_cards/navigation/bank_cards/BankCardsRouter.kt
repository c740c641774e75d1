/*
 * A Router typed to BankCardsPath, so it accepts only bank cards destinations.
 */
package ru.belnolor.bank_cards.navigation.bank_cards

import ru.belnolor.core.navigation.Router

interface BankCardsRouter : Router<BankCardsPath>
