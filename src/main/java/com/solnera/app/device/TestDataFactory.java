/*
 * Builds a list of size TestBean items, each named with a fixed prefix followed by its zero-based
 * index; a size of zero or less gives an empty list.
 */
package com.solnera.app.device;

import com.solnera.app.mvp.model.bean.TestBean;

import java.util.ArrayList;
import java.util.List;

public class TestDataFactory {

    public static List<TestBean> createTestData(int size) {
        List<TestBean> data = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            TestBean bean = new TestBean();
            bean.setName("测试" + i);
            data.add(bean);
        }
        return data;
    }
}
