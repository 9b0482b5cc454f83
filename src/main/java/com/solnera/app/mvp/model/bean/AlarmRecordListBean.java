/*
 * One page of alarm records and the page count; records are read-only with name, creation time and
 * read flag.
 */
package com.solnera.app.mvp.model.bean;

import java.util.ArrayList;
import java.util.List;

public class AlarmRecordListBean {
    private List<RecordsBean> records;
    private int pages;

    public List<RecordsBean> getRecords() {
        // Returns a new empty list when records is null; additions to it are not stored.
        return records == null ? new ArrayList<>() : records;
    }

    public int getPages() {
        return pages;
    }

    public static class RecordsBean {
        private String alarmName;
        private String createdTime;
        private String isRead;

        public String getAlarmName() {
            return alarmName;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getIsRead() {
            return isRead;
        }
    }
}
