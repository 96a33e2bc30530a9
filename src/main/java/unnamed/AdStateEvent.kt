package unnamed

/**
 * 广告总开关变化（EventBus 消息）：true 打开，false 关闭
 */
class AdStateEvent(val isOpen: Boolean)
