/*
 * Entry for a device search list, holding an image source, a display name and a serial text. Each
 * constructor sets just one image source, so imageRes or imageUrl is left null depending on which
 * constructor built the entry. Fields are public and may be changed after construction.
 */
package com.solnera.app.mvp.model.bean;

import com.solnera.app.R;

import java.util.ArrayList;
import java.util.List;

public class SearchBleBean {
    public Integer imageRes;
    public String imageUrl;
    public String name;
    public String sn;

    public SearchBleBean(Integer imageRes, String name, String sn) {
        this.imageRes = imageRes;
        this.name = name;
        this.sn = sn;
    }

    public SearchBleBean(String imageUrl, String name, String sn) {
        this.imageUrl = imageUrl;
        this.name = name;
        this.sn = sn;
    }

    /**
     * Builds a new list of three sample entries that share the same drawable and serial text and
     * differ only by name.
     */
    public static List<SearchBleBean> getTestData() {
        List<SearchBleBean> list = new ArrayList<>();
        list.add(new SearchBleBean(R.drawable.ic_device_add, "第 1 个设备", "sn 1234125235346"));
        list.add(new SearchBleBean(R.drawable.ic_device_add, "第 2 个设备", "sn 1234125235346"));
        list.add(new SearchBleBean(R.drawable.ic_device_add, "第 3 个设备", "sn 1234125235346"));
        return list;
    }
}
