// Stand-in for the CBR identity-check SDK's marker of its public classes (ru.fendatia.cbr.core is
// only partly in this source tree).
package ru.fendatia.cbr.core

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class PublicApi
