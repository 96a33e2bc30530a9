package unnamed;

import com.brimelor.wallpaper.base.bean.AuthorBean;

/** What a made or makeable item tells the analytics and VIP checks about itself. */
public interface ExecInfo {
    String getExecId();

    int getExecVipFeatures();

    default AuthorBean getExecAuthorPhoto() {
        return Defaults.getExecAuthorPhoto(this);
    }

    default String getExtName() {
        return Defaults.getExtName(this);
    }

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
