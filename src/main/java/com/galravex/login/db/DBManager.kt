/*
 * SQLite storage for accounts saved after password login: one cached helper per application
 * context and a DAO that inserts, lists and deletes rows. The table is keyed on account, so saving
 * an existing account replaces its row and gives it a new rowid, which moves it to the front of
 * getAll.
 */
package com.galravex.login.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.galravex.login.db.entity.PasswordLoginAccountEntity

/** 登录SDK的数据库：已保存的账号密码登录账号 */
class DBManager private constructor(private val appContext: Context) :
    SQLiteOpenHelper(appContext, "gm_login.db", null, 1) {
    /**
     * One DAO per helper, sharing its database connection.
     */
    private val passwordLoginAccountDao = PasswordLoginAccountDao(this)

    fun passwordLoginAccountDao() = passwordLoginAccountDao

    override fun onCreate(db: SQLiteDatabase) {
        // Runs only when the database file is first created.
        db.execSQL("CREATE TABLE password_login_account (account TEXT PRIMARY KEY, password TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        private var instance: DBManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): DBManager {
            val app = context.applicationContext
            // Compares by identity, so a new helper is created only when the application context
            // differs from the cached one.
            if (instance?.appContext !== app) instance = DBManager(app)
            return instance!!
        }
    }
}

class PasswordLoginAccountDao(private val helper: SQLiteOpenHelper) {
    /** 保存或更新账号，它成为最近登录的账号 */
    fun save(entity: PasswordLoginAccountEntity) {
        val values = ContentValues()
        values.put("account", entity.account)
        values.put("password", entity.password)
        // REPLACE deletes the account's old row and inserts a new one; e.g. saving a, then b, then
        // a again lists a before b.
        helper.writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** 全部账号，最近保存的在前 */
    fun getAll(): MutableList<PasswordLoginAccountEntity> {
        val accounts = mutableListOf<PasswordLoginAccountEntity>()
        // A higher rowid means saved later, so DESC puts the most recent first.
        helper.readableDatabase.rawQuery("SELECT account, password FROM $TABLE ORDER BY rowid DESC", null).use {
            while (it.moveToNext()) accounts.add(PasswordLoginAccountEntity(it.getString(0), it.getString(1)))
        }
        return accounts
    }

    /** 删除账号，返回删除的行数 */
    fun deleteOne(account: String): Int = helper.writableDatabase.delete(TABLE, "account = ?", arrayOf(account))

    private companion object {
        const val TABLE = "password_login_account"
    }
}
