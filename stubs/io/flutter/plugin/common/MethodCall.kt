// Stand-in for Flutter's engine side: a method call with its arguments.
package io.flutter.plugin.common

class MethodCall(@JvmField val method: String, private val arguments: Any?) {

    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as? Map<*, *>)?.get(key) as T?
}
