package pl.edu.velvaro.mobilny.usosapi

/**
 * Names the type of a value in log lines.
 */
object ValueDescriber {
    fun describe(value: Any): String? = value::class.qualifiedName
}
