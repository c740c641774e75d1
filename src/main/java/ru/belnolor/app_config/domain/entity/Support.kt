/*
 * Support section of the config, holding the category and subcategory codes and the title for
 * account deletion.
 */
package ru.belnolor.app_config.domain.entity

data class Support(val deleteAccount: DeleteAccount) {
    data class DeleteAccount(
        val categoryCode: String,
        val subCategoryCode: String,
        val title: String
    ) {
        val categoryId: String get() = categoryCode
        val subCategoryId: String get() = subCategoryCode
    }
}
