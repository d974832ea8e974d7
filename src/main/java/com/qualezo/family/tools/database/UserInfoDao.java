/*
 * Reads and writes the locally stored user profile in the userInfoBean table through the shared
 * DatabaseHelper. clearUserInfo empties the table, saveUserInfo adds a row, getUserInfo maps rows
 * back into a UserInfoBean, and the update methods change one column for rows matching a uid.
 * Every method first fetches a SQLiteDatabase into the shared database field, because
 * clearUserInfo, getUserInfo and saveUserInfo close it when they finish.
 */
package com.qualezo.family.tools.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualezo.family.bean.UserInfoBean;

public class UserInfoDao {


    private final DatabaseHelper helper;

    /**
     * Reassigned at the start of every method, so its value only matters inside the current call.
     */
    private SQLiteDatabase database;

    public UserInfoDao(Context context) {
        helper = DatabaseHelper.getInstance(context);
    }

    /**
     * Deletes every row, so a following getUserInfo returns null until saveUserInfo is called
     * again.
     */
    public void clearUserInfo(){
        database = helper.getWritableDatabase();
        database.execSQL("delete from userInfoBean");
        database.close();

    }

    /**
     * Returns null when the table is empty. Otherwise every row is read into the same bean, so
     * with several rows the fields end up holding the last row the cursor returns.
     */
    public UserInfoBean getUserInfo(){

        database = helper.getReadableDatabase();
        Cursor query = database.rawQuery("select * from userInfoBean ", null);

        // The empty case closes both the cursor and the database before returning, matching the
        // normal exit at the end.
        if (query.getCount() == 0){
            query.close();
            database.close();
            return null;
        }

        UserInfoBean userInfoBean = new UserInfoBean();

        while (query.moveToNext()){
            // Indexes are looked up by column name on every row, so the order of columns in the
            // create statement does not matter here.
            int index_uid = query.getColumnIndex("uid");
            int index_remote_user_id = query.getColumnIndex("remote_user_id");
            int index_app_id = query.getColumnIndex("app_id");

            int index_nickname = query.getColumnIndex("user_nickname");
            int index_avatar = query.getColumnIndex("user_avatar");
            int index_token = query.getColumnIndex("token");
            int index_token_expire = query.getColumnIndex("token_expire");
            int index_birthday = query.getColumnIndex("birthday");
            int index_sex = query.getColumnIndex("sex");
            int index_mobile = query.getColumnIndex("mobile");
            int index_imei = query.getColumnIndex("imei");


            int index_email = query.getColumnIndex("email");
            int index_money = query.getColumnIndex("money");
            int index_status = query.getColumnIndex("status");
            int index_is_real = query.getColumnIndex("is_real");
            int index_sync_status = query.getColumnIndex("remote_sync_status");

            int index_login_num = query.getColumnIndex("login_num");
            int index_login_time = query.getColumnIndex("login_time");
            int index_create_time= query.getColumnIndex("create_time");
            int index_auth = query.getColumnIndex("auth");
            int index_vip= query.getColumnIndex("vip");
            int index_guardian_code = query.getColumnIndex("guardian_code");

            // The uid column feeds the bean's id field; saveUserInfo writes getId() back to uid,
            // keeping the two in step.
            userInfoBean.setId(query.getString(index_uid));
            userInfoBean.setRemote_user_id(query.getInt(index_remote_user_id));
            userInfoBean.setApp_id(query.getInt(index_app_id));

            userInfoBean.setUser_nickname(query.getString(index_nickname));
            userInfoBean.setUser_avatar(query.getString(index_avatar));
            userInfoBean.setToken(query.getString(index_token));
            userInfoBean.setToken_expire(query.getInt(index_token_expire));
            userInfoBean.setBirthday(query.getString(index_birthday));
            userInfoBean.setSex(query.getInt(index_sex));
            userInfoBean.setMobile(query.getString(index_mobile));
            userInfoBean.setImei(query.getString(index_imei));


            userInfoBean.setEmail(query.getString(index_email));

            userInfoBean.setMoney(query.getString(index_money));
            userInfoBean.setStatus(query.getInt(index_status));
            userInfoBean.setIs_real(query.getInt(index_is_real));
            userInfoBean.setRemote_sync_status(query.getInt(index_sync_status));

            userInfoBean.setLogin_num(query.getInt(index_login_num));
            userInfoBean.setLogin_time(query.getInt(index_login_time));
            userInfoBean.setCreate_time(query.getString(index_create_time));

            userInfoBean.setAuth(query.getString(index_auth));
            userInfoBean.setVip(query.getString(index_vip));
            userInfoBean.setGuardian_code(query.getString(index_guardian_code));

        }
        query.close();
        database.close();
        return userInfoBean;
    }

    /**
     * Adds one new row without removing existing ones. Call clearUserInfo first to keep a single
     * profile, since getUserInfo reads every row.
     */
    public void  saveUserInfo(UserInfoBean infoBean) {

        database = helper.getWritableDatabase();


        // Keys here must match the column names in DatabaseHelper's create statement; a key that
        // is not a column makes the insert fail.
        ContentValues contentValues = new ContentValues();
        contentValues.put("uid", infoBean.getId());
        contentValues.put("remote_user_id", infoBean.getRemote_user_id());
        contentValues.put("app_id", infoBean.getApp_id());
        contentValues.put("user_nickname", infoBean.getUser_nickname());
        contentValues.put("user_avatar", infoBean.getUser_avatar());
        contentValues.put("token", infoBean.getToken());
        contentValues.put("token_expire", infoBean.getToken_expire());
        contentValues.put("birthday", infoBean.getBirthday());
        contentValues.put("sex", infoBean.getSex());
        contentValues.put("mobile", infoBean.getMobile());
        contentValues.put("imei", infoBean.getImei());
        contentValues.put("email", infoBean.getEmail());
        contentValues.put("money", infoBean.getMoney());
        contentValues.put("status", infoBean.getStatus());
        contentValues.put("is_real", infoBean.getIs_real());
        contentValues.put("remote_sync_status", infoBean.getRemote_sync_status());

        contentValues.put("login_num", infoBean.getLogin_num());
        contentValues.put("login_time", infoBean.getLogin_time());
        contentValues.put("create_time", infoBean.getCreate_time());


        contentValues.put("wechat", infoBean.getWechat());
        contentValues.put("auth", infoBean.getAuth());
        contentValues.put("vip", infoBean.getVip());
        contentValues.put("guardian_code", infoBean.getGuardian_code());

        //insert返回的是数据库存储的id
        database.insert("userInfoBean", null, contentValues);
        database.close();



    }

    /**
     * Updates every row whose uid equals the given uid; a uid with no matching row changes nothing
     * and raises no error. Values are bound as parameters rather than joined into the SQL text.
     */
    public void updateAvatar(String url,String uid){
        database = helper.getWritableDatabase();
        String sql = "update userInfoBean set user_avatar = ? where uid = ?";

        database.execSQL(sql, new Object[]{url, uid});
    }

    /**
     * Same pattern as updateAvatar, applied to user_nickname.
     */
    public void updateNickname(String nickname,String uid){
        database = helper.getWritableDatabase();
        String sql = "update userInfoBean set user_nickname = ? where uid = ?";

        database.execSQL(sql, new Object[]{nickname, uid});
    }

    /**
     * Same pattern, applied to guardian_code; getUserInfo picks up the new value on its next read.
     */
    public void updateGuardianCode(String guardianCode,String uid){
        database = helper.getWritableDatabase();
        String sql = "update userInfoBean set guardian_code = ? where uid = ?";

        database.execSQL(sql, new Object[]{guardianCode, uid});
    }





}
