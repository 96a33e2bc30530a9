/*
 * Holds one page's fragment, item id, position, tag, title and two icon ids.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentPageState {
    var fragment: Fragment? = null
    var itemId: Int = 0
    var position = 0
    var tag: String = ""
    var title: String = ""
    var unselectedIcon: Int = 0
    var selectedIcon: Int = 0
}
