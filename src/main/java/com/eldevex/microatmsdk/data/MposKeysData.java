/*
 * Plain holder for three strings: loaded, loadedDate and responseKeys. It has no annotations and
 * no declared constructor, so every field is null until its setter runs. Values are stored as
 * given, with no parsing of the date and no check on the flag's text.
 */
package com.eldevex.microatmsdk.data;

public class MposKeysData {

    private String loaded;

    private String loadedDate;

    private String responseKeys;

    public String getLoaded() {
        return loaded;
    }

    public String getLoadedDate() {
        return loadedDate;
    }

    public String getResponseKeys() {
        return responseKeys;
    }

    public void setLoaded(String loaded) {
        this.loaded = loaded;
    }

    public void setLoadedDate(String loadedDate) {
        this.loadedDate = loadedDate;
    }

    public void setResponseKeys(String responseKeys) {
        this.responseKeys = responseKeys;
    }

    /**
     * Prints responseKeys first, so the output order differs from the declaration order.
     */
    @Override
    public String toString() {
        return "MposKeysData{" +
                "responseKeys='" + responseKeys + '\'' +
                ", loaded='" + loaded + '\'' +
                ", loadedDate='" + loadedDate + '\'' +
                '}';
    }
}
