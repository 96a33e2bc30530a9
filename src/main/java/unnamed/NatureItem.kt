package unnamed

/**
 * 自然模式首页列表的一项：封面图与标题
 */
data class NatureItem(val imageRes: Int, val title: String)
