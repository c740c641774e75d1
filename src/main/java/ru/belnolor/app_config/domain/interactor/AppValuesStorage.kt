package ru.belnolor.app_config.domain.interactor

/**
 * Values from the remote config kept between launches.
 */
interface AppValuesStorage {
    var isCallAllowed: Boolean
    var maxMapOptionIcons: Int?
    var idFaqCloseManually: String
    var idFaqBonuses: String
    var deleteCategoryId: String
    var deleteSubCategoryId: String
    var deleteTitle: String
    var supportPhone: String

    /** The support phone number the app dials. */
    fun getPhoneNumber(): String = supportPhone

    /** The FAQ article opened from dialogs and cached at start: how to close the car manually. */
    fun getFaqArticleId(): String = idFaqCloseManually
}
