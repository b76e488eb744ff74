// Stand-in for the host app's model com.core.lib.http.model.Dict (the host library is not available): a dictionary entry.
package com.core.lib.http.model;

public class Dict {

    private final long id;
    private final String name;

    public Dict(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
