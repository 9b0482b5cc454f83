/*
 * Models a device value and a list of output modes. Each mode carries a value, a type, an id,
 * texts, image references, a frequency text and a local selection flag. Getters turn null strings
 * into "" and a null list into an empty one, so callers need no null checks.
 */
package com.solnera.app.mvp.model.bean;

import java.util.ArrayList;
import java.util.List;

public class AcOutputModeBean {

    private int deviceValue;
    private List<ModeListBean> modeList;

    public int getDeviceValue() {
        return deviceValue;
    }

    public List<ModeListBean> getModeList() {
        // When modeList is null, each call returns a new empty list that is never stored, so items
        // added to that list are lost.
        return modeList != null ? modeList : new ArrayList<>();
    }

    public static class ModeListBean {

        private int modeValue;
        private int modeType;
        private int id;
        private String outputMode;
        private String remark;
        private String deviceImg;
        private String selectImg;

        private String hz;
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public boolean isRvMode() {
            // True only for modeType 2; every other type, including the unset 0, gives false.
            return modeType == 2;
        }

        public int getId() {
            return id;
        }

        public String getOutputMode() {
            return outputMode != null ? outputMode : "";
        }

        public String getDeviceImg() {
            return deviceImg != null ? deviceImg : "";
        }

        public String getSelectImg() {
            return selectImg != null ? selectImg : "";
        }

        public String getRemark() {
            return remark != null ? remark : "";
        }

        public int getModeValue() {
            return modeValue;
        }

        public String getHz() {
            return hz != null ? hz : "";
        }
    }
}
