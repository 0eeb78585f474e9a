/*
 * Caches the API version in memory, loading it from PreferencesStore on first read.
 */
package pl.edu.velvaro.mobilny.usosapi

import android.util.Log
import logging.Logger
import app.ui.PreferencesStore

import pl.edu.velvaro.mobilny.entities.apisrv.ApiVersion

private var apiVersion: ApiVersion? = null
/**
 * A missing value is not cached, so each call reloads and warns until one is set.
 */
fun getApiVersion(): ApiVersion? {
    if (apiVersion != null) return apiVersion

    apiVersion = PreferencesStore[PreferencesStore.PreferenceKey.API_VERSION] as ApiVersion?
    if (apiVersion == null) Logger.log(Log.WARN, "api", "apiVersion not found")
    return apiVersion
}

/**
 * Null is ignored, so a stored version cannot be cleared here.
 */
fun setApiVersion(value: ApiVersion?) {
    if (value != null) {
        apiVersion = value
        PreferencesStore[PreferencesStore.PreferenceKey.API_VERSION] = value
    }
}
