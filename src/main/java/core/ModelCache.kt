package core

/** Models that several screens share, kept under a key for as long as the app runs. */
object ModelCache {
    private val models = HashMap<String, Any?>()

    fun load(key: String): Any? = models[key]

    fun save(model: Any?, key: String) {
        models[key] = model
    }
}
