// Stand-in for the host app's model com.core.lib.http.model.Work (the host library is not available): a dictionary entry with a sub-entry.
package com.core.lib.http.model;

public class Work {

    private String name;
    private Dict dict;

    public String getName() {
        return name;
    }

    public void setDict(Dict dict) {
        this.dict = dict;
    }
}
