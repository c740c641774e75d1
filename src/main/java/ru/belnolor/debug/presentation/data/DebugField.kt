/*
 * String ids shared by debug list rows and their click payloads, so the mapper and click handlers
 * match rows.
 */
package ru.belnolor.debug.presentation.data

object DebugField {
    const val ID_ENDPOINT = "id_endpoint"
    const val ID_DEMO_MODULES = "id_demo_modules"
    const val ID_SSL = "id_ssl"
    const val ID_FEATURE_TOGGLE = "id_feature_toggle"
    const val ID_PUSHES = "id_pushes"
    const val ID_MINDBOX_UUID = "id_mindbox_uuid"
    const val ID_CHOOSE_SSL_FILE = "id_choose_ssl_file"
}
