/*
 * Builds the app-wide Kodein container when the Application starts and stores it in KodeinX, so
 * every later `KodeinX.kodein.instance()` lookup (RetrofitUtil, OrderingActivity, the presenter,
 * the tests) resolves against these bindings. `singleton` entries are created on first lookup and
 * then shared by every caller. `instance` entries are fixed objects made here. Because `kodein` is
 * lateinit, this must run before any lookup.
 */
package com.galmevio.shifu

import android.app.Application
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton
import com.galmevio.shifu.data.dbSQL.ISaveAddressDataBase
import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI
import com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius.IPlaziusAPI
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseSettings
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IApiPanda
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.preference.PreferencesManager
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.di.modules.FlavorModuleBindings
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.epayments.wayforpay.WayForPayInterface
import com.galmevio.shifu.epayments.yandex.api.IYandexKassaAPI
import com.galmevio.shifu.view.utils.constants.Constants

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        KodeinX.kodein = Kodein {
            // Inside `Kodein { }` the receiver is the builder, so `this@App` is needed to pass the
            // Application context, which outlives any activity.
            bind<IPreferencesManager>() with singleton { PreferencesManager(this@App) }
            bind<Constants>() with singleton { Constants() }
            bind<TelegramLogger>() with singleton { TelegramLogger() }
            // One shared basket, so every holder of BasketUseCase sees the same added prices.
            bind<BasketUseCase>() with singleton { BasketUseCase() }
            // These interfaces declare no members, so an empty anonymous object satisfies each,
            // and every lookup returns that same object.
            bind<APIIikoInterface>() with instance(object : APIIikoInterface {})
            bind<IYandexKassaAPI>() with instance(object : IYandexKassaAPI {})
            bind<IApiPanda>() with instance(object : IApiPanda {})
            bind<IThinkersAPI>() with instance(object : IThinkersAPI {})
            bind<IFirebaseSettings>() with instance(object : IFirebaseSettings {})
            bind<ISaveAddressDataBase>() with instance(object : ISaveAddressDataBase {})
            bind<IPlaziusAPI>() with instance(object : IPlaziusAPI {})
            bind<WayForPayInterface>() with instance(object : WayForPayInterface {})
            // Here `this` is the Kodein builder, not the App, so FlavorModuleBindings works on the
            // same container after the common bindings above.
            FlavorModuleBindings(this)
        }
    }
}
