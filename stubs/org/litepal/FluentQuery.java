// Stand-in for LitePal's FluentQuery (org.litepal.FluentQuery), which no registry serves: where/order, then find.
package org.litepal;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Tables;

import java.util.List;

public class FluentQuery {

    private String where;
    private String[] whereArgs;
    private String orderBy;

    public FluentQuery where(String... conditions) {
        where = conditions == null || conditions.length == 0 || conditions[0].isEmpty() ? null : conditions[0];
        whereArgs = Tables.args(conditions);
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T extends LitePalSupport> List<T> find(Class<T> modelClass) {
        return Tables.query(modelClass, where, whereArgs, orderBy, null);
    }

    public <T extends LitePalSupport> T findFirst(Class<T> modelClass) {
        List<T> list = Tables.query(modelClass, where, whereArgs, orderBy, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
