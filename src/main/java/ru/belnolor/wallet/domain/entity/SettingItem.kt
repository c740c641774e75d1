package ru.belnolor.wallet.domain.entity

import ru.belnolor.common.domain.entity.UiBlock

/**
 * A row of the wallet's settings group (e.g. the use-bonuses toggle).
 */
typealias SettingItem = UiBlock
