package featuremodels

import app.ui.TimestampedModel
import pl.edu.velvaro.mobilny.usosapi.Feature

/**
 * The features of the features screen: modules and module elements.
 */
class FeaturesModel(
    val modules: List<Feature>,
    val moduleElements: List<Feature>,
    override var lastUpdateTimestampMs: Long
) : TimestampedModel
