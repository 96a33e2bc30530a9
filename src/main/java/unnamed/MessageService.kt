package unnamed

import android.content.Context

/** The SDK's messages to the user: whether some are unread, and their page. */
interface MessageService {
    fun observeUnread(observer: (Boolean) -> Unit)
    fun openMessageCenter(context: Context)
}
