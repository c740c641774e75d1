package ru.belnolor.app_config.data.mapper

import ru.belnolor.app_config.data.dto.ConfigResponse
import ru.belnolor.app_config.domain.entity.Config
import ru.belnolor.app_config.domain.entity.DefaultAppValues
import ru.belnolor.app_config.domain.entity.FaqArticlesIds
import ru.belnolor.app_config.domain.entity.Support

internal class ConfigDtoMapper(
  private val defaultAppValues: DefaultAppValues,
  private val featuresDtoParser: FeaturesDtoParser,
) {

  /**
   * A null config is allowed. FAQ ids then fall back to defaultAppValues, the delete-account
   * strings become "", and map stays null. maxOptionIcons defaults to 1 only when a map object is
   * present.
   */
  fun toConfig(response: ConfigResponse) = with(response.config) {
    Config(
      faqArticleIds = FaqArticlesIds(
        closeManually = this?.faqArticleIds?.closeManually ?: defaultAppValues.idFaqCloseManually,
        bonuses = this?.faqArticleIds?.bonuses ?: defaultAppValues.idFaqBonuses,
      ),
      support = Support(
        deleteAccount = Support.DeleteAccount(
          categoryId = this?.support?.deleteAccount?.categoryId ?: "",
          subCategoryId = this?.support?.deleteAccount?.subCategoryId ?: "",
          title = this?.support?.deleteAccount?.title ?: "",
        ),
      ),
      features = featuresDtoParser.parseFeatures(this?.features),
      map = this?.map?.let { Config.Map(maxOptionIcons = it.maxOptionIcons ?: 1) },
    )
  }

}
