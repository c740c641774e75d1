// Stand-in for the Mindbox SDK's log levels (cloud.mindbox:mobile-sdk is not served here).
package cloud.mindbox.mobile_sdk.logger

enum class Level {
    VERBOSE,
}
