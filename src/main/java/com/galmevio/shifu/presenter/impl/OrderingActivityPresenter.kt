/*
 * Drives the ordering screen. It holds the delivery flag, reads the total from the shared
 * BasketUseCase and the delivery zone from the Kodein Constants, and asks OrderingActivity to
 * redraw. Only basketUseCase is stored from the constructor. setView must be called before
 * onBtnDeliveryClick, because `view` is lateinit and the click handler uses it.
 */
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.dbSQL.ISaveAddressDataBase
import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI
import com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius.IPlaziusAPI
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseSettings
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IApiPanda
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.epayments.wayforpay.WayForPayInterface
import com.galmevio.shifu.epayments.yandex.api.IYandexKassaAPI
import com.galmevio.shifu.view.activity.impl.OrderingActivity
import com.galmevio.shifu.view.utils.constants.Constants

open class OrderingActivityPresenter(
        private val basketUseCase: BasketUseCase, apiIiko: APIIikoInterface, apiYandexKassa: IYandexKassaAPI,
        preferencesManager: IPreferencesManager, iApiPanda: IApiPanda, iThinkersAPI: IThinkersAPI,
        firebase: IFirebaseSettings, iSaveAddressDataBase: ISaveAddressDataBase, iPlaziusAPI: IPlaziusAPI,
        apiWayForPay: WayForPayInterface) {
    /**
     * Resolved at construction from the shared singleton, so later changes to its settings, like
     * the test's DeliveryZone(500), are seen by getDeliveryZone.
     */
    private val constants: Constants = KodeinX.kodein.instance()
    private lateinit var view: OrderingActivity

    /**
     * OrderingActivity.updateUI reads this flag to choose between the plain and the delivery total
     * text.
     */
    var isDelivery = false

    open fun setView(orderingActivity: OrderingActivity) {
        view = orderingActivity
    }

    /**
     * Sum of every basket price; for example, adding 499 and then 1 gives 500.
     */
    fun getFinalSum() = basketUseCase.getSum()

    fun getDeliveryZone() = constants.settings.deliveryZone

    /**
     * Sets the flag and then redraws through the view, so updateUI reads the new value.
     */
    open fun onBtnDeliveryClick() {
        isDelivery = true
        view.updateUI()
    }
}
