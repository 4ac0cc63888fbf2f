// Stand-in for KJFrame (org.kymjs.kjframe): the rows of a @OneToMany field, read from KJDB when
// first asked for.
package org.kymjs.kjframe.database;

import org.kymjs.kjframe.KJDB;

import java.util.List;

public class OneToManyLazyLoader<O, M> {
    private final KJDB db;
    private final Class<M> manyClazz;
    private final String manyColumn;
    private final Object ownerId;
    private List<M> list;

    /** The M rows whose column manyColumn holds ownerId. */
    public OneToManyLazyLoader(KJDB db, Class<M> manyClazz, String manyColumn, Object ownerId) {
        this.db = db;
        this.manyClazz = manyClazz;
        this.manyColumn = manyColumn;
        this.ownerId = ownerId;
    }

    public synchronized List<M> getList() {
        if (list == null) {
            list = db.findAllByWhere(manyClazz, "\"" + manyColumn + "\"=?", String.valueOf(ownerId));
        }
        return list;
    }
}
