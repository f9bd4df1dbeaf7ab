/*
 * Stand-in for the ActiveAndroid ORM, which no registry here serves: the rest of a query on one
 * model's table, run through android.database.sqlite with its values bound as parameters.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.Collections;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private Object[] args = new Object[0];
    private String orderBy;
    private String limit;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        this.where = clause;
        this.args = args;
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    /**
     * The matching rows, or for a DELETE an empty list once they are removed.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (delete) {
            Model.delete(type, where, args);
            return Collections.emptyList();
        }
        return (List<T>) Model.query(type, where, args, orderBy, limit);
    }

    public <T extends Model> T executeSingle() {
        limit(1);
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
