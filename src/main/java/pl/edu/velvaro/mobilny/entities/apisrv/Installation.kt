package pl.edu.velvaro.mobilny.entities.apisrv

/**
 * The API server's installation, as services/apisrv/installation gives it.
 */
data class Installation(val machineVersion: ApiVersion?)
