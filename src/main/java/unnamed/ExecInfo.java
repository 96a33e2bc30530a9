package unnamed;

import com.brimelor.wallpaper.base.bean.AuthorBean;

/**
 * 可执行（制作/解锁）的内容：素材、作品等，埋点与解锁时读取其 id、VIP 标识、作者和扩展名
 */
public interface ExecInfo {

    String getExecId();

    int getExecVipFeatures();

    default AuthorBean getExecAuthorPhoto() {
        return Defaults.getExecAuthorPhoto(this);
    }

    default String getExtName() {
        return Defaults.getExtName(this);
    }

    /** 未覆写时的取值：没有作者，扩展名为空 */
    final class Defaults {
        private Defaults() {
        }

        public static AuthorBean getExecAuthorPhoto(ExecInfo info) {
            return null;
        }

        public static String getExtName(ExecInfo info) {
            return "";
        }
    }
}
