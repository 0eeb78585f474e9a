/*
 * Lists the course units of the cart loaded by CartViewModel. Each row shows the localized course
 * name and the course id, has a null third argument and an empty bundle.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import android.os.Bundle

import app.ui.TimestampedModel

import utils.DisplayText

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

/**
 * The course-registration cart: the courses the student has registered for.
 */
class CartFragment : UsosListFragment<CartViewModel, CartFragment.CartModel>(CartViewModel::class) {
    /**
     * Pairs the course list with its load time, as TimestampedModel requires.
     */
    class CartModel(val courses: List<CourseUnit>, override var lastUpdateTimestampMs: Long) : TimestampedModel

    override val titleRes = R.string.registrations_courses_cart_title
    override val navigationItemId = R.id.nav_registrations
    override val emptyMessageRes = R.string.registrations_courses_cart_empty

    override fun buildItems(model: CartModel): List<Any> = model.courses.map {
        // A missing course id becomes an empty string. The empty Bundle means a row carries no
        // arguments.
        GenericListItemContent(DisplayText.localize(it.courseName), it.courseId.orEmpty(), null, Bundle())
    }
}
