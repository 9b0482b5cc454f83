/*
 * Paged result of share records: one page of RecordsBean entries plus paging counters and flags,
 * every field read through a getter. getRecords and getOrders never return null; when the field is
 * missing they hand back a new empty ArrayList, so items a caller adds to that empty list are not
 * kept. Each RecordsBean describes one share between two consumers, with its agree and finish
 * states held as strings; isAgreeShare is the only value that can be changed after loading.
 */
package com.solnera.app.mvp.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * {
 * "records": [],
 * "total": 0,
 * "size": 0,
 * "current": 0,
 * "orders": [
 * {
 * "column": "string",
 * "asc": true
 * }
 * ],
 * "optimizeCountSql": true,
 * "hitCount": true,
 * "searchCount": true,
 * "pages": 0
 * }
 */
public class ShareRecordListBean {
    /**
     * [
     * {
     * "id": 0,
     * "deviceId": 0,
     * "shareConsumerId": 0,
     * "acceptConsumerId": 0,
     * "acceptConsumerAvatar": "acceptConsumerAvatar",
     * "acceptConsumerName": "acceptConsumerName",
     * "acceptConsumerEmail": "acceptConsumerEmail",
     * "isFinishShare": "1",
     * "isAgreeShare": "0",
     * "agreeOrCancelTime": "string",
     * "createdTime": "string",
     * "isDeleted": 0
     * }
     * ]
     */

    private int total;
    private int size;
    private int current;
    private boolean optimizeCountSql;
    private boolean hitCount;
    private boolean searchCount;
    private int pages;
    private List<RecordsBean> records;
    /**
     * Wildcard element type, so entries can be read through getOrders but nothing except null can
     * be added to the returned list.
     */
    private List<?> orders;

    public List<RecordsBean> getRecords() {
        // With no records in the data, a size check on the result reads 0 instead of throwing.
        return records == null ? new ArrayList<>() : records;
    }

    public int getTotal() {
        return total;
    }

    public int getSize() {
        return size;
    }

    public int getCurrent() {
        return current;
    }

    public List<?> getOrders() {
        return orders == null ? new ArrayList<>() : orders;
    }

    public boolean isOptimizeCountSql() {
        return optimizeCountSql;
    }

    public boolean isHitCount() {
        return hitCount;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public int getPages() {
        return pages;
    }

    /**
     * One share record; its ints default to 0 and its string getters return "" when the value is
     * null.
     */
    public static class RecordsBean {
        private int id;
        private int deviceId;
        private int shareConsumerId;
        private int acceptConsumerId;
        private String createdTime;
        /**
         * String flags, so they must be compared as strings such as "0", not as ints; the sample
         * above sends them as quoted digits.
         */
        private String isAgreeShare;
        private String agreeOrCancelTime;
        private String isFinishShare;
        /**
         * Unlike the two share flags, the delete marker is an int.
         */
        private int isDeleted;
        private String acceptConsumerName;
        private String acceptConsumerAvatar;
        private String acceptConsumerEmail;

        public int getId() {
            return id;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public int getShareConsumerId() {
            return shareConsumerId;
        }

        public int getAcceptConsumerId() {
            return acceptConsumerId;
        }


        /**
         * Times are kept as raw text with no parsing, so any ordering by time has to parse them
         * first.
         */
        public String getCreatedTime() {
            return createdTime == null ? "" : createdTime;
        }

        public String getIsAgreeShare() {
            return isAgreeShare == null ? "" : isAgreeShare;
        }


        /**
         * The only setter on a record, so the agree state can be updated in place after a list is
         * loaded while every other field stays as received.
         */
        public void setIsAgreeShare(String isAgreeShare) {
            this.isAgreeShare = isAgreeShare;
        }

        public String getAgreeOrCancelTime() {
            return agreeOrCancelTime == null ? "" : agreeOrCancelTime;
        }

        public String getIsFinishShare() {
            return isFinishShare == null ? "" : isFinishShare;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public String getAcceptConsumerName() {
            return acceptConsumerName == null ? "" : acceptConsumerName;
        }

        public String getAcceptConsumerAvatar() {
            return acceptConsumerAvatar == null ? "" : acceptConsumerAvatar;
        }

        public String getAcceptConsumerEmail() {
            return acceptConsumerEmail == null ? "" : acceptConsumerEmail;
        }
    }
}
