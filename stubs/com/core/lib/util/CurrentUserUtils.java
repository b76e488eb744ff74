// Stand-in for the host app's com.core.lib.util.CurrentUserUtils (the host library is not available): labels of the
// dictionaries UserInfoTools lists (9 education, 10 monthly income, 23 province).
package com.core.lib.util;

import com.core.lib.http.model.Dict;

public class CurrentUserUtils {

    private static final CurrentUserUtils INSTANCE = new CurrentUserUtils();

    public static CurrentUserUtils getInstance(boolean refresh) {
        return INSTANCE;
    }

    public String queryValue(int type, int id) {
        for (Dict dict : UserInfoTools.<Dict>getList(type == 9 ? 15 : type == 10 ? 16 : type)) {
            if (dict.getId() == id) {
                return dict.getName();
            }
        }
        return "";
    }
}
