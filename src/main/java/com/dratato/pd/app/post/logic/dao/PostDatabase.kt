/*
 * A Room database file "Pd.db" at schema version 5, with eleven entity tables and six DAOs. The
 * companion holds four hand-written migrations that chain 1→2→3→4→5. Room runs each step in turn
 * from the installed version, so an install at any of versions 1–4 is upgraded in order.
 * getDatabase lazily creates one shared instance per process. buildDatabase makes a fresh,
 * separate instance on every call.
 */
package com.dratato.pd.app.post.logic.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.logic.dao.model.PostDictDO
import com.dratato.pd.app.post.logic.dao.model.PostDictItemDO
import com.dratato.pd.app.post.logic.dao.model.PostDraftDO
import com.dratato.pd.app.post.logic.dao.model.PostFilterDO
import com.dratato.pd.app.post.logic.dao.model.PostReadDO
import com.dratato.pd.app.post.logic.dao.model.PostSortDO
import com.dratato.pd.app.post.logic.dao.model.PostTemplateDO
import com.dratato.pd.app.post.logic.dao.model.SearchGlobalHistoryDO
import com.dratato.pd.app.post.logic.dao.model.SearchPostHistoryDO
import app.post.dao.ChannelDao
import app.post.dao.PostDao
import app.post.dao.PostDictDao
import app.post.dao.PostFilterDao
import app.post.dao.PostSortDao
import app.post.dao.SearchHistoryDao

/**
 * When an entity changes, version must be raised and a Migration ending at the new version added
 * to buildDatabase. Room checks the migrated tables against these entities when the database
 * opens.
 */
@Database(entities = [PostDictDO::class,
    PostDictItemDO::class,
    PostSortDO::class,
    PostReadDO::class,
    SearchPostHistoryDO::class,
    PostTemplateDO::class,
    PostDraftDO::class,
    SearchGlobalHistoryDO::class,
    ChannelKindDO::class,
    ChannelPostTypeDO::class,
    PostFilterDO::class
], version = 5)
abstract class PostDatabase : RoomDatabase() {
    abstract fun postDictDao(): PostDictDao
    abstract fun postSortDao(): PostSortDao
    abstract fun postDao(): PostDao
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun channelDao(): ChannelDao
    abstract fun postFilterDao(): PostFilterDao

    companion object {
        /**
         * Adds both channel tables from scratch. Each table is keyed by its integer id.
         */
        val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL(
                        "create table channelKind("
                                + "id INTEGER PRIMARY KEY NOT NULL,"
                                + "code TEXT NOT NULL,"
                                + "name TEXT NOT NULL,"
                                + "sort INTEGER NOT NULL"
                                + ") "
                )
                database.execSQL(
                        "create table channelPostType("
                                + "id INTEGER PRIMARY KEY NOT NULL,"
                                + "kindId INTEGER NOT NULL,"
                                + "code INTEGER NOT NULL,"
                                + "name TEXT NOT NULL,"
                                + "viewType TEXT NOT NULL,"
                                + "sort INTEGER NOT NULL"
                                + ") "
                )
            }
        }
        /**
         * The composite key (type, moduleCode) allows one row per module code within each filter
         * type. A second insert of the same pair conflicts.
         */
        private val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                        "create table postFilter("
                                + "type INTEGER NOT NULL,"
                                + "moduleCode TEXT NOT NULL,"
                                + "moduleName TEXT NOT NULL,"
                                + "moduleType INTEGER NOT NULL,"
                                + "moduleValue TEXT NOT NULL,"
                                + "remark TEXT,"
                                + "sort INTEGER NOT NULL,"
                                + "PRIMARY KEY(type,moduleCode)"
                                + ") "
                )
            }
        }
        private val migration3To4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Dropping rather than altering discards every draft stored under version 3. The
                // new table keys drafts by (kindCode, userId), so each user keeps one draft per
                // kind.
                database.execSQL("drop table postDraft")
                database.execSQL(
                        "create table postDraft("
                                + "postType INTEGER NOT NULL,"
                                + "kindCode TEXT NOT NULL,"
                                + "draft TEXT NOT NULL,"
                                + "userId INTEGER NOT NULL,"
                                + "PRIMARY KEY(kindCode,userId)"
                                + ") "
                )
            }
        }
        private val migration4To5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both channel tables are dropped and recreated, so all existing rows are lost.
                // The new forAudit columns, and isAll on channelPostType, are NOT NULL with no
                // default, so adding them to old rows with ALTER TABLE would not work.
                database.execSQL("drop table channelKind")
                database.execSQL("drop table channelPostType")
                database.execSQL(
                        "create table channelKind("
                                + "id INTEGER PRIMARY KEY NOT NULL,"
                                + "code TEXT NOT NULL,"
                                + "name TEXT NOT NULL,"
                                + "forAudit INTEGER NOT NULL,"
                                + "sort INTEGER NOT NULL"
                                + ") "
                )
                database.execSQL(
                        "create table channelPostType("
                                + "id INTEGER PRIMARY KEY NOT NULL,"
                                + "kindId INTEGER NOT NULL,"
                                + "code INTEGER NOT NULL,"
                                + "name TEXT NOT NULL,"
                                + "viewType TEXT NOT NULL,"
                                + "isAll INTEGER NOT NULL,"
                                + "forAudit INTEGER NOT NULL,"
                                + "sort INTEGER NOT NULL"
                                + ") "
                )
            }
        }

        @Volatile
        private var instance: PostDatabase? = null

        /**
         * Passes applicationContext, so the database never holds a reference to an Activity or
         * other short-lived context.
         */
        fun buildDatabase(context: Context): PostDatabase {
            return Room.databaseBuilder(context.applicationContext, PostDatabase::class.java, "Pd.db")
                    .addMigrations(migration1To2, migration2To3, migration3To4, migration4To5)
                    .build()
        }

        /**
         * Double-checked locking keeps this at one instance. Suppose two threads both see null:
         * one enters synchronized, builds the database and assigns it. The other then enters,
         * finds instance set and returns it without building a second database.
         */
        fun getDatabase(context: Context): PostDatabase =
                instance ?: synchronized(this) {
                    instance ?: buildDatabase(context).also { instance = it }
                }
    }
}
