/*
 * Defines the Room database that backs eleven local tables (dictionaries, sort and filter options,
 * read marks, search history, templates, drafts and channel data) and hands out one DAO per data
 * area. On open, RoomOpenHelper calls the delegate built in createOpenHelper to create, drop or
 * check those tables, and then starts the invalidation tracker. The same eleven table names appear
 * in clearAllTables, createInvalidationTracker, createAllTables, dropAllTables and
 * onValidateSchema, so a table added or renamed must change in all five places. The DAO getters
 * each build their implementation once and cache it in a volatile field, locking on the database
 * instance while they do.
 */
package com.dratato.pd.app.post.logic.dao;

import app.post.dao.ChannelDao;
import app.post.dao.ChannelDaoImpl;
import app.post.dao.PostDao;
import app.post.dao.PostDaoImpl;
import app.post.dao.PostDictDao;
import app.post.dao.PostDictDaoImpl;
import app.post.dao.PostFilterDao;
import app.post.dao.PostFilterDaoImpl;
import app.post.dao.PostSortDao;
import app.post.dao.PostSortDaoImpl;
import app.post.dao.SearchHistoryDao;
import app.post.dao.SearchHistoryDaoImpl;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass that Room instantiates for PostDatabase. Each cached DAO field is filled by a
 * getter whose name differs from the field's name, so a maintainer must follow the getter, not the
 * field name, to find which implementation a field holds.
 */
@SuppressWarnings("unchecked")
public final class PostDatabase_Impl extends PostDatabase {
  /**
   * Holds the ChannelDaoImpl made by channelDao. It is volatile so the unlocked read in the
   * getter never sees a half-built instance.
   */
  public volatile ChannelDao postDictDao;

  /**
   * Holds the PostDictDaoImpl made by postDictDao.
   */
  public volatile PostDictDao postDictItemDao;

  /**
   * Holds the PostSortDaoImpl made by postSortDao.
   */
  public volatile PostSortDao searchPostHistoryDao;

  /**
   * Holds the PostFilterDaoImpl made by postFilterDao.
   */
  public volatile PostFilterDao postReadDao;

  /**
   * Holds the PostDaoImpl made by postDao.
   */
  public volatile PostDao postSortDao;

  /**
   * Holds the SearchHistoryDaoImpl made by searchHistoryDao.
   */
  public volatile SearchHistoryDao postDraftDao;

  /**
   * Empties every table but keeps the schema. The deletes run in one transaction, and the cleanup
   * that shrinks the file runs afterwards in the finally block.
   */
  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless the builder allowed main-thread queries, because
    // the deletes and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    // The writable handle is fetched before the transaction starts so that the checkpoint and
    // VACUUM in the finally block can reuse it.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eleven deletes either commit together or roll back together. If any delete throws,
      // setTransactionSuccessful is skipped and none of the rows are removed.
      super.beginTransaction();
      // The order of the deletes does not matter, because onValidateSchema expects an empty
      // foreign-key set for every table, so no delete can break a reference.
      _db.execSQL("DELETE FROM `postDict`");
      _db.execSQL("DELETE FROM `postDictItem`");
      _db.execSQL("DELETE FROM `postSort`");
      _db.execSQL("DELETE FROM `postRead`");
      _db.execSQL("DELETE FROM `searchPostHistory`");
      _db.execSQL("DELETE FROM `postTemplate`");
      _db.execSQL("DELETE FROM `postDraft`");
      _db.execSQL("DELETE FROM `searchGlobalHistory`");
      _db.execSQL("DELETE FROM `channelKind`");
      _db.execSQL("DELETE FROM `channelPostType`");
      _db.execSQL("DELETE FROM `postFilter`");
      // Only reached when all eleven deletes succeeded. Without this call, endTransaction would
      // roll them back.
      super.setTransactionSuccessful();
    } finally {
      // Closes this transaction, committing if it was marked successful. The cleanup below runs
      // even when a delete threw.
      super.endTransaction();
      // A FULL write-ahead-log checkpoint moves the deleted pages into the main database file, so
      // that VACUUM can then reclaim their space. The returned cursor is closed at once because
      // only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If clearAllTables was called within an outer
      // transaction, inTransaction stays true after endTransaction, and the vacuum is skipped
      // rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that tells observers when any of the listed tables changes.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty with capacity 0, because this schema has no full-text shadow tables and
    // no views whose source tables need mapping.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the tables named here are watched. A table created in createAllTables but left out of
    // this list would never notify observers of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "postDict","postDictItem","postSort","postRead","searchPostHistory","postTemplate","postDraft","searchGlobalHistory","channelKind","channelPostType","postFilter");
  }

  /**
   * Wraps a RoomOpenHelper, which decides on each open whether to create, migrate, destructively
   * recreate or validate the schema, in the SQLite helper made by the configured factory.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with version 5. RoomOpenHelper compares that version with the stored
    // one to choose a migration path, and calls the methods below at the matching points.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every CREATE uses IF NOT EXISTS, so running it again on an existing file leaves that
        // table's data untouched. Column types, nullability and primary keys here must match the
        // expectations in onValidateSchema exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `postDict` (`code` TEXT NOT NULL, `parentCode` TEXT NOT NULL, `name` TEXT NOT NULL, `icon_url` TEXT, `deep` INTEGER NOT NULL, `remark` TEXT, `sort` INTEGER NOT NULL, PRIMARY KEY(`code`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `postDictItem` (`code` TEXT NOT NULL, `dictCode` TEXT NOT NULL, `name` TEXT NOT NULL, `short_name` TEXT, `tag` TEXT, `remark` TEXT, `sort` INTEGER NOT NULL, PRIMARY KEY(`code`))");
        // The composite key means one type may list many values, but the same (type, value) pair
        // can appear only once. Inserting a duplicate pair fails unless the DAO uses a replace
        // strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `postSort` (`type` INTEGER NOT NULL, `label` TEXT NOT NULL, `value` TEXT NOT NULL, `remark` TEXT, `sort` INTEGER NOT NULL, PRIMARY KEY(`type`, `value`))");
        // The row's existence is the data: the pair (postId, userName) is the whole key, and no
        // other columns are stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `postRead` (`postId` INTEGER NOT NULL, `userName` TEXT NOT NULL, PRIMARY KEY(`postId`, `userName`))");
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows are
        // deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `searchPostHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyWord` TEXT NOT NULL, `type` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `postTemplate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `postType` INTEGER NOT NULL, `template` TEXT NOT NULL)");
        // The key is (kindCode, userId), so each user keeps at most one draft per kind code.
        // postType is a plain column and is not part of the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `postDraft` (`postType` INTEGER NOT NULL, `kindCode` TEXT NOT NULL, `draft` TEXT NOT NULL, `userId` INTEGER NOT NULL, PRIMARY KEY(`kindCode`, `userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `searchGlobalHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyWord` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channelKind` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `forAudit` INTEGER NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channelPostType` (`id` INTEGER NOT NULL, `kindId` INTEGER NOT NULL, `code` INTEGER NOT NULL, `name` TEXT NOT NULL, `viewType` TEXT NOT NULL, `isAll` INTEGER NOT NULL, `forAudit` INTEGER NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `postFilter` (`type` INTEGER NOT NULL, `moduleCode` TEXT NOT NULL, `moduleName` TEXT NOT NULL, `moduleType` INTEGER NOT NULL, `moduleValue` TEXT NOT NULL, `remark` TEXT, `sort` INTEGER NOT NULL, PRIMARY KEY(`type`, `moduleCode`))");
        // room_master_table stores the schema identity hash that RoomOpenHelper reads back on
        // later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same string passed as the first hash argument to
        // RoomOpenHelper below. If the two differ, RoomOpenHelper treats the file as having a
        // different schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e05fd1af90fcc2fd6dc5d537dcdc99c9')");
      }

      // Runs on a destructive migration. The listed tables are dropped with IF EXISTS so that
      // missing ones do not fail, and the registered callbacks are then notified.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `postDict`");
        _db.execSQL("DROP TABLE IF EXISTS `postDictItem`");
        _db.execSQL("DROP TABLE IF EXISTS `postSort`");
        _db.execSQL("DROP TABLE IF EXISTS `postRead`");
        _db.execSQL("DROP TABLE IF EXISTS `searchPostHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `postTemplate`");
        _db.execSQL("DROP TABLE IF EXISTS `postDraft`");
        _db.execSQL("DROP TABLE IF EXISTS `searchGlobalHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `channelKind`");
        _db.execSQL("DROP TABLE IF EXISTS `channelPostType`");
        _db.execSQL("DROP TABLE IF EXISTS `postFilter`");
        // mCallbacks holds the callbacks added through the database builder and may be null when
        // none were added. The same null guard appears in onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file and only forwards the event to the
      // registered callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the callbacks run, so a callback that reaches the database
        // through this instance sees the open handle.
        mDatabase = _db;
        // The tracker needs its triggers and tracking table set up on this connection before any
        // observer or callback can rely on change notifications.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Drops Room's full-text sync triggers before migrations run, so that migration SQL does not
      // fire them. This schema declares no full-text tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Intentionally empty, because no post-migration step is required.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Called by RoomOpenHelper after a migration, or when the stored identity hash cannot settle
      // the question. Tables are checked in a fixed order, and the first mismatch ends the check
      // with a result that names that table and both layouts.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Map capacity equals the number of columns in the table, which is 7 here. This holds for
        // every table below.
        final HashMap<String, TableInfo.Column> _columnsPostDict = new HashMap<String, TableInfo.Column>(7);
        // The arguments are name, SQL type, NOT NULL, primary-key position (0 means not in the
        // key) and default value. code is the only key column, so its position is 1.
        _columnsPostDict.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDict.put("parentCode", new TableInfo.Column("parentCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDict.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDict.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDict.put("deep", new TableInfo.Column("deep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDict.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDict.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostDict = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostDict = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostDict = new TableInfo("postDict", _columnsPostDict, _foreignKeysPostDict, _indicesPostDict);
        // TableInfo.read asks SQLite for the table's actual columns, foreign keys and indices. A
        // missing table reads back with no columns and fails the comparison.
        final TableInfo _existingPostDict = TableInfo.read(_db, "postDict");
        // Equality covers the columns, foreign keys and indices. A changed type, nullability or
        // key position therefore invalidates the schema, and RoomOpenHelper then throws with the
        // message built below.
        if (!_infoPostDict.equals(_existingPostDict)) {
          return new RoomOpenHelper.ValidationResult(false, "postDict(com.dratato.pd.app.post.logic.dao.model.PostDictDO).\n"
                  + " Expected:\n" + _infoPostDict + "\n"
                  + " Found:\n" + _existingPostDict);
        }
        final HashMap<String, TableInfo.Column> _columnsPostDictItem = new HashMap<String, TableInfo.Column>(7);
        _columnsPostDictItem.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDictItem.put("dictCode", new TableInfo.Column("dictCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDictItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDictItem.put("short_name", new TableInfo.Column("short_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDictItem.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDictItem.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDictItem.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostDictItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostDictItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostDictItem = new TableInfo("postDictItem", _columnsPostDictItem, _foreignKeysPostDictItem, _indicesPostDictItem);
        final TableInfo _existingPostDictItem = TableInfo.read(_db, "postDictItem");
        if (!_infoPostDictItem.equals(_existingPostDictItem)) {
          return new RoomOpenHelper.ValidationResult(false, "postDictItem(com.dratato.pd.app.post.logic.dao.model.PostDictItemDO).\n"
                  + " Expected:\n" + _infoPostDictItem + "\n"
                  + " Found:\n" + _existingPostDictItem);
        }
        // postSort has a two-part key, so type and value carry positions 1 and 2. Those positions
        // must follow the order in PRIMARY KEY(`type`, `value`), not the order the columns are
        // declared.
        final HashMap<String, TableInfo.Column> _columnsPostSort = new HashMap<String, TableInfo.Column>(5);
        _columnsPostSort.put("type", new TableInfo.Column("type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostSort.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostSort.put("value", new TableInfo.Column("value", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostSort.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostSort.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostSort = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostSort = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostSort = new TableInfo("postSort", _columnsPostSort, _foreignKeysPostSort, _indicesPostSort);
        final TableInfo _existingPostSort = TableInfo.read(_db, "postSort");
        if (!_infoPostSort.equals(_existingPostSort)) {
          return new RoomOpenHelper.ValidationResult(false, "postSort(com.dratato.pd.app.post.logic.dao.model.PostSortDO).\n"
                  + " Expected:\n" + _infoPostSort + "\n"
                  + " Found:\n" + _existingPostSort);
        }
        // Both columns form the key: postId at position 1 and userName at position 2, matching the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPostRead = new HashMap<String, TableInfo.Column>(2);
        _columnsPostRead.put("postId", new TableInfo.Column("postId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostRead.put("userName", new TableInfo.Column("userName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostRead = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostRead = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostRead = new TableInfo("postRead", _columnsPostRead, _foreignKeysPostRead, _indicesPostRead);
        final TableInfo _existingPostRead = TableInfo.read(_db, "postRead");
        if (!_infoPostRead.equals(_existingPostRead)) {
          return new RoomOpenHelper.ValidationResult(false, "postRead(com.dratato.pd.app.post.logic.dao.model.PostReadDO).\n"
                  + " Expected:\n" + _infoPostRead + "\n"
                  + " Found:\n" + _existingPostRead);
        }
        // The AUTOINCREMENT id is reported as an ordinary INTEGER primary key at position 1. The
        // autoincrement flag is not part of what is compared.
        final HashMap<String, TableInfo.Column> _columnsSearchPostHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchPostHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchPostHistory.put("keyWord", new TableInfo.Column("keyWord", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchPostHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchPostHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchPostHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchPostHistory = new TableInfo("searchPostHistory", _columnsSearchPostHistory, _foreignKeysSearchPostHistory, _indicesSearchPostHistory);
        final TableInfo _existingSearchPostHistory = TableInfo.read(_db, "searchPostHistory");
        if (!_infoSearchPostHistory.equals(_existingSearchPostHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "searchPostHistory(com.dratato.pd.app.post.logic.dao.model.SearchPostHistoryDO).\n"
                  + " Expected:\n" + _infoSearchPostHistory + "\n"
                  + " Found:\n" + _existingSearchPostHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsPostTemplate = new HashMap<String, TableInfo.Column>(3);
        _columnsPostTemplate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostTemplate.put("postType", new TableInfo.Column("postType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostTemplate.put("template", new TableInfo.Column("template", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostTemplate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostTemplate = new TableInfo("postTemplate", _columnsPostTemplate, _foreignKeysPostTemplate, _indicesPostTemplate);
        final TableInfo _existingPostTemplate = TableInfo.read(_db, "postTemplate");
        if (!_infoPostTemplate.equals(_existingPostTemplate)) {
          return new RoomOpenHelper.ValidationResult(false, "postTemplate(com.dratato.pd.app.post.logic.dao.model.PostTemplateDO).\n"
                  + " Expected:\n" + _infoPostTemplate + "\n"
                  + " Found:\n" + _existingPostTemplate);
        }
        // Worked example of key positions. postType is declared first but has position 0, while
        // kindCode gets 1 and userId gets 2, mirroring PRIMARY KEY(`kindCode`, `userId`). Swapping
        // those two positions would fail validation even though the columns are unchanged.
        final HashMap<String, TableInfo.Column> _columnsPostDraft = new HashMap<String, TableInfo.Column>(4);
        _columnsPostDraft.put("postType", new TableInfo.Column("postType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDraft.put("kindCode", new TableInfo.Column("kindCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDraft.put("draft", new TableInfo.Column("draft", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostDraft.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostDraft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostDraft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostDraft = new TableInfo("postDraft", _columnsPostDraft, _foreignKeysPostDraft, _indicesPostDraft);
        final TableInfo _existingPostDraft = TableInfo.read(_db, "postDraft");
        if (!_infoPostDraft.equals(_existingPostDraft)) {
          return new RoomOpenHelper.ValidationResult(false, "postDraft(com.dratato.pd.app.post.logic.dao.model.PostDraftDO).\n"
                  + " Expected:\n" + _infoPostDraft + "\n"
                  + " Found:\n" + _existingPostDraft);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchGlobalHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchGlobalHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchGlobalHistory.put("keyWord", new TableInfo.Column("keyWord", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchGlobalHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchGlobalHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchGlobalHistory = new TableInfo("searchGlobalHistory", _columnsSearchGlobalHistory, _foreignKeysSearchGlobalHistory, _indicesSearchGlobalHistory);
        final TableInfo _existingSearchGlobalHistory = TableInfo.read(_db, "searchGlobalHistory");
        if (!_infoSearchGlobalHistory.equals(_existingSearchGlobalHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "searchGlobalHistory(com.dratato.pd.app.post.logic.dao.model.SearchGlobalHistoryDO).\n"
                  + " Expected:\n" + _infoSearchGlobalHistory + "\n"
                  + " Found:\n" + _existingSearchGlobalHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsChannelKind = new HashMap<String, TableInfo.Column>(5);
        _columnsChannelKind.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelKind.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelKind.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelKind.put("forAudit", new TableInfo.Column("forAudit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelKind.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelKind = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelKind = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelKind = new TableInfo("channelKind", _columnsChannelKind, _foreignKeysChannelKind, _indicesChannelKind);
        final TableInfo _existingChannelKind = TableInfo.read(_db, "channelKind");
        if (!_infoChannelKind.equals(_existingChannelKind)) {
          return new RoomOpenHelper.ValidationResult(false, "channelKind(com.dratato.pd.app.post.logic.dao.model.ChannelKindDO).\n"
                  + " Expected:\n" + _infoChannelKind + "\n"
                  + " Found:\n" + _existingChannelKind);
        }
        // Eight columns, all NOT NULL. Here code is an INTEGER, while the code columns of the
        // other tables are TEXT, so the expected type must stay INTEGER for the comparison to
        // pass.
        final HashMap<String, TableInfo.Column> _columnsChannelPostType = new HashMap<String, TableInfo.Column>(8);
        _columnsChannelPostType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPostType.put("kindId", new TableInfo.Column("kindId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPostType.put("code", new TableInfo.Column("code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPostType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPostType.put("viewType", new TableInfo.Column("viewType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPostType.put("isAll", new TableInfo.Column("isAll", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPostType.put("forAudit", new TableInfo.Column("forAudit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelPostType.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelPostType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelPostType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelPostType = new TableInfo("channelPostType", _columnsChannelPostType, _foreignKeysChannelPostType, _indicesChannelPostType);
        final TableInfo _existingChannelPostType = TableInfo.read(_db, "channelPostType");
        if (!_infoChannelPostType.equals(_existingChannelPostType)) {
          return new RoomOpenHelper.ValidationResult(false, "channelPostType(com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO).\n"
                  + " Expected:\n" + _infoChannelPostType + "\n"
                  + " Found:\n" + _existingChannelPostType);
        }
        // Key is (type, moduleCode) at positions 1 and 2. remark is the only nullable column in
        // this table.
        final HashMap<String, TableInfo.Column> _columnsPostFilter = new HashMap<String, TableInfo.Column>(7);
        _columnsPostFilter.put("type", new TableInfo.Column("type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostFilter.put("moduleCode", new TableInfo.Column("moduleCode", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostFilter.put("moduleName", new TableInfo.Column("moduleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostFilter.put("moduleType", new TableInfo.Column("moduleType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostFilter.put("moduleValue", new TableInfo.Column("moduleValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostFilter.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostFilter.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostFilter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostFilter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostFilter = new TableInfo("postFilter", _columnsPostFilter, _foreignKeysPostFilter, _indicesPostFilter);
        final TableInfo _existingPostFilter = TableInfo.read(_db, "postFilter");
        if (!_infoPostFilter.equals(_existingPostFilter)) {
          return new RoomOpenHelper.ValidationResult(false, "postFilter(com.dratato.pd.app.post.logic.dao.model.PostFilterDO).\n"
                  + " Expected:\n" + _infoPostFilter + "\n"
                  + " Found:\n" + _existingPostFilter);
        }
        // Reached only after all eleven tables matched their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e05fd1af90fcc2fd6dc5d537dcdc99c9", "7beb4d22df4dc1fe28c3eb97ffd76493");
    // The helper configuration reuses the database name from Room's configuration, so the same
    // file is opened each time, and installs the RoomOpenHelper callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory, usually the framework SQLite implementation, builds the actual
    // helper. Room later obtains readable and writable databases from it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No auto-migrations are declared, so the list is empty and the supplied spec map is never
   * consulted.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Arrays.asList() with no arguments yields a fixed-size empty list.
    return Arrays.asList();
  }

  /**
   * With no auto-migrations, no migration spec classes have to be supplied to the builder.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  /**
   * Room reads this map to check, per DAO interface, which type converter classes must be
   * registered with the builder before that DAO is used.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are DAO interfaces; each value comes from emptyList() on the matching implementation
    // class.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // One entry per DAO interface served by a getter below. A new DAO needs an entry here as well
    // as a getter.
    _typeConvertersMap.put(ChannelDao.class, ChannelDaoImpl.getEmptyList());
    _typeConvertersMap.put(PostDictDao.class, PostDictDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PostSortDao.class, PostSortDaoImpl.emptyList());
    _typeConvertersMap.put(PostFilterDao.class, PostFilterDaoImpl.emptyList());
    _typeConvertersMap.put(PostDao.class, PostDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDaoImpl.emptyList());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation. The unlocked read serves every call after the first, and the
   * lock is taken only while the field is still null.
   */
  @Override
  public ChannelDao channelDao() {
    // Fast path: once set, the field is never cleared, so later calls return the same instance
    // without locking.
    if (postDictDao != null) {
      return postDictDao;
    } else {
      // Two threads can both see null above. The lock, together with the second null check,
      // ensures that only one ChannelDaoImpl is built and that both threads return it.
      synchronized(this) {
        if(postDictDao == null) {
          postDictDao = new ChannelDaoImpl(this);
        }
        return postDictDao;
      }
    }
  }

  /**
   * Same pattern as channelDao; it caches a PostDictDaoImpl. Every getter locks on this
   * database instance.
   */
  @Override
  public PostDictDao postDictDao() {
    // The unlocked read is only correct because the backing field is volatile. Without that, a
    // thread could see the reference before the constructor's writes.
    if (postDictItemDao != null) {
      return postDictItemDao;
    } else {
      synchronized(this) {
        if(postDictItemDao == null) {
          postDictItemDao = new PostDictDaoImpl(this);
        }
        return postDictItemDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as the other getters, caching the PostDaoImpl in the postSortDao
   * field.
   */
  @Override
  public PostDao postDao() {
    if (postSortDao != null) {
      return postSortDao;
    } else {
      synchronized(this) {
        // The implementation receives this database, so all DAOs share its connection,
        // transactions and invalidation tracker.
        if(postSortDao == null) {
          postSortDao = new PostDaoImpl(this);
        }
        return postSortDao;
      }
    }
  }

  /**
   * Builds and caches the PostFilterDaoImpl in the postReadDao field under the same lock as the
   * other getters.
   */
  @Override
  public PostFilterDao postFilterDao() {
    if (postReadDao != null) {
      return postReadDao;
    } else {
      synchronized(this) {
        if(postReadDao == null) {
          postReadDao = new PostFilterDaoImpl(this);
        }
        return postReadDao;
      }
    }
  }

  /**
   * Builds and caches the PostSortDaoImpl in the searchPostHistoryDao field. Because every getter
   * synchronizes on this same instance, the first call to one getter can briefly wait on the first
   * call to another.
   */
  @Override
  public PostSortDao postSortDao() {
    if (searchPostHistoryDao != null) {
      return searchPostHistoryDao;
    } else {
      synchronized(this) {
        if(searchPostHistoryDao == null) {
          searchPostHistoryDao = new PostSortDaoImpl(this);
        }
        return searchPostHistoryDao;
      }
    }
  }

  /**
   * Builds and caches the SearchHistoryDaoImpl in the postDraftDao field. Like the other getters,
   * it returns the same instance for the lifetime of this database object.
   */
  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (postDraftDao != null) {
      return postDraftDao;
    } else {
      synchronized(this) {
        if(postDraftDao == null) {
          postDraftDao = new SearchHistoryDaoImpl(this);
        }
        return postDraftDao;
      }
    }
  }
}
