/*
 * Wraps product records; a null list reads as a new empty list.
 */
package com.solnera.app.mvp.model.bean;

import java.util.ArrayList;
import java.util.List;

public class ProductListBean {
    private List<ProductBean> records;

    public List<ProductBean> getRecords() {
        return records == null ? new ArrayList<>() : records;
    }
}
