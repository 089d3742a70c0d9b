/*
 * Holds a firmware version entry as an id, a version string and an int auth value; it has only the
 * implicit no-argument constructor, so it is built empty and filled through setters, its int
 * fields reading 0 until set.
 */
package com.eldevex.microatmsdk.data;

public class FwVersionsResModel {

    private int id;

    private String fwVersion;

    private int auth;

    public int getAuth() {
        return auth;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public int getId() {
        return id;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "FwVersionsResModel{" +
                "id=" + id +
                ", fwVersion='" + fwVersion + '\'' +
                ", auth=" + auth +
                '}';
    }
}
