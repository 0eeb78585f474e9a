package pl.edu.velvaro.mobilny.entities.apisrv

import java.io.Serializable

/**
 * A server API version such as "7.2.0.0-1": numbers separated by dots, then a build number after
 * the dash; versions compare number by number.
 */
class ApiVersion(val version: String) : Comparable<ApiVersion>, Serializable {
    private val numbers: List<Int> = version.split('.', '-').map { it.trim().toIntOrNull() ?: 0 }

    override fun compareTo(other: ApiVersion): Int {
        for (i in 0 until maxOf(numbers.size, other.numbers.size)) {
            val difference = numbers.getOrElse(i) { 0 } - other.numbers.getOrElse(i) { 0 }
            if (difference != 0) return difference
        }
        return 0
    }

    override fun toString(): String = version
}
