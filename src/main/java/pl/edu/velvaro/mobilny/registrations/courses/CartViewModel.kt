/*
 * Loads the cart by calling getCoursesCart and stamping the result with Clock.now(). state exposes
 * the base model LiveData, and refresh reruns the base load.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import android.os.Bundle
import androidx.lifecycle.MutableLiveData

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getCoursesCart

import time.Clock

/**
 * The courses in the student's course-registration cart.
 */
class CartViewModel(arguments: Bundle) : UsosViewModel<CartFragment.CartModel>(arguments) {
    override suspend fun loadData() = CartFragment.CartModel(getCoursesCart(), Clock.now())

    val state: MutableLiveData<CartFragment.CartModel?> get() = model

    fun refresh() = load()
}
