package com.quanozo.saassdk.flutter

import android.content.res.Resources
import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent

import androidx.appcompat.app.AppCompatActivity

import cn.quanozo.QuanoZoViewer

import com.quanozo.saassdk.EllaReaderActivity

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class FlutterEventChannel(

    messenger: BinaryMessenger, channelName: String, private val activity: AppCompatActivity
) : MethodChannel.MethodCallHandler {

    private val channel: MethodChannel // 定义 MethodChannel

    init {
        // Registered at construction, so calls are handled as soon as this object exists.
        channel = MethodChannel(messenger, channelName) // 初始化 MethodChannel
        channel.setMethodCallHandler(this) // 设置方法调用处理器

        // For any other activity type, no channel is handed over, and refresh and touch calls do
        // nothing.
        if (activity is EllaReaderActivity) {
            // 如果 activity 是 EllaReaderActivity 的实例
            // 调用 EllaReaderActivity 中的方法，并将 MethodChannel 传递给它
            activity.setMethodChannel(channel)
        }
    }

    /**
     * 模拟触摸事件
     * @param action 触摸动作类型（例如：ACTION_DOWN, ACTION_MOVE, ACTION_UP）
     * @param call 从 Flutter 端传递过来的方法调用参数
     */
    private fun simulateTouch(action: Int, call: MethodCall) {
        // 获取参数中的 x 和 y 坐标，确保非空
        val x = call.argument<Number>("x")!!.toDouble()
        // A missing or non-numeric x or y throws here, so no touch event is sent.
        val y = call.argument<Number>("y")!!.toDouble()

        // 以系统启动以来的时间作为按下时间和事件时间
        val downTime = SystemClock.uptimeMillis()
        // Each call takes a fresh down time, so down, move and up events do not share one.
        val eventTime = SystemClock.uptimeMillis()

        // 创建 MotionEvent 对象，模拟触摸事件
        val motionEvent =
            MotionEvent.obtain(downTime, eventTime, action, dpToPx(x.toFloat()), dpToPx(y.toFloat()), 0)

        // 如果 activity 是 EllaReaderActivity 的实例
        if (activity is EllaReaderActivity) {
            // 将触摸事件分发到 GLSurfaceView
            activity.glSurfaceView!!.dispatchTouchEvent(motionEvent)
        }
        motionEvent.recycle()
    }

    /**
     * 将 dp 单位的数值转换为像素单位的数值
     * @param value dp 单位的数值
     * @return 像素单位的数值
     */
    private fun dpToPx(value: Float): Float {
        // Scales by the system display density, not the activity's resources; at density 2.0, x =
        // 100 dp becomes 200 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics)
    }

    /**
     * 处理 Flutter 端发送的方法调用
     * @param call 从 Flutter 端传递过来的方法调用参数
     * @param result 用于向 Flutter 端返回结果
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Handled methods reply success to Flutter; only unknown names get notImplemented.
        when (call.method) {
            "pageDown" -> {
                // 调用向下翻页方法
                QuanoZoViewer.pageDown()
            }
            "pageUp" -> {
                // 调用向上翻页方法
                QuanoZoViewer.pageUp()
            }
            "exit" -> {
                // 调用退出方法
                QuanoZoViewer.endBookViewer()
            }
            "refreshReader" -> {
                // 如果 activity 是 EllaReaderActivity 的实例，调用刷新阅读器方法
                if (activity is EllaReaderActivity) {
                    activity.refreshReader()
                }
            }

            "onClickDown" -> {
                // 模拟触摸按下事件
                simulateTouch(MotionEvent.ACTION_DOWN, call)
            }

            "onClickUp" -> {
                // 模拟触摸松开事件
                simulateTouch(MotionEvent.ACTION_UP, call)
            }

            "onMove" -> {
                // 模拟触摸移动事件
                simulateTouch(MotionEvent.ACTION_MOVE, call)
            }

            else -> {
                // 未实现的方法
                result.notImplemented()
                return
            }
        }
        result.success(null)
    }
}
