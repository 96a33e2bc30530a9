/*
 * Chooses the runtime permission strings to request for a media type. On scoped-storage devices,
 * apps targeting SDK 33 or higher request only the per-media permissions, while lower targets also
 * get storagePermission. Other devices always get storagePermission plus legacyStoragePermission.
 */
package unnamed;

import android.content.Context;

public class PermissionHelper3 {
    /**
     * 图片权限
     */
    public static final String imagePermission = StringDecoder.decode("");

    /**
     * 音频权限
     */
    public static final String audioPermission = StringDecoder.decode("");

    /**
     * 视频权限
     */
    public static final String videoPermission = StringDecoder.decode("");

    /**
     * 存储权限
     */
    public static final String storagePermission = StringDecoder.decode("");

    /**
     * 兼容旧版本相册权限
     */
    public static final String legacyStoragePermission = StringDecoder.decode("");

    public static String[] cachedPermissions = {};

    /**
     * 默认权限
     */
    public static final String[] defaultPermissions = new String[]{StringDecoder.decode("")};

    public static String[] getPermissions(Context context, int type) {
        if (SdkVersionCheck.isScopedStorage()) {
            int targetSdk = context.getApplicationInfo().targetSdkVersion;
            // For example, image type with target SDK 32 returns {imagePermission,
            // storagePermission}.
            if (type == MediaTypes.ofAudio()) {
                return targetSdk >= 33
                        ? new String[]{audioPermission}
                        : new String[]{audioPermission, storagePermission};
            } else if (type == MediaTypes.ofVideo()) {
                return targetSdk >= 33
                        ? new String[]{videoPermission}
                        : new String[]{videoPermission, storagePermission};
            } else if (type == MediaTypes.ofImage()) {
                return targetSdk >= 33
                        ? new String[]{imagePermission}
                        : new String[]{imagePermission, storagePermission};
            }
            // Any type other than audio, video or image falls through to image plus video.
            return targetSdk >= 33
                    ? new String[]{imagePermission, videoPermission}
                    : new String[]{imagePermission, videoPermission, storagePermission};
        }
        return new String[]{storagePermission, legacyStoragePermission};
    }
}
