/*
 * Read-only region record with a numeric id and pid, a code, a zone and names in several
 * languages. Every String getter returns an empty string in place of null, so callers can use the
 * text without null checks, while id and pid read as 0 when never filled.
 */
package com.solnera.app.mvp.model.bean;

public class RegionBean {
    private int id;
    private int pid;
    private String code;
    private String zone;
    private String chineseName;
    private String englishName;
    private String japanName;
    //原来的国家id
    private String name;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getZone() {
        return zone == null ? "" : zone;
    }

    public String getChineseName() {
        return chineseName == null ? "" : chineseName;
    }

    public String getEnglishName() {
        return englishName == null ? "" : englishName;
    }

    public String getJapanName() {
        return japanName == null ? "" : japanName;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}
