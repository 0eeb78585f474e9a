package pl.edu.velvaro.mobilny.entities

import java.io.Serializable

/**
 * One field of an API object that may be absent ([EMPTY]).
 */
class ApiField<T>(val value: T?) : Serializable {
    companion object {
        val EMPTY = ApiField<Nothing>(null)
    }
}
