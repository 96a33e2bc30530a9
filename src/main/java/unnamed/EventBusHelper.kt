/*
 * Wraps the default EventBus so that registering an object twice is skipped, an object without
 * subscriber methods is quietly left unregistered, and unregistering an object that is not
 * registered does nothing.
 */
package unnamed

import org.greenrobot.eventbus.EventBus

/**
 * EventBus 注册助手：重复注册、无订阅方法的对象都不抛异常
 */
object EventBusHelper {

    fun register(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) return
        try {
            bus.register(subscriber)
        } catch (e: Exception) {
            // 没有 @Subscribe 方法的对象不需要注册
        }
    }

    fun unregister(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber)
        }
    }
}
