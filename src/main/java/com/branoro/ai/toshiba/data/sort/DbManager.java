/*
 * Sorts a JSON array of flat objects by one key by loading the objects into a scratch SQLite table
 * and reading them back with ORDER BY. getColumns first infers one column type per key across all
 * objects. doSort drops and recreates the table with those columns and inserts one row per object.
 * getSortedDatas then queries the rows in order and rebuilds each as JSON inside an envelope of
 * errorCode, msg and result. The single instance holds one DBHelper, and both doSort and
 * getSortedDatas synchronize on it, so two sorts cannot interleave on the shared table.
 */
package com.branoro.ai.toshiba.data.sort;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.branoro.ai.toshiba.util.HelperLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sorts JSON data through a temporary SQLite table.
 */

public class DbManager {
    private static final String SORT_TABLE_NAME = "sort_table_tmp";

    private DBHelper helper;

    public DBHelper getHelper() {
        return helper;
    }

    private static DbManager singleton;

    private DbManager() {
    }

    public static DbManager getInstance(Context context) {
        if (singleton == null) {
            synchronized (DbManager.class) {
                if (singleton == null) {
                    // The application context is kept instead of the caller's, so the long-lived
                    // singleton does not hold on to an Activity.
                    singleton = new DbManager(context.getApplicationContext());
                }
            }
        }
        return singleton;
    }

    private DbManager(Context context) {
        helper = new DBHelper(context);
    }

    /**
     * Loads the JSON array into a temporary table and returns the rows sorted as a JSON string.
     */
    public synchronized String doSort(JSONArray array, String sort, String sortName) {
        JSONObject columns = getColumns(array);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The table is dropped first so its schema always matches the keys of this array, not
        // those of a previous call.
        db.execSQL("drop TABLE IF EXISTS " + SORT_TABLE_NAME);
        List<String> list = new ArrayList<String>();
        // create the table with one column per JSON key
        StringBuilder sb = new StringBuilder("");
        sb.append("CREATE TABLE IF NOT EXISTS ").append(SORT_TABLE_NAME).append("(");

        String key = "";
        Iterator iter = columns.keys();
        while (iter.hasNext()) {
            key = (String) iter.next();
            // Each key is quoted as an identifier, so keys containing spaces or quotes still form
            // valid column names.
            sb.append(quoteIdentifier(key) + " " + getType(columns.optString(key)) + ",");
            list.add(key);
        }
        // Removes the trailing comma left by the loop before closing the column list.
        sb.setLength(sb.length() - 1);
        sb.append(")");
        db.execSQL(sb.toString());

        String result = "";
        Iterator it = list.iterator();
        while (it.hasNext()) {
            result += it.next() + ",";
        }
        result = result.substring(0, result.length() - 1);

        // insert one row per JSON object
        for (int j = 0; j < array.length(); j++) {
            StringBuilder insert = new StringBuilder("insert into " + SORT_TABLE_NAME + " values ");
            insert.append("(");
            List<Object> args = new ArrayList<Object>();
            try {
                JSONObject jsonObject = array.getJSONObject(j);


                // Values are added in the same order as the table's columns because the insert
                // binds them by position without naming columns. A key missing from an object
                // still takes its slot: optString gives an empty string, optInt and optLong give
                // 0, and opt gives null, which is stored as SQL NULL.
                for (String ik : list) {
                    if (columns.optString(ik) != null && columns.optString(ik).toLowerCase().equals("string")) {
                        args.add(jsonObject.optString(ik));
                    } else if (columns.optString(ik) != null && columns.optString(ik).toLowerCase().equals("int")) {
                        args.add(jsonObject.optInt(ik));
                    } else if (columns.optString(ik) != null && columns.optString(ik).toLowerCase().equals("float")) {
                        // For float columns the raw value is passed through, so a Double is stored
                        // as it is.
                        args.add(jsonObject.opt(ik));
                    } else if (columns.optString(ik) != null && columns.optString(ik).toLowerCase().equals("long")) {
                        args.add(jsonObject.optLong(ik));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // One placeholder per column, for example three columns give "values (?,?,?)".
            for (int k = 0; k < list.size(); k++) {
                insert.append("?,");
            }
            insert.setLength(insert.length() - 1);
            insert.append(")");
            HelperLog.e("ss=" + insert);
            db.execSQL(insert.toString(), args.toArray());
        }
        return getSortedDatas(sortName, sort, list, columns);
    }

    /**
     * Collects the column names and their types.
     */
    private static JSONObject getColumns(JSONArray array) {
        JSONObject os = new JSONObject();
        for (int j = 0; j < array.length(); j++) {
            try {
                JSONObject jsonObject = array.getJSONObject(j);
                Iterator<String> iterator2 = jsonObject.keys();
                while (iterator2.hasNext()) {
                    String nameS = iterator2.next();
                    // The first object that has a key fixes its type; a later long widens an int
                    // column and a later fraction widens an int or long one, so no value is cut.
                    // Other later values are coerced to the column's type on insert.
                    Object value = jsonObject.opt(nameS);
                    String type = os.optString(nameS);
                    if (!os.has(nameS) || value instanceof Long && type.equals("int")
                            || (value instanceof Double || value instanceof Float) && (type.equals("int") || type.equals("long"))) {
                        if (value != null && value instanceof String) {
                            os.put(nameS, "string");
                        } else if (value != null && value instanceof Double) {
                            os.put(nameS, "float");
                        } else if (value != null && value instanceof Float) {
                            os.put(nameS, "float");
                        } else if (value != null && value instanceof Integer) {
                            os.put(nameS, "int");
                        } else if (value != null && value instanceof Long) {
                            os.put(nameS, "long");
                        } else if (value != null && value instanceof Short) {
                            os.put(nameS, "int");
                        } else if (value != null && value instanceof Byte) {
                            os.put(nameS, "int");
                        } else if (value != null) {
                            os.put(nameS, "string");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return os;
    }

    /**
     * The desc parameter receives the sort column name from doSort, and sort receives the
     * direction. Both are whitelisted before being placed in the SQL: the column must be one of
     * the inserted keys and is quoted, and the direction can only become "desc" or "asc". For
     * example, sort " DESC " trims to "desc", while null becomes "asc".
     */
    private synchronized String getSortedDatas(String desc, String sort, List<String> columns, JSONObject os) {

        SQLiteDatabase s = helper.getReadableDatabase();

        StringBuilder queryString = new StringBuilder("");
        if (desc == null || !columns.contains(desc)) {
            throw new IllegalArgumentException("unknown sort column: " + desc);
        }
        queryString.append("select * from " + SORT_TABLE_NAME + " order by " + quoteIdentifier(desc) + " ");
        queryString.append(("desc".equalsIgnoreCase(sort == null ? "" : sort.trim()) ? "desc" : "asc") + " ");

        Cursor cursor = s.rawQuery(queryString.toString(), null);
        JSONArray array = new JSONArray();
        HelperLog.e("cursor size=" + cursor.getCount());
        while (cursor.moveToNext()) {
            // Each row is rebuilt with the same type map. Float columns are read with getDouble, so
            // double precision is kept.
            JSONObject __json = new JSONObject();
            // Columns are read back through the same type map used for insertion, so each value
            // returns as the same JSON type it was given when stored.
            for (String cs : columns) {
                if (os.optString(cs) != null && os.optString(cs).toLowerCase().equals("string")) {
                    try {
                        __json.put(cs, cursor.getString(cursor.getColumnIndex(cs)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (os.optString(cs) != null && os.optString(cs).toLowerCase().equals("int")) {
                    try {
                        __json.put(cs, cursor.getInt(cursor.getColumnIndex(cs)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (os.optString(cs) != null && os.optString(cs).toLowerCase().equals("float")) {
                    try {
                        __json.put(cs, cursor.getDouble(cursor.getColumnIndex(cs)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (os.optString(cs) != null && os.optString(cs).toLowerCase().equals("long")) {
                    try {
                        __json.put(cs, cursor.getLong(cursor.getColumnIndex(cs)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            array.put(__json);
        }

        // errorCode 0 with an empty msg is the only envelope this method builds. A bad sort column
        // throws before reaching this point.
        JSONObject o = new JSONObject();
        try {
            o.put("errorCode", 0);
            o.put("msg", "");
            o.put("result", array);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // close the cursor
        cursor.close();
        String result = o.toString();
        HelperLog.e("result=" + result);
        return result;

    }

    /**
     * Wraps the name in double quotes and doubles any embedded quote; for example a"b becomes
     * "a""b".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Maps a column type to its SQL type.
     */
    private static String getType(String key) {
        String res = "VARCHAR(2000)";
        if (TextUtils.isEmpty(key)) {
            res = "VARCHAR(2000)";
        } else if (key.toLowerCase().equals("int")) {
            res = "INTEGER";
        } else if (key.toLowerCase().equals("string")) {
            res = "VARCHAR(2000)";
        } else if (key.toLowerCase().equals("float")) {
            res = "FLOAT";
        } else if (key.toLowerCase().equals("long")) {
            res = "BIGINT";
        }
        return res;
    }

}
