/*
 * Keeps prices in the order added and totals them; an empty basket sums to 0.
 */
package com.galmevio.shifu.domain.interactor

class BasketUseCase {
    private val prices = ArrayList<Int>()

    fun addItem(price: Int) {
        prices.add(price)
    }

    fun getSum() = prices.sum()
}
