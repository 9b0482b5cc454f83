/*
 * Read-only holder of a class id, a head-teacher flag and a name; the getters may return null.
 */
package com.solnera.app.mvp.model.bean;

public class ClassInfoBean {

    String classId;
    int isHeadTeacher;
    String officialName;

    public String getClassId() {
        return classId;
    }

    public int getIsHeadTeacher() {
        return isHeadTeacher;
    }

    public String getOfficialName() {
        return officialName;
    }
}
