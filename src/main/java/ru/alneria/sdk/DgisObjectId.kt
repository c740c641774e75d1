package ru.alneria.sdk

/**
 * Объект, описывающий DGis-идентификатор объекта или его части.
 * @param objectId идентификатор объекта.
 * @param entranceId идентификатор части объекта, чаще всего использует для входов
 */
data class DgisObjectId constructor (
    val objectId: Long = 0,
    val entranceId: Long = 0
) {
    /**
     * Empty companion lets extensions be declared on DgisObjectId.Companion.
     */
    companion object {
    }
}
