/*
 * One page of records plus a page count; each record has an id, title, content, creation time and
 * an isRead flag, the only record field that can be changed.
 */
package com.solnera.app.mvp.model.bean;

import java.util.ArrayList;
import java.util.List;

public class ActivityBean {
    private List<RecordsBean> records;
    private int pages;

    public List<RecordsBean> getRecords() {
        // A null list yields a fresh empty list, so callers need no null check, but items added to
        // that list are not kept.
        return records == null ? new ArrayList<>() : records;
    }

    public int getPages() {
        return pages;
    }

    public static class RecordsBean {
        private int id;
        private String title;
        private String content;
        private String createdTime;
        private String isRead;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }
    }
}
