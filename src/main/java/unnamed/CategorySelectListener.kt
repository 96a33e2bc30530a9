package unnamed

/**
 * 首页分类“更多”弹层里选中了第 position 个分类
 */
interface CategorySelectListener {
    fun onCategorySelected(position: Int)
}
