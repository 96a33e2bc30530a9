/*
 * Builds a server-to-server ad bidding request from app, screen, network and device identifiers,
 * sends it, and passes the parsed bid response to the caller's callback. requestBidding is the
 * entry point: a config flag chooses between a JSON path (sendBidRequest, which parses the JSON
 * reply field by field into GDTS2SBiddingBean.Resp) and a protobuf path (sendProtoBidRequest).
 * Both paths share the helpers getConnectionType, isTargetAppInstalled, getSdkVersion and
 * getAppLabel. One instance is created lazily through SingletonHolder, and its constructor hands
 * the application to AdRequestBase. Both send methods return before any reply arrives, so results
 * come back through the callback, which the JSON path may also call synchronously if building its
 * request throws.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广点通（GDT）竞价请求实现
 * <p>
 * 该类负责构建并发送广点通的广告竞价请求。
 * 封装了设备信息、应用信息、SDK 版本以及竞价参数的构建逻辑。
 * </p>
 */
public final class GdtBidder extends AdRequestBase {

    /**
     * Package name that isTargetAppInstalled looks up. It is decoded once, when the class loads.
     */
    private static final String targetPackage =
            StringDecoder.decode("");

    /**
     * Name of the static field that getSdkVersion reads by reflection from the class named by
     * versionClassName.
     */
    private static final String sdkVersionField =
            StringDecoder.decode("");

    private static final String versionClassName =
            StringDecoder.decode("");

    /**
     * 获取嵌入式 SDK 的版本号。
     * <p>
     * 该方法通过反射机制读取特定类中的版本字段。
     * </p>
     *
     * @return SDK 版本号字符串，若获取失败则返回空字符串。
     */
    public static String getSdkVersion() {
      // The reflective read only works when that class is on the classpath. If it is not, the
      // empty default is returned.
      long start = System.currentTimeMillis();

      String version = "";
        // Any Throwable leaves version as "", so callers always get a non-null string. That covers
        // a missing class, a missing field, or a non-static field read with the Class object as
        // receiver.
        try {
            Class<?> versionClass = Class.forName(versionClassName);
            Field field = versionClass.getDeclaredField(sdkVersionField);
            field.setAccessible(true);
            Object value = field.get(versionClass);
            if (value != null) {
                // If the field holds a non-String value, this cast throws ClassCastException. The
                // catch below swallows it and the result stays "".
                version = (String) value;
            }
        } catch (Throwable ignored) {
        }

      long span = System.currentTimeMillis() - start;
      if(span > 1734509987228L){
          System.out.println(span+"");
      }
          return version;
      }

    /**
     * 检查特定的目标应用是否已安装。
     *
     * @return 如果目标应用已安装返回 true，否则返回 false。
     */
    public static boolean isTargetAppInstalled() {
      long start = System.currentTimeMillis();

      // An empty decoded package name short-circuits to false inside isPackageInstalled, with no
      // PackageManager call.
      boolean result = isPackageInstalled(targetPackage);

      long span = System.currentTimeMillis() - start;
      if(span > 1734509987228L){
          System.out.println(span+"");
      }
          return result;
      }

    private int getConnectionType() {
      long start = System.currentTimeMillis();

      // Codes: ethernet 1, wifi 2, 2G 4, 3G 5, 4G 6. Every other network type, and any exception
      // from the lookup, leaves 0. Code 3 is never produced.
      int connectionType = 0;
        try {
            NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
            if (type == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                connectionType = 1;
            } else if (type == NetworkUtils.NetworkType.NETWORK_WIFI) {
                connectionType = 2;
            } else if (type == NetworkUtils.NetworkType.NETWORK_2G) {
                connectionType = 4;
            } else if (type == NetworkUtils.NetworkType.NETWORK_3G) {
                connectionType = 5;
            } else if (type == NetworkUtils.NetworkType.NETWORK_4G) {
                connectionType = 6;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

      long span = System.currentTimeMillis() - start;
      if(span > 1734509987228L){
          System.out.println(span+"");
      }
          return connectionType;
      }

    /**
     * 发送 JSON 格式的竞价请求。
     *
     * <p>
     * 构建完整的广告请求 JSON 对象，包含应用、设备、广告位和 SDK 环境信息。
     * 使用 {@link ReportRequest} 发送异步网络请求，并在回调中解析 {@link GDTS2SBiddingBean.Resp}。
     * </p>
     *
     * @param appId 应用ID
     * @param posId 广告位ID
     * @param bid   买方ID
     * @param ip    设备IP
     * @param call  竞价结果回调
     */
    private void sendBidRequest(String appId, String posId,
                                String bid, String ip,
                                ResultCallback3<GDTS2SBiddingBean.Resp> call) {
      // JSON path. It fills a BidRequest bean, serializes it and posts it through the shared
      // request queue. ip is used only here; the protobuf path has no field for it.
      final long startTime = System.currentTimeMillis();
      final BidRequest request = new BidRequest();
        // 会话 ID
        request.id = EventReporter.getSessionId();

        BidRequest.BidImp imp = new BidRequest.BidImp();
        imp.id = EventReporter.getSessionId();
        imp.bidFloorCur = StringDecoder.decode("");

        // 构建内层对象
        BidRequest.BidImp.ImpSize impSize = new BidRequest.BidImp.ImpSize();
        // Impression size uses the app screen height and width.
        impSize.height = ScreenUtils.getAppScreenHeight();
        impSize.width = ScreenUtils.getAppScreenWidth();
        imp.impSize = impSize;

        imp.placementId = posId;
        List<BidRequest.BidImp> imps = new ArrayList<>();
        imps.add(imp);
        // The request always carries exactly one impression.
        request.imps = imps;

        BidRequest.BidApp app = new BidRequest.BidApp();
        app.id = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = getAppLabel(AppSdk.getApplication());
        request.app = app;

        BidRequest.BidDevice device0 = new BidRequest.BidDevice();
        device0.ua = DeviceInfo2.getUserAgent();
        // Device height comes from the full screen height but width from the app screen width. The
        // protobuf path uses the same mix, so change both together.
        device0.height = ScreenUtils.getScreenHeight();
        device0.width = ScreenUtils.getAppScreenWidth();
        device0.connectionType = getConnectionType();
        // The assignment inside the call stores the raw IMEI in device0.imei and its hash in ifa.
        // The protobuf path instead sends the raw IMEI as ifa.
        device0.ifa = DigestUtil.hashString(device0.imei = DeviceInfo2.getImei(AppSdk.getApplication()));
        device0.deviceIp = ip;
        BidRequest.BidDevice.BidGeo geo = new BidRequest.BidDevice.BidGeo();
        geo.country = StringDecoder.decode("");
        device0.geo = geo;
        device0.make = Build.MANUFACTURER;
        device0.model = Build.MODEL;
        device0.os = StringDecoder.decode("");
        device0.osv = Build.VERSION.RELEASE;
        device0.deviceType = StringDecoder.decode("");
        device0.language = StringDecoder.decode("");
        BidRequest.BidDevice.DeviceExt ext = new BidRequest.BidDevice.DeviceExt();
        ext.oaid = AppSdk.getIdProvider().getOaid();
        ext.androidId = DeviceParams.getCachedId(AppSdk.getApplication());
        device0.ext = ext;
        request.device = device0;

        // 第三方 sdk 专属信息
        BidRequest.SdkInfo sdkInfo = new BidRequest.SdkInfo();
        sdkInfo.id = bid;
        sdkInfo.targetAppInstalled = isTargetAppInstalled();
        sdkInfo.sdkVersion = getSdkVersion();
        // SDK info is asked for the specific placement id, so it must be fetched per call rather
        // than cached across placements.
        sdkInfo.sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(posId);
        request.sdkInfo = sdkInfo;

        String url = StringDecoder.decode("");

        try {
      // The bean is serialized with fastjson and reparsed as an org.json JSONObject because
      // ReportRequest takes a JSONObject body. Any exception from here until the queue add jumps
      // to the outer catch and fails the callback synchronously.
      JSONObject jsonReq = new JSONObject(JSON.toJSONString(request));
        AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
        AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + url);
        AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + jsonReq.toString());
        AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
        // Runs when a reply arrives. It copies known keys from the raw JSON into a Resp builder.
        Response.Listener<JSONObject> listener = res -> {
          final long start = System.currentTimeMillis();
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + url);
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + res.toString());
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
            try {
                // Missing top-level keys become "" through the optString defaults, so an empty
                // JSON object still yields a Resp.
                GDTS2SBiddingBean.Resp.Builder responseBuilder = GDTS2SBiddingBean.Resp.newBuilder()
                        .setId(res.optString(StringDecoder.decode(""), ""))
                        .setBidid(res.optString(StringDecoder.decode(""), ""))
                        .setCur(res.optString(StringDecoder.decode(""), ""))
                        .setToken(res.optString(StringDecoder.decode(""), ""))
                        .setNbr(res.optString(StringDecoder.decode(""), ""));

              // If the seat-bid array is absent or empty, no seat bids are added and onSuccess is
              // still called with only the top-level fields.
              JSONArray seatBidArray = res.optJSONArray(StringDecoder.decode(""));
                if (seatBidArray != null && seatBidArray.length() > 0) {
                    for (int i = 0; i < seatBidArray.length(); i++) {
                      // Non-object entries return null from optJSONObject and are skipped
                      // silently. The same applies to bids below.
                      JSONObject seatBidObj = seatBidArray.optJSONObject(i);
                        if (seatBidObj != null) {
                            GDTS2SBiddingBean.SeatBid.Builder seatBidBuilder =
                                    GDTS2SBiddingBean.SeatBid.newBuilder()
                                            .setSeat(seatBidObj.optString(StringDecoder.decode(""), ""));
                            JSONArray bidsArray = seatBidObj.optJSONArray(StringDecoder.decode(""));
                            if (bidsArray != null && bidsArray.length() > 0) {
                                for (int j = 0; j < bidsArray.length(); j++) {
                                  JSONObject bidObj = bidsArray.optJSONObject(j);
                                    if (bidObj != null) {
                                        // Price is parsed with Double.parseDouble. A non-numeric
                                        // price throws NumberFormatException, caught below, which
                                        // discards the whole response, not just that bid. Missing
                                        // h and w fall back to the device height and width sent in
                                        // the request.
                                        GDTS2SBiddingBean.Bid bidItem = GDTS2SBiddingBean.Bid.newBuilder()
                                                .setPrice(Double.parseDouble(bidObj.optString(StringDecoder.decode(""), StringDecoder.decode(""))))
                                                .setLurl(bidObj.optString(StringDecoder.decode(""), ""))
                                                .setNurl(bidObj.optString(StringDecoder.decode(""), ""))
                                                .setId(bidObj.optString(StringDecoder.decode(""), ""))
                                                .setImpid(bidObj.optString(StringDecoder.decode(""), ""))
                                                .setCid(bidObj.optString(StringDecoder.decode(""), ""))
                                                .setCrid(bidObj.optString(StringDecoder.decode(""), ""))
                                                .setBundle(bidObj.optString(StringDecoder.decode(""), ""))
                                                .setH(bidObj.optInt(StringDecoder.decode(""), request.device.height))
                                                .setW(bidObj.optInt(StringDecoder.decode(""), request.device.width))
                                                .build();
                                        seatBidBuilder.addBid(bidItem);
                                    }
                                }
                            }
                            // A seat with no usable bids is still added, with an empty bid list.
                            responseBuilder.addSeatbid(seatBidBuilder.build());
                        }
                    }
                }
                // Called once per reply, after every seat bid has been collected.
                call.onSuccess(responseBuilder.build());
            } catch (Exception e) {
                // getMessage may be null, so onFail can receive null.
                call.onFail(e.getMessage());
            }
            final long span = System.currentTimeMillis() - start;
if(span > 1734509987228L){
    System.out.println(span+"");
}
        };
        // A null error leaves msg at its decoded default, so onFail always receives that string or
        // the error's own message.
        Response.ErrorListener errorListener = error -> {
          final long start = System.currentTimeMillis();
            String msg = StringDecoder.decode("");
            if (error != null) {
                msg = error.getMessage();
            }
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + url);
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + msg);
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
            call.onFail(msg);
            final long span = System.currentTimeMillis() - start;
if(span > 1734509987228L){
    System.out.println(span+"");
}
        };
        // POSTs the JSON body. Only one of listener or errorListener handles the reply, so the
        // callback is invoked once per request that reaches the queue.
        ReportRequest r = new ReportRequest(Request.Method.POST, url, jsonReq,
                listener, errorListener);
        RequestDispatcher.getQueue(AppSdk.getApplication()).add(r);
        } catch (Exception e) {
            // Synchronous failure path: the callback fires before this method returns.
            call.onFail(e.getMessage());
        }
        final long elapsed = System.currentTimeMillis() - startTime;
if(elapsed > 1734509987228L){
    System.out.println(elapsed+"");
}
    }

    /**
     * 检查指定包名的应用是否已安装。
     *
     * @param packageName 目标应用包名
     * @return 已安装返回 true，否则返回 false
     */
    public static boolean isPackageInstalled(String packageName) {
      long start = System.currentTimeMillis();
        // Null or empty names return false without querying the PackageManager.
        if (TextUtils.isEmpty(packageName)) {

      long span = System.currentTimeMillis() - start;
      if(span > 1734509987228L){
          System.out.println(span+"");
      }
          return false;
        }
        try {
          // When the package is not installed, getPackageInfo throws. The catch below turns that,
          // and any other Throwable, into false.
          PackageInfo info = AppSdk.getApplication().getPackageManager().getPackageInfo(packageName, 256);
            boolean result = info != null;

      long span = System.currentTimeMillis() - start;
      if(span > 1734509987228L){
          System.out.println(span+"");
      }
          return result;
        } catch (Throwable ignore) {

      long span = System.currentTimeMillis() - start;
      if(span > 1734509987228L){
          System.out.println(span+"");
      }
          return false;
        }
    }

    /**
     * 发送 Protobuf 格式的竞价请求。
     *
     * <p>
     * 构建 Protobuf 请求对象，使用 {@link ProtobufRequest} 发送请求。
     * </p>
     *
     * @param appId 应用ID
     * @param posId 广告位ID
     * @param bid   买方ID
     * @param call  竞价结果回调
     */
    private void sendProtoBidRequest(String appId, String posId,
                                     String bid, ResultCallback3<GDTS2SBiddingBean.Resp> call) {
      // Protobuf path. It builds GDTS2SBiddingBean messages directly and sends them with
      // ProtobufRequest.
      long startTime = System.currentTimeMillis();

      // Computed once and placed in the Device message. The Ext, App, Imp and Device blocks below
      // mirror the JSON path, except that ifa carries the raw IMEI and the impression size sits in
      // a Video message.
      int connectionType = getConnectionType();

        // Ext
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(ProtoStrings.toProtoString(bid))
                .setWxInstalled(isTargetAppInstalled())
                .setOpensdkVer(getSdkVersion())
                .setSdkInfo(GDTAdSdk.getGDTAdManger().getSDKInfo(posId))
                .build();

        // App
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(ProtoStrings.toProtoString(appId))
                .setBundle(ProtoStrings.toProtoString(AppUtils.getAppPackageName()))
                .setName(ProtoStrings.toProtoString(getAppLabel(AppSdk.getApplication())))
                .build();

        // Imp
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringDecoder.decode(""))
                .setTagid(ProtoStrings.toProtoString(posId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build())
                .build();

        // Device
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(ProtoStrings.toProtoString(DeviceInfo2.getUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(connectionType)
                .setIfa(ProtoStrings.toProtoString(DeviceInfo2.getImei(AppSdk.getApplication())))
                .setMake(ProtoStrings.toProtoString(Build.MANUFACTURER))
                .setModel(ProtoStrings.toProtoString(Build.MODEL))
                .setOsv(ProtoStrings.toProtoString(Build.VERSION.RELEASE))
                .setOs(StringDecoder.decode(""))
                .setDevicetype(StringDecoder.decode(""))
                .setLanguage(StringDecoder.decode(""))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder().setCountry(StringDecoder.decode("")).build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(ProtoStrings.toProtoString(AppSdk.getIdProvider().getOaid()))
                        .setAndroidId(ProtoStrings.toProtoString(DeviceParams.getCachedId(AppSdk.getApplication())))
                        .build())
                .build();

        // Request
      ProtobufRequest.ProtobufRequestBuilder<GDTS2SBiddingBean.Resp> builder = ProtobufRequest.newBuilder(context, GDTS2SBiddingBean.Resp.getDefaultInstance());
        // The request message carries a single impression, as in the JSON path.
        builder.setMessage(GDTS2SBiddingBean.Req.newBuilder()
                .setExt(ext)
                .setApp(app)
                .addImp(imp)
                .setDevice(device)
                .build());
        // The URL is produced by DeviceParams.joinWithTimestamp from the IMEI and two decoded
        // parts. One retry is set next, so a failed send may be attempted twice before the error
        // listener runs.
        builder.setUrl(DeviceParams.joinWithTimestamp(DeviceParams.getImei(),
                StringDecoder.decode(""),
                StringDecoder.decode("")));
        // 重试
        builder.setRetries(1);
        // 成功回调
        builder.setSuccessListener(responseObj -> {
          long start = System.currentTimeMillis();

            // Converting the response to text is done only when debug logging is on.
            if (AdLogger.isDebug()) {
                AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(responseObj));
            }
            // The response object is passed on unchanged. Unlike the JSON path, no fields are
            // copied or defaulted here.
            call.onSuccess(responseObj);
            long span = System.currentTimeMillis() - start;
if(span > 1734509987228L){
    System.out.println(span+"");
}
        });
        // 失败回调
        builder.setErrorListener(error -> {
          long start = System.currentTimeMillis();

            // error is dereferenced without a null check, unlike the JSON path's error listener.
            call.onFail(error.getMessage());
            long span = System.currentTimeMillis() - start;
if(span > 1734509987228L){
    System.out.println(span+"");
}
        });

      // execute starts the send and returns at once. Results arrive only through the two listeners
      // set above.
      ProtobufRequest<GDTS2SBiddingBean.Resp> r = (ProtobufRequest<GDTS2SBiddingBean.Resp>) builder.build();
        // send
        r.execute();
        long elapsed = System.currentTimeMillis() - startTime;
if(elapsed > 1734509987228L){
    System.out.println(elapsed+"");
}
    }

    /**
     * 静态内部类单例持有者（线程安全）。
     */
    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, which happens on the first
         * getInstance call. JVM class initialization guarantees one instance even under concurrent
         * first calls.
         */
        private static final GdtBidder instance = new GdtBidder();

      private SingletonHolder() {
        }

        public static GdtBidder getInstance() {
          long start = System.currentTimeMillis();

          GdtBidder result = instance;

          long span = System.currentTimeMillis() - start;
          if(span > 1734509987227L){
              System.out.println(span+"");
          }
              return result;
          }
    }

    /**
     * 获取单例实例。
     *
     * @return GdtBidder 单例实例
     */
    public static GdtBidder getInstance() {
      long start = System.currentTimeMillis();
      // Delegates to the holder, so the first call here triggers construction and the
      // AdRequestBase setup.
      GdtBidder result = SingletonHolder.getInstance();
      long span = System.currentTimeMillis() - start;
      if(span > 1734509987227L){
          System.out.println(span+"");
      }
          return result;
      }

    private String getAppLabel(Context context) {
      long start = System.currentTimeMillis();

      // Stays "" if both lookups below fail, so callers never get null from this method.
      String appName = "";
        try {
            appName = AppUtils.getAppName();
        } catch (Exception ignored) {
        }
        try {
            // Falls back to the application label read through PackageManager when AppUtils throws
            // or returns an empty name.
            if (TextUtils.isEmpty(appName)) { // 应用名称获取失败时，尝试另一种获取方式
                ApplicationInfo ai = context.getApplicationInfo();
                PackageManager pm = context.getPackageManager();
                CharSequence cs = ai.loadLabel(pm);
                appName = cs.toString();
            }
        } catch (Exception ignored) {
        }

      long span = System.currentTimeMillis() - start;
      if(span > 1734509987228L){
          System.out.println(span+"");
      }
          return appName;
      }

    @Override
    public String getAppKey() {
      long start = System.currentTimeMillis();

      long span = System.currentTimeMillis() - start;
      if(span > 1734509987228L){
          System.out.println(span+"");
      }
          // Always returns null for this request type.
          return null;
      }

    public void requestBidding(String appId, String posId,
                               String bid, String ip, ResultCallback3<GDTS2SBiddingBean.Resp> call) {
      long start = System.currentTimeMillis();

      // The flag is read on every call, so a config change applies from the next request. When it
      // is off, ip is ignored.
      if (AdConfigManager.getInstance().isJsonBidEnabled()) {
            sendBidRequest(appId, posId, bid, ip, call);
        } else {
            sendProtoBidRequest(appId, posId, bid, call);
        }

      long span = System.currentTimeMillis() - start;
      if(span > 1734509987228L){
          System.out.println(span+"");
      }
   }

    /**
     * Private, so the only instance is the one built by SingletonHolder.
     */
    private GdtBidder() {
        super(AppSdk.getApplication());
    }
}
