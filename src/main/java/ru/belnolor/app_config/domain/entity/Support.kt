package ru.belnolor.app_config.domain.entity

data class Support(val deleteAccount: DeleteAccount) {
    data class DeleteAccount(
        val categoryId: String,
        val subCategoryId: String,
        val title: String
    )
}
