/*
 * Implements two domain repository interfaces over WalletBonusApi. Both screen reads make their
 * own getWalletScreen request and differ only in whether WalletDtoMapper applies mapScreen or
 * mapDetails, while the bonus toggle sends a one-field request.
 */
package ru.belnolor.wallet.data.repo

import ru.belnolor.wallet.data.api.WalletBonusApi
import ru.belnolor.wallet.data.dto.BonusUsingStateRequestDto
import ru.belnolor.wallet.data.dto.WalletScreenResponse
import ru.belnolor.wallet.data.mapper.WalletDtoMapper
import ru.belnolor.wallet.domain.repo.BonusStateRepository
import ru.belnolor.wallet.domain.repo.WalletBonusRepository

internal class WalletBonusRepositoryImpl(
    private val walletBonusApi: WalletBonusApi,
    private val walletDtoMapper: WalletDtoMapper
) : WalletBonusRepository, BonusStateRepository {

    override suspend fun getWalletBonusDataOld() =
        walletBonusApi.getWalletScreen().let { dto: WalletScreenResponse ->
            walletDtoMapper.mapScreen(dto)
        }

    /**
     * Whatever the API call returns is dropped, so callers get no result from this method.
     */
    override suspend fun setBonusUsingState(isBonusUsageEnabled: Boolean) {
        walletBonusApi.setBonusUsingState(
            dto = BonusUsingStateRequestDto(
                isBonusUsageEnabled = isBonusUsageEnabled
            )
        )
    }

    /**
     * Same request as getWalletBonusDataOld, but mapped through mapDetails instead of mapScreen.
     */
    override suspend fun getWalletBonusData() =
        walletBonusApi.getWalletScreen().let { dto: WalletScreenResponse ->
            walletDtoMapper.mapDetails(dto)
        }
}
