/*
 * Rebuilds greenDAO tables during a schema upgrade while keeping their rows. Each path copies the
 * old rows into a table named "<table>_TEMP", drops and recreates the real tables, then copies
 * back the columns both tables share and drops the temp table. migrate fills the fixed
 * createTempTable layout from a fixed list of old unseparated column names (BOOKID becomes
 * BOOK_ID), whatever DAO it is given. migrateLogItem instead builds its temp table from the mapped
 * columns that already exist in the current table. Both steps derive the temp name the same way,
 * so the copy-out and copy-back calls must get the same DAO classes and run in that order.
 */
package com.ixneren.readerapi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.ixneren.readerapi.utils.LogUtils;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MigrationHelper {

    /**
     * Created on the first getInstance call; the helper keeps no per-call state, so one instance
     * serves every migration.
     */
    private static MigrationHelper instance;
    /**
     * Prefix of the message getSqlType throws when a property type has no SQL mapping.
     */
    private static final String MIGRATION_ERROR_MESSAGE = "MIGRATION HELPER - CLASS DOESN'T MATCH WITH THE CURRENT PARAMETERS";


    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    /**
     * The temp copies must exist before dropAllTables removes their sources. dropAllTables removes
     * every DAO table, not only the ones passed, and createAllTables(false) then recreates all of
     * them empty. Only the tables listed in daoClases get rows copied back.
     */
    public void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClases) {
        generateTempTables(db, daoClases);
        ReaderDaoMaster.dropAllTables(db, true);
        ReaderDaoMaster.createAllTables(db, false);
        restoreMatchingColumns(db, daoClases);
    }

    /**
     * Same snapshot, drop, recreate and restore sequence, limited to the LogItemDao table. Only
     * columns present in both the old table and the current mapping keep their values; newly
     * mapped columns start empty in every restored row.
     */
    public void migrateLogItem(SQLiteDatabase db) {
        createTempTablesForColumns(db, LogItemDao.class);
        LogItemDao.dropTable(db, true);
        LogItemDao.createTable(db, false);
        restoreMatchingColumns(db, LogItemDao.class);
    }


    /**
     * Fixed eleven-column layout with underscored names. IF NOT EXISTS means a leftover temp table
     * of the same name is reused with its rows. BOOK_ID is NOT NULL UNIQUE, so an old row with a
     * null or repeated book id makes the later INSERT fail.
     */
    public static void createTempTable(SQLiteDatabase db, String tablename) {
        db.execSQL("CREATE " + "TABLE IF NOT EXISTS '" + tablename + "' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "'BOOK_ID' TEXT NOT NULL UNIQUE ," +
                "'BOOK_NAME' TEXT," +
                "'AUTHOR_ID' TEXT," +
                "'AUTHOR_NAME' TEXT," +
                "'LAST_READ_TIME' INTEGER," +
                "'BOOK_TYPE' INTEGER," +
                "'UPDATE_COUNT' INTEGER," +
                "'UPDATE_TIME' INTEGER," +
                "'GROUP_ID' TEXT," +
                "'IS_RED' INTEGER" +
                ");");
    }

    /**
     * For each DAO this runs INSERT INTO <table>_TEMP (new names) SELECT old names FROM <table>.
     * Columns pair by position, so an old BOOKID value lands in BOOK_ID and an old LASTREADTIME
     * value lands in LAST_READ_TIME. UPDATE_COUNT, UPDATE_TIME, GROUP_ID and IS_RED stay NULL in
     * the copied rows.
     */
    private void generateTempTables(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClases) {

        for (int i = 0; i < daoClases.length; i++) {
            DaoConfig daoConfig = new DaoConfig(db, daoClases[i]);
            List<String> columns = new ArrayList<>();
            String tableName = daoConfig.tablename;
            String tempTableName = daoConfig.tablename.concat("_TEMP");
            createTempTable(db, tempTableName);
            // Source columns in the old table; every one must exist there or the SELECT fails.
            List<String> propertiesOld = new ArrayList<>();
            propertiesOld.add("_id");
            propertiesOld.add("BOOKID");
            propertiesOld.add("BOOKNAME");
            propertiesOld.add("AUTHORID");
            propertiesOld.add("AUTHORNAME");
            propertiesOld.add("LASTREADTIME");

            // Target columns, matched one to one by position with propertiesOld, so both lists
            // must keep the same length and order.
            List<String> propertiesNew = new ArrayList<>();
            propertiesNew.add("_id");
            propertiesNew.add("BOOK_ID");
            propertiesNew.add("BOOK_NAME");
            propertiesNew.add("AUTHOR_ID");
            propertiesNew.add("AUTHOR_NAME");
            propertiesNew.add("LAST_READ_TIME");
            StringBuilder insertTableStringBuilder = new StringBuilder();

            insertTableStringBuilder.append("INSERT INTO ").append(tempTableName).append(" (");

            insertTableStringBuilder.append(TextUtils.join(",", propertiesNew));

            insertTableStringBuilder.append(") SELECT ");
            insertTableStringBuilder.append(TextUtils.join(",", propertiesOld));

            insertTableStringBuilder.append(" FROM ").append(tableName).append(";");
            db.execSQL(insertTableStringBuilder.toString());
            // The old table has no source for BOOK_TYPE, so this UPDATE without WHERE sets it to 0
            // on every copied row.
            db.execSQL("UPDATE " + tempTableName + " SET BOOK_TYPE" + " = 0");

            LogUtils.info(this, "generateTempTables save sql is " + insertTableStringBuilder.toString());
        }
    }

    /**
     * For each DAO this creates a temp table holding only those mapped property columns that the
     * old table already has. Each column is typed by getSqlType and the primary-key property is
     * marked. It then copies those columns across by name. For example, if the mapping has four
     * properties and the old table has three of them, the temp table gets just those three. The
     * CREATE has no IF NOT EXISTS, so a leftover temp table makes execSQL throw.
     */
    private void createTempTablesForColumns(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClases) {

        for (int i = 0; i < daoClases.length; i++) {
            DaoConfig daoConfig = new DaoConfig(db, daoClases[i]);
            // Empty before the first column so no leading comma is written, and "," after each
            // appended column.
            String separator = "";
            String tableName = daoConfig.tablename;
            String tempTableName = daoConfig.tablename.concat("_TEMP");
            List<String> columns = new ArrayList<>();
            StringBuilder createTableStringBuilder = new StringBuilder();
            createTableStringBuilder.append("CREATE TABLE ").append(tempTableName).append(" (");

            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;
                // The old table's columns are queried again for each property. If that query
                // fails, the list is empty and no column matches. With no match the statement has
                // an empty column list, which SQLite rejects.
                if (getColumnNames(db, tableName).contains(columnName)) {
                    columns.add(columnName);

                    String type = null;

                    // getSqlType maps String, Long, Integer, long and Boolean. For any other type
                    // its exception is swallowed here and type stays null.
                    try {
                        type = getSqlType(daoConfig.properties[j].type);
                    } catch (Exception exception) {
                    }

                    createTableStringBuilder.append(separator).append(columnName).append(" ").append(type);

                    if (daoConfig.properties[j].primaryKey) {
                        createTableStringBuilder.append(" PRIMARY KEY");
                    }

                    separator = ",";
                }
            }

            createTableStringBuilder.append(");");
            db.execSQL(createTableStringBuilder.toString());

            // copy the existing rows into the temp table
            StringBuilder insertTableStringBuilder = new StringBuilder();

            // The same column list is used on both sides, so values move by name with no renaming.
            insertTableStringBuilder.append("INSERT INTO ").append(tempTableName).append(" (");
            insertTableStringBuilder.append(TextUtils.join(",", columns));
            insertTableStringBuilder.append(") SELECT ");
            insertTableStringBuilder.append(TextUtils.join(",", columns));
            insertTableStringBuilder.append(" FROM ").append(tableName).append(";");

            db.execSQL(insertTableStringBuilder.toString());
        }
    }


    /**
     * Copies the eleven createTempTable columns from ShelfBookDao's temp table into its real
     * table, then drops the temp table. It always works on ShelfBookDao's table. The real table
     * must have all eleven columns or the INSERT fails.
     */
    private void restoreShelfBookData(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClases) {

        DaoConfig daoConfig = new DaoConfig(db, ShelfBookDao.class);
        String tableName = daoConfig.tablename;
        String tempTableName = daoConfig.tablename.concat("_TEMP");

        List<String> columns = new ArrayList<>();
        columns.add("_id");
        columns.add("BOOK_ID");
        columns.add("BOOK_NAME");
        columns.add("AUTHOR_ID");
        columns.add("AUTHOR_NAME");
        columns.add("LAST_READ_TIME");
        columns.add("BOOK_TYPE");
        columns.add("UPDATE_COUNT");
        columns.add("UPDATE_TIME");
        columns.add("GROUP_ID");
        columns.add("IS_RED");

        StringBuilder insertTableStringBuilder = new StringBuilder();

        insertTableStringBuilder.append("INSERT INTO ").append(tableName).append(" (");
        insertTableStringBuilder.append(TextUtils.join(",", columns));
        insertTableStringBuilder.append(") SELECT ");
        insertTableStringBuilder.append(TextUtils.join(",", columns));

        insertTableStringBuilder.append(" FROM ").append(tempTableName).append(";");

        StringBuilder dropTableStringBuilder = new StringBuilder();
        dropTableStringBuilder.append("DROP TABLE ").append(tempTableName);

        LogUtils.info(this, ">>>>>>>>>>preInsertBookData = " + insertTableStringBuilder.toString());
        // Logs the temp table's actual columns next to the SQL, so a column mismatch shows up in
        // the log.
        LogUtils.info(this, ">>>>>>>>>>getColumns = " + TextUtils.join(",", getColumnNames(db, tempTableName)));
        db.execSQL(insertTableStringBuilder.toString());
        db.execSQL(dropTableStringBuilder.toString());
    }

    /**
     * For each DAO this keeps the mapped columns that the temp table has, copies them into the
     * recreated table by name, then drops the temp table. After migrate, every mapped ShelfBook
     * column among the eleven createTempTable columns is restored. If the temp table is missing,
     * getColumnNames returns an empty list and the INSERT has no columns.
     */
    private void restoreMatchingColumns(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClases) {

        for (int i = 0; i < daoClases.length; i++) {
            DaoConfig daoConfig = new DaoConfig(db, daoClases[i]);
            String tableName = daoConfig.tablename;
            String tempTableName = daoConfig.tablename.concat("_TEMP");

            List<String> columns = new ArrayList<>();

            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;
                if (getColumnNames(db, tempTableName).contains(columnName)) {
                    columns.add(columnName);
                }
            }

            StringBuilder insertTableStringBuilder = new StringBuilder();

            insertTableStringBuilder.append("INSERT INTO ").append(tableName).append(" (");
            insertTableStringBuilder.append(TextUtils.join(",", columns));
            insertTableStringBuilder.append(") SELECT ");
            insertTableStringBuilder.append(TextUtils.join(",", columns));

            insertTableStringBuilder.append(" FROM ").append(tempTableName).append(";");

            StringBuilder dropTableStringBuilder = new StringBuilder();
            dropTableStringBuilder.append("DROP TABLE ").append(tempTableName);

            LogUtils.info(this, ">>>>>>>>>>preInsertBookData = " + insertTableStringBuilder.toString());
            db.execSQL(insertTableStringBuilder.toString());
            // The drop follows the copy. If the INSERT throws, the temp table and its rows remain.
            db.execSQL(dropTableStringBuilder.toString());
        }
    }

    /**
     * Boolean maps to "BOOLEAN", which SQLite accepts as a type name with NUMERIC affinity.
     * Primitive int, boolean and double are not listed, so they throw like any other unmapped
     * type.
     */
    private String getSqlType(Class<?> type) throws Exception {
        String sqlType;
        if (type.equals(String.class)) {
            sqlType = "TEXT";
        } else if (type.equals(Long.class) || type.equals(Integer.class) || type.equals(long.class)) {
            sqlType = "INTEGER";
        } else if (type.equals(Boolean.class)) {
            sqlType = "BOOLEAN";
        } else {
            throw new Exception(MIGRATION_ERROR_MESSAGE.concat(" - Class: ").concat(type.toString()));
        }

        return sqlType;
    }

    /**
     * SELECT * ... LIMIT 1 yields the table's column names from the cursor even when the table has
     * no rows. Any failure, such as a missing table, is logged and an empty list is returned, so
     * callers treat that table as having no columns.
     */
    private static List<String> getColumnNames(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        List<String> columns = new ArrayList<String>();
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 1", null);
            if (cursor != null) {
                columns = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            Log.v(tableName, e.getMessage(), e);
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return columns;
    }
}
