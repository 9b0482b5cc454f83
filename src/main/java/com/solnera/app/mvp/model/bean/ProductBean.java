/*
 * A product with id, name, type, picture and its network entries, each entry holding only a short
 * code.
 */
package com.solnera.app.mvp.model.bean;

import java.util.ArrayList;
import java.util.List;

public class ProductBean {
    private int id;
    private String name;
    private String productType;
    private String picture;
    private List<ProductNetworkVOSBean> productNetworkVOS;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProductType() {
        return productType;
    }

    public String getPicture() {
        return picture;
    }

    public List<ProductNetworkVOSBean> getProductNetworkVOS() {
        // A null list becomes a new empty list, so callers can loop without a check; adding to it
        // changes nothing stored.
        return productNetworkVOS == null ? new ArrayList<>() : productNetworkVOS;
    }

    public static class ProductNetworkVOSBean {
        private String shortCode;

        public String getShortCode() {
            return shortCode;
        }
    }
}
