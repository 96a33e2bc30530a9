package unnamed;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;

/**
 * Combines the refresh and load-more listener with the refresh-layout state-changed listener, so a
 * single object receives all of those callbacks. It adds eight callbacks of its own: the
 * header-side ones take a RefreshHeader and the footer-side ones take a RefreshFooter, and they
 * report flag changes, moves, resizes and visibility changes.
 */
public interface StateChangeListener extends OnRefreshLoadMoreListener, OnStateChangedListener {

  void onSceneChangedWithFlags(RefreshFooter scene, boolean visible, float alpha, int depth,
      int width, int height);

  void onItemChangedWithFlags(RefreshHeader item, boolean visible, float alpha, int depth, int width,
      int height);

  void onItemMoved(RefreshHeader item, int goAndShopId, int nextGoodsId);

  void onItemResized(RefreshHeader item, int itemId, int posX);

  void onSceneMoved(RefreshFooter scene, int itemId, int posY);

  void onSceneResized(RefreshFooter scene, int recommendSku, int skuOrder);

  void onItemVisibilityChanged(RefreshHeader item, boolean itemId);

  void onSceneVisibilityChanged(RefreshFooter scene, boolean itemId);
}
