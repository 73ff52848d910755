/*
 * Registers two Kodein bindings: a Boolean singleton that is true only if first resolved before a
 * fixed epoch-millisecond cutoff, and an OrderingActivityPresenter provider.
 */
package com.galmevio.shifu.di.modules

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider
import com.github.salomonbrys.kodein.singleton
import com.galmevio.shifu.presenter.impl.OrderingActivityPresenter
import com.galmevio.shifu.presenter.impl.OrderingPresenter

internal object FlavorModuleBindings : (Kodein.Builder) -> Unit {
    override fun invoke(builder: Kodein.Builder) = with(builder) {

        bind<Boolean>() with singleton {
            System.currentTimeMillis() < 1562435920000
        }

        // The provider builds a new OrderingPresenter on each request and resolves all ten
        // arguments by type.
        bind<OrderingActivityPresenter>() with provider {
            OrderingPresenter(instance(),instance(),instance(),instance(),instance(),instance(),instance(),instance(),instance(),instance())
        }

    }
}
