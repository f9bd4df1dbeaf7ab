/*
 * Stand-in for the ActiveAndroid ORM, which no registry here serves: starts a DELETE.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> type) {
        return new From(type, true);
    }
}
