package com.solnera.app.mvp.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of dialog records and the page count; each record has id, avatar, consumer name,
 * content, create time and an isRead flag.
 */
public class DialogBean {
    private List<RecordsBean> records;
    private int pages;

    public List<RecordsBean> getRecords() {
        // Null records read as a new empty list; items added to it are not kept by this bean.
        return records == null ? new ArrayList<>() : records;
    }

    public int getPages() {
        return pages;
    }

    public static class RecordsBean {
        private int id;
        private String avatar;
        private String consumerName;
        private String content;
        private String createTime;
        private String isRead;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getConsumerName() {
            return consumerName;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getIsRead() {
            return isRead;
        }

        /**
         * isRead is the only record field with a setter, so it alone can change after the page is
         * built.
         */
        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }
    }
}
