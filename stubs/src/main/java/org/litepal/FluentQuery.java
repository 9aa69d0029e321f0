// Stand-in for LitePal's FluentQuery (not served): conditions ("name = ?", args...) and an order, then
// find / findFirst over the model's table.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no select, limit, offset or aggregate calls, which LitePal's FluentQuery offers.
 */
public class FluentQuery {
    private String[] mConditions;
    private String mOrder;

    public FluentQuery where(String... conditions) {
        mConditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        mOrder = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(LitePal.table(modelClass), null,
                LitePal.clause(mConditions), LitePal.args(mConditions), null, null, mOrder, limit)) {
            while (cursor.moveToNext()) {
                list.add(LitePal.toModel(cursor, modelClass));
            }
        }
        return list;
    }
}
