/*
 * Loads version.properties from the classpath on each call and returns its version value.
 */
package world.respect.shared.domain.appversioninfo

import java.util.Properties

/**
 * Reads the version that the build writes into version.properties.
 */
class GetAppVersionInfoUseCase {

    data class AppVersionInfo(val versionName: String)

    operator fun invoke(): AppVersionInfo {
        val properties = Properties()
        /**
         * The !! throws when version.properties is not on the classpath.
         */
        GetAppVersionInfoUseCase::class.java.getResourceAsStream("/version.properties")!!.use {
            properties.load(it)
        }
        return AppVersionInfo(versionName = properties.getProperty("version"))
    }
}
