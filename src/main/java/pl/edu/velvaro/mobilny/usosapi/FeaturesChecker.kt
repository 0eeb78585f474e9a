/*
 * Decides whether a feature can be used by three checks: its config flag, the stored API version
 * against the feature's minimum, and the feature's own test of the user. isEnabled needs all three
 * to pass; whyIsDisabled tests them in that order and reports the first that fails.
 */
package pl.edu.velvaro.mobilny.usosapi

import users.UserModel

object FeaturesChecker {
    /**
     * Takes the object instances nested in Feature.Module; nested classes that are not objects
     * give null and filterIsInstance drops them.
     */
    val modules: List<Feature> = Feature.Module::class.nestedClasses
            .map { it.objectInstance }
            .filterIsInstance<Feature>()

    /**
     * Goes two levels down: each group inside ModuleElement, then the objects in each group.
     */
    val moduleElements: List<Feature> = Feature.ModuleElement::class.nestedClasses
            .flatMap { it.nestedClasses }
            .map { it.objectInstance }
            .filterIsInstance<Feature>()

    fun fieldsIfAvailable(feature: Feature.ApiField): List<String> =
            if (isAvailableByApiVersion(feature)) feature.fields else emptyList()

    const val experimentalApiEnabled = false

    /**
     * With no stored version this falls back to experimentalApiEnabled, which is false.
     */
    fun isAvailableByApiVersion(feature: Feature): Boolean =
            getApiVersion()?.let { it >= feature.minApiVersion } ?: experimentalApiEnabled

    fun isAvailableToUser(feature: Feature, user: UserModel): Boolean =
            feature.userRequirements(user)

    fun isEnabled(feature: Feature, user: UserModel = UserModel.Factory.create()): Boolean =
            !feature.isDisabledInConfig && isAvailableByApiVersion(feature) && isAvailableToUser(feature, user)

    inline fun <T> runIfEnabled(feature: Feature, user: UserModel = UserModel.Factory.create(), block: () -> T): T? =
            if (isEnabled(feature, user)) block() else null

    enum class DisabledReason {
        ENABLED, CONFIG, API_VERSION, USER
    }

    fun whyIsDisabled(feature: Feature, user: UserModel = UserModel.Factory.create()): DisabledReason =
        when {
            feature.isDisabledInConfig -> DisabledReason.CONFIG
            !isAvailableByApiVersion(feature) -> DisabledReason.API_VERSION
            !isAvailableToUser(feature, user) -> DisabledReason.USER
            else -> DisabledReason.ENABLED
        }
}
