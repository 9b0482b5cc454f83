/*
 * One page of share records and the page count; each record has an id, product name and type,
 * shareConsumerName and an isAgreeShare flag.
 */
package com.solnera.app.mvp.model.bean;

import java.util.ArrayList;
import java.util.List;

public class DeviceReceiveListBean {
    private List<RecordsBean> records;
    private int pages;

    public List<RecordsBean> getRecords() {
        // A null records field yields a new empty list, so iteration needs no check but additions
        // are discarded.
        return records == null ? new ArrayList<>() : records;
    }

    public int getPages() {
        return pages;
    }

    public static class RecordsBean {
        private int id;
        private String productName;
        private String productType;
        private String shareConsumerName;
        private String isAgreeShare;

        public int getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductType() {
            return productType;
        }

        public String getShareConsumerName() {
            return shareConsumerName;
        }

        public String getIsAgreeShare() {
            return isAgreeShare;
        }

        /**
         * The only record setter, so isAgreeShare alone can change after a record is built.
         */
        public void setIsAgreeShare(String isAgreeShare) {
            this.isAgreeShare = isAgreeShare;
        }
    }
}
