/*
 * Opens the local SQLite file family.db at schema version 1 and creates its single userInfoBean
 * table on first open, with one column per user profile field. getInstance hands out one shared
 * helper, so all callers work through the same object. onUpgrade only logs, so raising the version
 * number alone leaves the existing table as it was.
 */
package com.qualezo.family.tools.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {



    /**
     * Created lazily by getInstance; the context given on that first call is the one the shared
     * helper is built with.
     */
    private static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        super(context, "family.db", null, 1);
        Log.e("XXX","OpenHelper");
    }

    /**
     * synchronized so two threads calling at once cannot each build their own helper.
     */
    public static synchronized DatabaseHelper getInstance(Context context){
        if(instance == null){
            instance = new DatabaseHelper(context);
        }
        return instance;


    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        String createSql = "create table userInfoBean " +
                "(_id integer primary key autoincrement," +
                "uid text," +
                "remote_user_id int," +
                "app_id int," +
                "username text," +
                "user_nickname text," +
                "user_avatar text," +
                "token text," +
                "token_expire text," +
                "birthday text," +
                "sex int," +
                "mobile text," +
                "imei text," +
                "email text," +
                "money text," +
                "status int," +
                "is_real int," +
                "remote_sync_status int," +
                "login_num int," +
                "login_time int," +
                "create_time text," +
                "wechat text," +
                "auth text,"+
                "vip text,"+
                "guardian_code text)";

        db.execSQL(createSql);
        Log.e("XXX","onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("XXX","onUpgrade");
    }
}
