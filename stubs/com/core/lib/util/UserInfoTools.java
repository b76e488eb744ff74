// Stand-in for the host app's com.core.lib.util.UserInfoTools (the host library is not available): the server's
// dictionaries (15 education, 16 monthly income, 23 province), ids from 1.
package com.core.lib.util;

import com.core.lib.http.model.Dict;
import com.core.lib.http.server.BackendServer;

import java.util.ArrayList;
import java.util.List;

public class UserInfoTools {

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> getList(int type) {
        List<String> names = BackendServer.get().dict(type == 15 ? "education" : type == 16 ? "income" : type == 23 ? "province" : "");
        ArrayList<Dict> list = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            list.add(new Dict(i + 1, names.get(i)));
        }
        return (ArrayList<T>) list;
    }
}
