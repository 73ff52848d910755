/*
 * Shows the ordering screen: a total text, a time field and a delivery button wired to a presenter
 * taken from Kodein. The presenter is resolved when the activity object is constructed. onCreate
 * then registers the click, hands the activity to setView and draws the total once. The public
 * methods let the presenter redraw, clear the time field or show the minimum-sum toast.
 */
package com.galmevio.shifu.view.activity.impl

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.impl.OrderingActivityPresenter

class OrderingActivity : Activity() {
    private val presenter: OrderingActivityPresenter = KodeinX.kodein.instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ordering)
        findViewById<View>(R.id.deliveryButton).setOnClickListener { presenter.onBtnDeliveryClick() }
        // Must run before any click reaches the presenter, since its lateinit view is used in
        // onBtnDeliveryClick.
        presenter.setView(this)
        updateUI()
    }

    fun updateUI() {
        // Both format strings receive the same basket sum; only the wording differs by the
        // delivery flag.
        val text = if (presenter.isDelivery) R.string.final_sum_delivery else R.string.final_sum
        findViewById<TextView>(R.id.sumView).text = getString(text, presenter.getFinalSum())
    }

    fun clearTime() {
        findViewById<EditText>(R.id.timeView).text.clear()
    }

    /**
     * `limit` fills the min_delivery_sum format; 500 gives the text "Delivery from 500" that the
     * test expects.
     */
    fun showMinDeliverySumMsg(limit: Int) {
        Toast.makeText(this, getString(R.string.min_delivery_sum, limit), Toast.LENGTH_LONG).show()
    }
}
