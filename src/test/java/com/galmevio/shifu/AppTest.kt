/*
 * Robolectric tests that rely on KodeinX holding the app's bindings when a test body runs. They
 * cover the ordering screen, Telegram log delivery, the Viva Wallet API and the link list. One
 * MockWebServer answers both the Retrofit calls and the Telegram posts, because telegram.url
 * points at it. nextMessage picks the bot posts out of that shared request stream. Lazy fields
 * delay Kodein lookups until first use inside a test.
 */
package com.galmevio.shifu

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.SocialLink
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.epayments.vivawallet.api.IVivaWalletApi
import com.galmevio.shifu.epayments.vivawallet.entities.OrderRequest
import com.galmevio.shifu.view.activity.impl.OrderingActivity
import com.galmevio.shifu.view.adapter.adapters.LinkAdapter
import com.galmevio.shifu.view.utils.constants.Constants
import com.galmevio.shifu.view.utils.constants.DeliveryZone
import com.google.gson.Gson
import java.util.Base64
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * With fail-fast and an empty queue, each request gets the empty Transactions reply instead of
     * waiting, so Telegram posts and unscripted API calls still complete.
     */
    private val server = MockWebServer().apply {
        (dispatcher as QueueDispatcher).setFailFast(MockResponse().setBody("""{"Transactions":[]}"""))
        // The trailing slash is trimmed because TelegramSender appends a path that starts with
        // "/bot".
        System.setProperty("telegram.url", url("").toString().trimEnd('/'))
    }
    private val api by lazy { RetrofitUtil.getBaseJsonRetrofit(server.url("/").toString()).create(IVivaWalletApi::class.java) }
    private val logger by lazy { KodeinX.kodein.instance<TelegramLogger>() }
    /**
     * Resolved on first use; getInstanceId creates and saves the id if none is stored yet.
     */
    private val instanceId by lazy { KodeinX.kodein.instance<IPreferencesManager>().getInstanceId() }
    /**
     * The prefix the tests expect on every Telegram text: platform and version, package, this
     * install's id, then a blank line.
     */
    private val identifier by lazy { "Android 1.7 \ncom.example.shop\n$instanceId\n\n" }

    @Test
    fun orderingDeliveryNeedsTheZoneLimit() {
        // Set on the shared Constants before the activity exists, so a 499 basket is below the
        // limit and 500 meets it.
        KodeinX.kodein.instance<Constants>().settings.deliveryZone = DeliveryZone(500)
        val basket = KodeinX.kodein.instance<BasketUseCase>()
        basket.addItem(499)
        // setupActivity drives the activity through create, start and resume, so onCreate has
        // wired the presenter.
        val activity = Robolectric.setupActivity(OrderingActivity::class.java)
        val sum = activity.findViewById<TextView>(R.id.sumView)
        val time = activity.findViewById<TextView>(R.id.timeView)
        val delivery = activity.findViewById<TextView>(R.id.deliveryButton)
        time.text = "12:00"
        // With 499 under the 500 limit, the test expects the click to toast the limit, clear the
        // time field and keep the plain total.
        delivery.performClick()
        assertEquals("Delivery from 500", ShadowToast.getTextOfLatestToast())
        assertEquals("", time.text.toString())
        assertEquals("Total: 499", sum.text)

        // The total is now 500, so the next click is expected to switch to the delivery text.
        basket.addItem(1)
        delivery.performClick()
        assertEquals("Total: 500, delivery", sum.text)
    }

    private fun nextMessage(): Pair<String?, String> {
        // Waits up to 10 seconds; `!!` fails the test if no request arrives in that time.
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        // Skips requests that are not bot posts, such as the logged API calls themselves, by
        // recursing until a sendMessage post arrives.
        if (request.path != "/botYOUR_TELEGRAM_BOT_TOKEN/sendMessage") return nextMessage()
        // The form body has the same encoding as a query string, so prefixing a URL lets HttpUrl
        // decode chat_id and text.
        val form = HttpUrl.get("http://form/?" + request.body.readUtf8())
        return form.queryParameter("chat_id") to form.queryParameter("text")!!
    }

    @Test
    fun forceLogSendsPiecesToBothChatsWhenInstanceMatches() {
        // commit() writes synchronously, so the matching instance id is stored before forceLog
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0).edit()
                .putString("telegramLogFromInstance", instanceId).commit()
        // 5000 characters exceed the 4000-character bound per message checked below, so each of
        // the two chats should get two pieces, four messages in all.
        logger.forceLog("x".repeat(5000))
        // Grouping by chat id avoids assuming any order between the two chats' messages.
        val chats = List(4) { nextMessage() }.groupBy({ it.first }, { it.second })
        assertEquals(setOf("YOUR_TELEGRAM_CHAT_ID", "YOUR_TELEGRAM_INSTANCE_CHAT_ID"), chats.keys)
        chats.values.forEach { pieces ->
            assertTrue(pieces.all { it.length <= 4000 && it.startsWith(identifier) })
            assertEquals("x".repeat(5000), pieces.joinToString("") { it.removePrefix(identifier) })
        }
    }

    @Test
    fun logAndApiCallLinesObeySetting() {
        // Sent while sendTelegramLog is still false, so the first bot message seen is expected to
        // be "on".
        logger.log("off")
        logger.constants.settings.sendTelegramLog = true
        logger.log("on")
        assertEquals("YOUR_TELEGRAM_CHAT_ID" to identifier + "on", nextMessage())
        // blockingGet waits for the fail-fast reply; the interceptor's request line is then
        // expected as the next bot message.
        api.checkStatus("Basic a", 5).blockingGet()
        assertTrue(nextMessage().second.startsWith(identifier + "--> GET ${server.url("api/transactions/")}"))
    }

    @Test
    fun vivaWalletCreatesOrderAndChecksStatus() {
        // Replies are served in call order: the first answers createOrder and the second answers
        // checkStatus.
        server.enqueue(MockResponse().setBody("""{"OrderCode":1234567890123}"""))
        server.enqueue(MockResponse().setBody("""{"Transactions":[{"StatusId":"F"}]}"""))
        // "m"×80 plus ":key" is 84 bytes, or 112 Base64 characters; the expected value from
        // java.util's basic encoder contains no line breaks.
        val merchantId = "m".repeat(80)
        val authorization = IVivaWalletApi.createAuthorizationHeader(merchantId, "key")
        assertEquals("Basic " + Base64.getEncoder().encodeToString("$merchantId:key".toByteArray()), authorization)
        // OrderRequest(1000) is expected on the wire as {"Amount":1000}.
        val orderCode = api.createOrder(authorization, OrderRequest(1000)).blockingGet().orderCode
        val order = server.takeRequest()
        assertEquals(authorization, order.getHeader("Authorization"))
        assertEquals("""{"Amount":1000}""", order.body.readUtf8())
        assertEquals("F", api.checkStatus(authorization, orderCode).blockingGet().transactions[0].statusId)
        // 1234567890123 is beyond Int range, so it checks that the Long order code reaches the
        // ordercode query parameter unchanged.
        assertEquals("1234567890123", server.takeRequest().requestUrl.queryParameter("ordercode"))
    }

    @Test
    fun linkAdapterShowsEachLinkOnceAndHandsOverTappedOne() {
        // Gson fills SocialLink from the link and name fields of each JSON object.
        val links = Gson().fromJson("""[{"link":"a","name":"A"},{"link":"b","name":"B"}]""", Array<SocialLink>::class.java).toList()
        val tapped = ArrayList<SocialLink>()
        val adapter = LinkAdapter { tapped.add(it) }
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        // The same list is set twice; the assertions expect two rows, not four.
        adapter.setData(links)
        adapter.setData(links)
        // Measuring and laying out by hand makes RecyclerView create its rows without a window; 0
        // is an unspecified measure spec, and 1000×1000 px leaves room for both rows.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        // Each row is expected to be a TextView showing the link's name, in list order.
        assertEquals(listOf("A", "B"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text })
        // Tapping the second row should hand links[1], and only it, to the adapter's callback.
        list.getChildAt(1).performClick()
        assertEquals(listOf(links[1]), tapped)
    }
}
