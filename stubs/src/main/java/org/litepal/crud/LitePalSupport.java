// Stand-in for LitePal's LitePalSupport (not served): a model row that saves, updates and deletes itself
// in the table named after its class (see org.litepal.LitePal).
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

public class LitePalSupport {
    /** Row id once saved or loaded, else 0. */
    protected long baseObjId;

    /** Inserts the row, or writes every column of an already saved row. Sets the model's id field. */
    public boolean save() {
        ContentValues values = LitePal.toValues(this, false);
        if (baseObjId > 0) {
            return LitePal.update(getClass(), values, baseObjId) == 1;
        }
        long id = LitePal.insert(getClass(), values);
        if (id <= 0) {
            return false;
        }
        baseObjId = id;
        LitePal.setId(this, id);
        return true;
    }

    /** Writes the fields that hold a non-default value into row id. */
    public int update(long id) {
        return LitePal.update(getClass(), LitePal.toValues(this, true), id);
    }

    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }

    /** Used by LitePal when it reads a row back. */
    public void assignBaseObjId(long id) {
        baseObjId = id;
    }
}
