/*
 * Stand-in for the ActiveAndroid ORM, which no registry here serves: an application whose start
 * opens the models' database.
 */
package com.activeandroid.app;

import com.activeandroid.Model;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Model.openDatabase(this);
    }
}
