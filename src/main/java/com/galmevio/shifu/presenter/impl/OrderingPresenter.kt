/*
 * Adds a minimum order check to the delivery button of the shared ordering presenter. setView
 * stores the concrete activity before handing it to the parent. The overridden click handler
 * compares the final basket sum with the current delivery zone's limit. It passes the click on to
 * the parent only when the limit is met.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.data.dbSQL.ISaveAddressDataBase
import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI
import com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius.IPlaziusAPI
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseSettings
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IApiPanda
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.epayments.wayforpay.WayForPayInterface
import com.galmevio.shifu.epayments.yandex.api.IYandexKassaAPI
import com.galmevio.shifu.view.activity.impl.OrderingActivity

class OrderingPresenter(basketUseCase: BasketUseCase, apiIiko: APIIikoInterface,
                        apiYandexKassa: IYandexKassaAPI, preferencesManager: IPreferencesManager,
                        iApiPanda: IApiPanda, iThinkersAPI: IThinkersAPI, firebase: IFirebaseSettings,
                        iSaveAddressDataBase: ISaveAddressDataBase, iPlaziusAPI: IPlaziusAPI,
                        apiWayForPay: WayForPayInterface):
        OrderingActivityPresenter(basketUseCase, apiIiko, apiYandexKassa, preferencesManager,
                iApiPanda, iThinkersAPI, firebase, iSaveAddressDataBase, iPlaziusAPI, apiWayForPay) {


    /**
     * setView must run before onBtnDeliveryClick; otherwise reading this lateinit field throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contract: OrderingActivity

    override fun setView(orderingActivity: OrderingActivity) {
        this.contract = orderingActivity
        super.setView(orderingActivity)
    }

    override fun onBtnDeliveryClick() {
        val deliveryZone = getDeliveryZone()

        // A strict comparison is used, so a sum equal to the limit goes on to the parent. For
        // example, with a sum of 300 and a limit of 500, the UI is refreshed, the chosen time is
        // cleared and the message shows 500.
        if (getFinalSum() < deliveryZone.deliveryLimit) {
            contract.updateUI()
            contract.clearTime()
            contract.showMinDeliverySumMsg(deliveryZone.deliveryLimit)
            // Returning early keeps the parent's delivery handling from running for orders below
            // the limit.
            return
        }
        super.onBtnDeliveryClick()
    }
}
