package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.beltera.nature.helper.BelteRaTabHelper;
import java.util.Map;

/**
 * The routes of group "app", as arouter-compiler makes them from the @Route classes (the compiler is
 * not in this build). MainApplication hands it to ARouter after init.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/NatureTabHelper", RouteMeta.build(RouteType.PROVIDER, BelteRaTabHelper.class, "/app/naturetabhelper", "app", null, -1, -2147483648));
  }
}
