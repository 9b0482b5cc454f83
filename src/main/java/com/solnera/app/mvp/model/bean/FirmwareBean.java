/*
 * A firmware list with an upgrade count; this class and its entries both implement Serializable,
 * so an instance can be written whole through Java serialization as long as the list it holds is
 * serializable too.
 */
package com.solnera.app.mvp.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FirmwareBean implements Serializable {
    private int upgradeNum;
    private List<FirmwareListBean> firmwareList;

    public int getUpgradeNum() {
        return upgradeNum;
    }

    public List<FirmwareListBean> getFirmwareList() {
        // Returns a new empty list when firmwareList is null, so callers can loop without a check,
        // but anything added to that list is lost.
        return firmwareList == null ? new ArrayList<>() : firmwareList;
    }

    /**
     * Each entry has only getters; isUpgrade returns a stored boolean and is not computed by
     * comparing version with upgradeVersion.
     */
    public static class FirmwareListBean implements Serializable {
        private int firmwareId;
        private String module;
        private String moduleDes;
        private String version;
        private String upgradeVersion;
        private String remark;
        private boolean upgrade;

        public int getFirmwareId() {
            return firmwareId;
        }

        public String getModule() {
            return module;
        }

        public String getModuleDes() {
            return moduleDes;
        }

        public String getVersion() {
            return version;
        }

        public String getUpgradeVersion() {
            return upgradeVersion;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isUpgrade() {
            return upgrade;
        }
    }
}
