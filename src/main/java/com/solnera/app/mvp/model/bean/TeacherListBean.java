/*
 * One page of a teacher list, holding the entries and a page count. getList never returns null:
 * when the list is missing it hands back a new empty list, so items added to that list are not
 * kept by the bean.
 */
package com.solnera.app.mvp.model.bean;

import java.util.ArrayList;
import java.util.List;

public class TeacherListBean {
    private List<ListBean> list;
    private int pages;

    public List<ListBean> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public int getPages() {
        return pages;
    }

    public static class ListBean {
        private String teacherName;

        public String getTeacherName() {
            return teacherName;
        }
    }
}
