/*
 * Robolectric tests that drive FlutterEventChannel through the messenger stub, acting as the Dart
 * side, and check what reaches the reader activity and the viewer singleton. Each call goes
 * through send, which records every reply as a string, so success(null) shows up as "null". Touch
 * coordinates are sent in logical units and checked in pixels at the xhdpi density set by the
 * class config.
 */
package com.quanozo.saassdk.flutter

import android.view.MotionEvent.*
import androidx.appcompat.app.AppCompatActivity
import cn.quanozo.QuanoZoViewer
import com.quanozo.saassdk.EllaReaderActivity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class FlutterEventChannelTest {

    private val messenger = BinaryMessenger()
    /**
     * setup takes the activity through onCreate, so glSurfaceView exists, and JUnit builds a fresh
     * instance for each test.
     */
    private val reader = buildActivity(EllaReaderActivity::class.java).setup().get()
    private val replies = mutableListOf<String>()

    private fun send(method: String, x: Any? = null) =
        messenger.send("reader", MethodCall(method, mapOf("x" to x, "y" to 50.5)), object : MethodChannel.Result {
            override fun success(result: Any?) { replies += "$result" }
            override fun notImplemented() { replies += "notImplemented" }
        })

    @Test
    fun handledCallsReachTheReaderAndReplySuccess() {
        FlutterEventChannel(messenger, "reader", reader)
        assertNotNull(reader.javaClass.getDeclaredField("methodChannel").apply { isAccessible = true }.get(reader))
        // Checked relative to the starting page because the viewer object keeps its state between
        // tests.
        val page = QuanoZoViewer.page
        send("pageDown")
        assertEquals(page + 1, QuanoZoViewer.page)
        send("pageUp")
        assertEquals(page, QuanoZoViewer.page)
        send("exit")
        assertFalse(QuanoZoViewer.open)
        send("refreshReader")
        send("unknown")
        // The four handled calls answer success(null), and only the unknown method answers
        // notImplemented.
        assertEquals(List(4) { "null" } + "notImplemented", replies)
    }

    @Test
    fun touchesReachTheReaderViewInPx() {
        FlutterEventChannel(messenger, "reader", reader)
        val events = mutableListOf<Any>()
        reader.glSurfaceView!!.setOnTouchListener { _, e -> events.add(listOf(e.action, e.x, e.y)) }
        listOf("onClickDown", "onMove", "onClickUp").forEach { send(it, 100) }
        // A touch with no x argument fails with this exception out of send.
        assertThrows(NullPointerException::class.java) { send("onMove") }
        // xhdpi has density 2, so x 100 becomes 200f and the fixed y 50.5 becomes 101f.
        assertEquals(listOf(ACTION_DOWN, ACTION_MOVE, ACTION_UP).map { listOf(it, 200f, 101f) }, events)
    }

    @Test
    fun otherActivitiesIgnoreRefreshAndTouches() {
        FlutterEventChannel(messenger, "reader", buildActivity(AppCompatActivity::class.java).setup().get())
        send("refreshReader")
        send("onClickDown", 1)
        // Both calls still reply success(null) even though the activity is not an
        // EllaReaderActivity.
        assertEquals(listOf("null", "null"), replies)
    }
}
