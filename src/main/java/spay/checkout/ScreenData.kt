/*
 * Optional texts for one screen: header, body, decline text, three button labels and URLs for
 * Android and iOS.
 */
package spay.checkout

data class ScreenData(
    val header: String? = null,
    val text: String? = null,
    val declineText: String? = null,
    val buttonConfirm: String? = null,
    val buttonDecline: String? = null,
    val buttonInform: String? = null,
    val cybercabinetUrlAndroid: String? = null,
    val cybercabinetUrlIOS: String? = null,
)
