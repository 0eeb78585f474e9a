/*
 * Asks the API server for its installation's machine version and wraps it in an Installation.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.apisrv.ApiVersion
import pl.edu.velvaro.mobilny.entities.apisrv.Installation

/**
 * The API server's installation; needs no signed-in user.
 */
suspend fun getUsosApiInfo(): Installation {
    val json = UsosApi.getJson("services/apisrv/installation", mapOf("fields" to "machine_version"))
    // An absent or empty machine_version gives an Installation with a null version.
    return Installation(json.optString("machine_version").takeIf { it.isNotEmpty() }?.let { ApiVersion(it) })
}
