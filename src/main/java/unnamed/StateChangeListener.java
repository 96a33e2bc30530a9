package unnamed;

public interface StateChangeListener extends LoadEventListener, StateEventListener {

  void onSceneChangedWithFlags(AdLoadResult scene, boolean visible, float alpha, int depth,
      int width, int height);

  void onItemChangedWithFlags(AdLoadItem item, boolean visible, float alpha, int depth, int width,
      int height);

  void onItemMoved(AdLoadItem item, int goAndShopId, int nextGoodsId);

  void onItemResized(AdLoadItem item, int itemId, int posX);

  void onSceneMoved(AdLoadResult scene, int itemId, int posY);

  void onSceneResized(AdLoadResult scene, int recommendSku, int skuOrder);

  void onItemVisibilityChanged(AdLoadItem item, boolean itemId);

  void onSceneVisibilityChanged(AdLoadResult scene, boolean itemId);
}
