/*
 * Turns a network ConfigResponse into the domain Config and replaces each missing field with a
 * fallback. Feature data goes to FeaturesDtoParser, and FAQ ids fall back to DefaultAppValues.
 */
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
   * response.config may be null, hence the safe calls: a null config yields default FAQ ids, empty
   * support strings, default features and a null map.
   */
  fun toConfig(response: ConfigResponse) = with(response.config) {
    // An absent map stays null, but a present map without maxOptionIcons gets 1.
    Config(
      faqArticlesIds = FaqArticlesIds(
        closeManually = this?.faqArticleIds?.closeManually ?: defaultAppValues.closeManually,
        bonuses = this?.faqArticleIds?.bonuses ?: defaultAppValues.bonuses,
      ),
      support = Support(
        deleteAccount = Support.DeleteAccount(
          categoryCode = this?.support?.deleteAccount?.categoryId ?: "",
          subCategoryCode = this?.support?.deleteAccount?.subCategoryId ?: "",
          title = this?.support?.deleteAccount?.title ?: "",
        ),
      ),
      features = featuresDtoParser.parseFeatures(this?.features),
      map = this?.map?.let { Config.Map(maxOptionIcons = it.maxOptionIcons ?: 1) },
    )
  }

}
