package unnamed;

import com.brimelor.wallpaper.base.bean.AuthorBean;

/**
 * What the making / result / VIP screens read from the thing being made (a material, a work):
 * its id, whether it needs VIP (1) or an ad (0), its author and its name for reports.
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

    /** The answers of an ExecInfo that has no author or name of its own. */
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
