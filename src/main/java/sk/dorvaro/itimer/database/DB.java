/*
 * Stores four kinds of records for the timer (trainings, awards, stats and extended entries) in
 * one SQLite database file, one table each, through static methods that take a Context. Each call
 * opens the database by name, does its work and closes it in a finally block, so calls share no
 * connection or cursor; the database file is their only shared state. Save and bulk-insert methods
 * run CREATE TABLE IF NOT EXISTS first, but reads, deletes, sums and counts don't. On a fresh
 * database those throw inside their try and fall back to an empty list, null or -1. Exceptions are
 * logged under the tag "DB" and never reach the caller.
 */
package sk.dorvaro.itimer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sk.dorvaro.itimer.helper.Award;
import sk.dorvaro.itimer.objects.Extended;
import sk.dorvaro.itimer.objects.Stat;
import sk.dorvaro.itimer.objects.Training;

/**
 * Holds only constants and static methods, so each call stands on its own and needs no setup or
 * prior call.
 */
public class DB {

    /**
     * Database file name that every method passes to openOrCreateDatabase; mode 0 opens it as a
     * private file of the app, with no custom cursor factory.
     */
    public static final String DB_NAME = "itimer";

    public static final String TRAININGS_TABLE_NAME = "trainings";
    /**
     * DDL for the trainings table, run before each write to it. Each timing value is split into a
     * minutes and a seconds column, and id is the integer primary key that getTraining and
     * deleteTraining address. The schema puts no UNIQUE constraint on name, so one row per name
     * holds only through the check-then-insert in saveTraining and insertTrainings.
     */
    private static final String TRAININGS_TABLE =
            "CREATE TABLE IF NOT EXISTS " +
            TRAININGS_TABLE_NAME +
            " (id INTEGER PRIMARY KEY, " +
            "  name TEXT, " +
            " rounds INT, " +
            " prep_m INT, " +
            " prep_s INT, " +
            " round_m INT, " +
            " round_s INT, " +
            " rest_m INT, " +
            " rest_s INT, " +
            " cool_m INT, " +
            " cool_s INT, " +
            " round_d INT, " +
            " rest_d INT);";

    /**
     * Column names for the trainings table. NAME_COLUMN and ROUNDS_COLUMN are also columns of the
     * extended table. The primary key is written as the literal "id" in every query rather than
     * through a constant.
     */
    public static final String NAME_COLUMN = "name";
    public static final String ROUNDS_COLUMN = "rounds";
    public static final String PREP_M_COLUMN = "prep_m";
    public static final String PREP_S_COLUMN = "prep_s";
    public static final String ROUND_M_COLUMN = "round_m";
    public static final String ROUND_S_COLUMN = "round_s";
    public static final String REST_M_COLUMN = "rest_m";
    public static final String REST_S_COLUMN = "rest_s";
    public static final String COOL_M_COLUMN = "cool_m";
    public static final String COOL_S_COLUMN = "cool_s";
    public static final String ROUND_D_COLUMN = "round_d";
    public static final String REST_D_COLUMN = "rest_d";

    /**
     * The stats and awards tables each have their own "ts" column. The two constants hold the same
     * text but name columns of different tables. Stats rows are deduplicated on ts, award rows on
     * the award column.
     */
    public static final String STATS_TABLE = "stats";
    public static final String STAT_TS_COLUMN = "ts";
    public static final String TOTAL_T_COLUMN = "total_t";
    public static final String WORK_T_COLUMN = "work_t";
    public static final String REST_T_COLUMN = "rest_t";
    public static final String AWARDS_TABLE = "awards";
    public static final String AWARD_TS_COLUMN = "ts";
    public static final String AWARD_COLUMN = "award";
    public static final String EXTENDED_TABLE = "extended";
    public static final String TOTAL_COLUMN = "total";
    public static final String TRAININGS_COLUMN = "trainings";

    /**
     * Return codes of the save methods. RESULT_ERROR equals the literal -1 that deletes, sums and
     * counts return on failure. saveAward and saveStat also return -1 for a duplicate, so -1 alone
     * doesn't tell a failure from a skipped row.
     */
    public static final int RESULT_INSERTED = 1;
    public static final int RESULT_ERROR = -1;
    public static final int RESULT_UPDATED = 2;

    /**
     * Inserts the training, or overwrites the row with the same name. Returns RESULT_INSERTED or
     * RESULT_UPDATED. An exception is only logged, and RESULT_ERROR is returned unless the row was
     * already written.
     */
    public static int saveTraining(Context context, Training training) {
        SQLiteDatabase db = null;
        // Stays at the error code unless the insert or update statement returns without throwing.
        int ret = RESULT_ERROR;
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            // Creates the table on first use so the name lookup below can't fail on a missing
            // table.
            db.execSQL(TRAININGS_TABLE);
            // The name is bound as a ? argument. Any match count above zero takes the update path,
            // which rewrites every row with that name.
            Cursor c = db.rawQuery("SELECT * FROM " +
                    TRAININGS_TABLE_NAME +
                    " WHERE " + NAME_COLUMN + " = ?", new String[]{String.valueOf(training.name)});
            if (c.getCount() == 0) {
                // The name goes in as the bound argument; the eleven numeric fields are
                // concatenated into the SQL as literals. Their order must match the column list:
                // repeats to rounds, startHour and startMinute to prep_m and prep_s, the work pair
                // to round_m and round_s, the rest pair to rest_m and rest_s, the prepare pair to
                // cool_m and cool_s, then workStep and restStep to round_d and rest_d.
                db.execSQL("INSERT INTO " +
                        TRAININGS_TABLE_NAME +
                        " (" +
                        NAME_COLUMN +
                        ", " +
                        ROUNDS_COLUMN +
                        ", " +
                        PREP_M_COLUMN +
                        ", " +
                        PREP_S_COLUMN +
                        ", " +
                        ROUND_M_COLUMN +
                        ", " +
                        ROUND_S_COLUMN +
                        ", " +
                        REST_M_COLUMN +
                        ", " +
                        REST_S_COLUMN +
                        ", " +
                        COOL_M_COLUMN +
                        ", " +
                        COOL_S_COLUMN +
                        ", " +
                        ROUND_D_COLUMN +
                        ", " +
                        REST_D_COLUMN +
                        ") VALUES (?, " +
                        training.repeats + ", " +
                        training.startHour + ", " +
                        training.startMinute + ", " +
                        training.workMinutes + ", " +
                        training.workSeconds + ", " +
                        training.restMinutes + ", " +
                        training.restSeconds + ", " +
                        training.prepareMinutes + ", " +
                        training.prepareSeconds + ", " +
                        training.workStep + ", " +
                        training.restStep + ");", new Object[]{String.valueOf(training.name)});
                ret = RESULT_INSERTED;
                c.close();
            } else {
                // Uses the same field-to-column mapping as the insert above. Only the eleven
                // numeric columns change; id and name of the existing row stay as they were.
                db.execSQL("UPDATE " +
                        TRAININGS_TABLE_NAME +
                        " SET " +
                        ROUNDS_COLUMN +
                        " = " +
                        training.repeats +
                        ", " +
                        PREP_M_COLUMN +
                        " = " +
                        training.startHour +
                        ", " +
                        PREP_S_COLUMN +
                        " = " +
                        training.startMinute +
                        ", " +
                        ROUND_M_COLUMN +
                        " = " +
                        training.workMinutes +
                        ", " +
                        ROUND_S_COLUMN +
                        " = " +
                        training.workSeconds +
                        ", " +
                        REST_M_COLUMN +
                        " = " +
                        training.restMinutes +
                        ", " +
                        REST_S_COLUMN +
                        " = " +
                        training.restSeconds +
                        ", " +
                        COOL_M_COLUMN +
                        " = " +
                        training.prepareMinutes +
                        ", " +
                        COOL_S_COLUMN +
                        " = " +
                        training.prepareSeconds +
                        ", " +
                        ROUND_D_COLUMN +
                        " = " +
                        training.workStep +
                        ", " +
                        REST_D_COLUMN +
                        " = " +
                        training.restStep +
                        "  WHERE " +
                        NAME_COLUMN +
                        " = ?", new Object[]{String.valueOf(training.name)});
                ret = RESULT_UPDATED;
                c.close();
            }
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret;
    }

    /**
     * Returns every training as a raw List of Training objects, sorted by name in SQLite's default
     * binary collation, so upper-case names sort before lower-case ones. If the table is empty or
     * doesn't exist yet, the initial empty list is returned.
     */
    public static List getAllTrainings(Context context) {
        SQLiteDatabase db = null;
        List trainingsList = new ArrayList();
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            Cursor c = db.rawQuery("SELECT * FROM " + TRAININGS_TABLE_NAME + " ORDER BY " + NAME_COLUMN + " ASC", null);
            // Indices are looked up once by column name, so reading doesn't depend on the column
            // order in the CREATE statement.
            int idCol = c.getColumnIndex("id");
            int nameCol = c.getColumnIndex(NAME_COLUMN);
            int roundsCol = c.getColumnIndex(ROUNDS_COLUMN);
            int prepMCol = c.getColumnIndex(PREP_M_COLUMN);
            int prepSCol = c.getColumnIndex(PREP_S_COLUMN);
            int roundMCol = c.getColumnIndex(ROUND_M_COLUMN);
            int roundSCol = c.getColumnIndex(ROUND_S_COLUMN);
            int restMCol = c.getColumnIndex(REST_M_COLUMN);
            int restSCol = c.getColumnIndex(REST_S_COLUMN);
            int coolMCol = c.getColumnIndex(COOL_M_COLUMN);
            int coolSCol = c.getColumnIndex(COOL_S_COLUMN);
            int roundDCol = c.getColumnIndex(ROUND_D_COLUMN);
            int restDCol = c.getColumnIndex(REST_D_COLUMN);
            // On an empty result moveToFirst just returns false. The row-count check below then
            // keeps the loop from running.
            c.moveToFirst();
            if (c != null && c.getCount() > 0) {
                // The list is replaced by one presized to the row count. The do-while reads the
                // current row before moveToNext advances: with three rows the body runs three
                // times, and moveToNext returns false after the third.
                trainingsList = new ArrayList(c.getCount());
                do {
                    // Arguments come in table order: id, name, rounds, the prep, round, rest and
                    // cool minute/second pairs, then round_d and rest_d. They line up with the
                    // column order written by saveTraining.
                    Training us = new Training(c.getLong(idCol), c.getString(nameCol), c.getInt(roundsCol), c.getInt(prepMCol), c.getInt(prepSCol), c.getInt(roundMCol), c.getInt(roundSCol), c.getInt(restMCol), c.getInt(restSCol), c.getInt(coolMCol), c.getInt(coolSCol), c.getInt(roundDCol), c.getInt(restDCol));
                    trainingsList.add(us);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return trainingsList;
    }

    /**
     * Looks up a single row by primary key. The id is a long and is spliced into the SQL as a
     * number.
     * Without such a row, or without the table, the result is null.
     */
    public static Training getTraining(Context context, long id) {
        SQLiteDatabase db = null;
        // Sized to the row count. Because id is the primary key the query yields at most one row,
        // so only index 0 is filled and then returned.
        Training[] trainingsList = null;
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            Cursor c = db.rawQuery("SELECT * FROM " + TRAININGS_TABLE_NAME + " WHERE id = " + id, null);
            int idCol = c.getColumnIndex("id");
            int nameCol = c.getColumnIndex(NAME_COLUMN);
            int roundsCol = c.getColumnIndex(ROUNDS_COLUMN);
            int prepMCol = c.getColumnIndex(PREP_M_COLUMN);
            int prepSCol = c.getColumnIndex(PREP_S_COLUMN);
            int roundMCol = c.getColumnIndex(ROUND_M_COLUMN);
            int roundSCol = c.getColumnIndex(ROUND_S_COLUMN);
            int restMCol = c.getColumnIndex(REST_M_COLUMN);
            int restSCol = c.getColumnIndex(REST_S_COLUMN);
            int coolMCol = c.getColumnIndex(COOL_M_COLUMN);
            int coolSCol = c.getColumnIndex(COOL_S_COLUMN);
            int roundDCol = c.getColumnIndex(ROUND_D_COLUMN);
            int restDCol = c.getColumnIndex(REST_D_COLUMN);
            c.moveToFirst();
            if (c != null && c.getCount() > 0) {
                trainingsList = new Training[c.getCount()];
                int counter = 0;
                do {
                    Training us = new Training(c.getLong(idCol), c.getString(nameCol), c.getInt(roundsCol), c.getInt(prepMCol), c.getInt(prepSCol), c.getInt(roundMCol), c.getInt(roundSCol), c.getInt(restMCol), c.getInt(restSCol), c.getInt(coolMCol), c.getInt(coolSCol), c.getInt(roundDCol), c.getInt(restDCol));
                    trainingsList[counter] = us;
                    counter++;
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        // Null covers both an id with no row and any exception thrown while reading.
        if (trainingsList == null) {
            return null;
        }
        return trainingsList[0];
    }

    /**
     * Deletes by primary key and returns the number of rows removed: 1 when the id existed, 0 when
     * it didn't, and -1 when opening or deleting threw, for example because the table was never
     * created.
     */
    public static int deleteTraining(Context context, long id) {
        SQLiteDatabase db = null;
        int ret = -1;
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            ret = db.delete(TRAININGS_TABLE_NAME, "id = " + id, null);
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret;
    }

    /**
     * Bulk import of Training objects. Each one whose name isn't in the table yet is inserted and
     * counted; names already present are skipped, not updated as saveTraining would. No
     * transaction wraps the loop, so items written before an exception stay written. Example:
     * three items, one with an existing name, gives 2.
     */
    public static int insertTrainings(Context context, List l) {
        SQLiteDatabase db = null;
        int layouts = 0;
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            db.execSQL(TRAININGS_TABLE);
            Iterator iterator = l.iterator();
            while (iterator.hasNext()) {
                // A non-Training element throws ClassCastException here. The catch below ends the
                // import at that element, and the count so far is returned.
                Training random = (Training) iterator.next();
                // Each insert is visible to the next lookup, so a name repeated inside the list is
                // inserted only once.
                Cursor c = db.rawQuery("SELECT * FROM " +
                        TRAININGS_TABLE_NAME +
                        " WHERE " + NAME_COLUMN + " = ?", new String[]{String.valueOf(random.name)});
                if (c.getCount() == 0) {
                    // Same column list and field order as the insert in saveTraining; the two must
                    // be kept in step.
                    db.execSQL("INSERT INTO " +
                            TRAININGS_TABLE_NAME +
                            " (" +
                            NAME_COLUMN +
                            ", " +
                            ROUNDS_COLUMN +
                            ", " +
                            PREP_M_COLUMN +
                            ", " +
                            PREP_S_COLUMN +
                            ", " +
                            ROUND_M_COLUMN +
                            ", " +
                            ROUND_S_COLUMN +
                            ", " +
                            REST_M_COLUMN +
                            ", " +
                            REST_S_COLUMN +
                            ", " +
                            COOL_M_COLUMN +
                            ", " +
                            COOL_S_COLUMN +
                            ", " +
                            ROUND_D_COLUMN +
                            ", " +
                            REST_D_COLUMN +
                            ") VALUES (?, " +
                            random.repeats + ", " +
                            random.startHour + ", " +
                            random.startMinute + ", " +
                            random.workMinutes + ", " +
                            random.workSeconds + ", " +
                            random.restMinutes + ", " +
                            random.restSeconds + ", " +
                            random.prepareMinutes + ", " +
                            random.prepareSeconds + ", " +
                            random.workStep + ", " +
                            random.restStep + ");", new Object[]{String.valueOf(random.name)});
                    layouts++;
                }
                c.close();
            }
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return layouts;
    }

    /**
     * Keeps at most one row per award kind. If the kind is already stored, nothing is written and
     * -1 is returned. Otherwise the kind and its timestamp are inserted and RESULT_INSERTED is
     * returned. Saving a kind again never changes the date stored the first time.
     */
    public static int saveAward(Context context, Award us) {
        SQLiteDatabase db = null;
        int ret = RESULT_ERROR;
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            // Creates the awards table on first use: an integer key plus ts and award columns,
            // both declared INT.
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    AWARDS_TABLE +
                    " (id INTEGER PRIMARY KEY, " +
                    "  " +
                    AWARD_TS_COLUMN +
                    " INT, " +
                    " " +
                    AWARD_COLUMN +
                    " INT" +
                    ");");
            // The kind is concatenated as a number, and the count of rows holding it decides
            // between insert and skip.
            Cursor c = db.rawQuery("SELECT * FROM " +
                    AWARDS_TABLE +
                    " WHERE " + AWARD_COLUMN + " = " + us.kind, null);
            if (c.getCount() == 0) {
                // dateMillis is written inside quotes, but the INT declaration gives ts integer
                // affinity. SQLite stores text that reads as an integer as an integer, so the
                // numeric range filter in getAwards still compares it as a number.
                db.execSQL("INSERT INTO " +
                        AWARDS_TABLE +
                        " (" +
                        AWARD_TS_COLUMN +
                        ", " +
                        AWARD_COLUMN +
                        ") VALUES ('" +
                        us.dateMillis + "', " +
                        us.kind +
                        ");");
                ret = RESULT_INSERTED;
                c.close();
            } else {
                ret = -1;
                c.close();
            }
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret;
    }

    /**
     * Returns awards whose ts lies in the inclusive range from..to, newest first. A bound of -1 is
     * open: from becomes 0 and to becomes the current time in milliseconds. So getAwards(ctx, -1,
     * -1) lists every award with a ts between 0 and now. Other values are used as given. With no
     * match, or no table, the empty list is returned.
     */
    public static List getAwards(Context context, long from, long to) {
        if (from == -1) {
            from = 0;
        }
        if (to == -1) {
            to = System.currentTimeMillis();
        }
        SQLiteDatabase db = null;
        List al = new ArrayList();
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            Cursor c = db.rawQuery("SELECT * FROM " + AWARDS_TABLE + " WHERE " + AWARD_TS_COLUMN + " >= " + from + " AND " + AWARD_TS_COLUMN + " <= " + to + " ORDER BY " + AWARD_TS_COLUMN + " DESC", null);
            int idCol = c.getColumnIndex("id");
            int timeCol = c.getColumnIndex(AWARD_TS_COLUMN);
            int typeCol = c.getColumnIndex(AWARD_COLUMN);
            c.moveToFirst();
            if (c != null && c.getCount() > 0) {
                al = new ArrayList(c.getCount());
                do {
                    // Built from id, ts and award kind, in that order.
                    Award us = new Award(c.getLong(idCol), c.getLong(timeCol), c.getInt(typeCol));
                    al.add(us);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return al;
    }

    /**
     * Deletes one award by primary key and returns the rows removed, 1 or 0. Returns -1 when the
     * call threw, such as before the awards table exists.
     */
    public static int deleteAward(Context context, long id) {
        SQLiteDatabase db = null;
        int ret = -1;
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            ret = db.delete(AWARDS_TABLE, "id = " + id, null);
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret;
    }

    /**
     * Bulk import that follows saveAward's rule. Each award whose kind isn't stored yet is
     * inserted and counted; stored kinds are skipped. The same kind repeated within the list is
     * inserted once, because each insert is visible to the next lookup. Returns the count reached
     * when the loop ends or first throws.
     */
    public static int insertAwards(Context context, List l) {
        SQLiteDatabase db = null;
        int awards = 0;
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    AWARDS_TABLE +
                    " (id INTEGER PRIMARY KEY, " +
                    "  " +
                    AWARD_TS_COLUMN +
                    " INT, " +
                    " " +
                    AWARD_COLUMN +
                    " INT" +
                    ");");
            Iterator iterator = l.iterator();
            while (iterator.hasNext()) {
                Award random = (Award) iterator.next();
                // Here the kind is quoted as text. Because the award column has integer affinity,
                // SQLite converts the quoted number before comparing, so this matches the same
                // rows as the unquoted form in saveAward.
                Cursor c = db.rawQuery("SELECT * FROM " +
                        AWARDS_TABLE +
                        " WHERE " + AWARD_COLUMN + " = '" + random.kind + "'", null);
                if (c.getCount() == 0) {
                    db.execSQL("INSERT INTO " +
                            AWARDS_TABLE +
                            " (" +
                            AWARD_TS_COLUMN +
                            ", " +
                            AWARD_COLUMN +
                            ") VALUES ('" +
                            random.dateMillis + "', " +
                            random.kind +
                            ");");
                    awards++;
                }
                c.close();
            }
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return awards;
    }

    /**
     * Stores one stats row keyed by ts, which holds the stat's duration. If a row with that ts
     * exists, nothing is written and -1 is returned. Otherwise the row is inserted and 1, the
     * value of RESULT_INSERTED, is returned.
     */
    public static int saveStat(Context context, Stat us) {
        SQLiteDatabase db = null;
        int ret = RESULT_ERROR;
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            // Stats table: an integer key, ts, and three integer totals, created here or in
            // insertStats only.
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    STATS_TABLE +
                    " (id INTEGER PRIMARY KEY, " +
                    "  " +
                    STAT_TS_COLUMN +
                    " INT, " +
                    " " +
                    TOTAL_T_COLUMN +
                    " INT, " +
                    " " +
                    WORK_T_COLUMN +
                    " INT, " +
                    " " +
                    REST_T_COLUMN +
                    " INT" +
                    ");");
            Cursor c = db.rawQuery("SELECT * FROM " +
                    STATS_TABLE +
                    " WHERE " + STAT_TS_COLUMN + " = " + us.duration, null);
            if (c.getCount() == 0) {
                // Fields map to columns as duration to ts, sessions to total_t, totalSets to
                // work_t, totalRepeats to rest_t. getStats reads them back in this order, and
                // sumStats picks among the last three.
                db.execSQL("INSERT INTO " +
                        STATS_TABLE +
                        " (" +
                        STAT_TS_COLUMN +
                        ", " +
                        TOTAL_T_COLUMN +
                        ", " +
                        WORK_T_COLUMN +
                        ", " +
                        REST_T_COLUMN +
                        ") VALUES ('" +
                        us.duration + "', " +
                        us.sessions + ", " +
                        us.totalSets + ", " +
                        us.totalRepeats +
                        ");");
                ret = 1;
                c.close();
            } else {
                ret = -1;
                c.close();
            }
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret;
    }

    /**
     * Same range rules as getAwards, applied to the stats ts: -1 for from means 0, -1 for to means
     * now, both bounds inclusive, newest first. Example: from = 1000 and to = -1 selects rows with
     * ts from 1000 up to the current time in milliseconds.
     */
    public static List getStats(Context context, long from, long to) {
        if (from == -1) {
            from = 0;
        }
        if (to == -1) {
            to = System.currentTimeMillis();
        }
        SQLiteDatabase db = null;
        List al = new ArrayList();
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            Cursor c = db.rawQuery("SELECT * FROM " + STATS_TABLE + " WHERE " + STAT_TS_COLUMN + " >= " + from + " AND " + STAT_TS_COLUMN + " <= " + to + " ORDER BY " + STAT_TS_COLUMN + " DESC", null);
            int idCol = c.getColumnIndex("id");
            int durationCol = c.getColumnIndex(STAT_TS_COLUMN);
            int totalCol = c.getColumnIndex(TOTAL_T_COLUMN);
            int workCol = c.getColumnIndex(WORK_T_COLUMN);
            int restCol = c.getColumnIndex(REST_T_COLUMN);
            c.moveToFirst();
            if (c != null && c.getCount() > 0) {
                al = new ArrayList(c.getCount());
                do {
                    // Built from id, ts, total_t, work_t and rest_t, in that order, matching the
                    // insert order in saveStat.
                    Stat us = new Stat(c.getLong(idCol), c.getLong(durationCol), c.getInt(totalCol), c.getInt(workCol), c.getInt(restCol));
                    al.add(us);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return al;
    }

    /**
     * Deletes one stats row by primary key and returns the rows removed. Returns -1 when the call
     * threw.
     */
    public static int deleteStat(Context context, long id) {
        SQLiteDatabase db = null;
        int ret = -1;
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            ret = db.delete(STATS_TABLE, "id = " + id, null);
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret;
    }

    /**
     * A null where clause makes delete remove every stats row while the table itself stays. -1
     * means the call threw, such as when the table doesn't exist yet.
     */
    public static int deleteAllStats(Context context) {
        SQLiteDatabase db = null;
        int ret = -1;
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            ret = db.delete(STATS_TABLE, null, null);
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret;
    }

    /**
     * Removes every award row the same way deleteAllStats clears stats; the awards table is kept.
     */
    public static int deleteAllAwards(Context context) {
        SQLiteDatabase db = null;
        int ret = -1;
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            ret = db.delete(AWARDS_TABLE, null, null);
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret;
    }

    /**
     * Bulk import of stats keyed by ts. A stat whose duration already appears as a ts is skipped;
     * the rest are inserted and counted. Rows written before an exception stay, and the count
     * returned includes them.
     */
    public static int insertStats(Context context, List l) {
        SQLiteDatabase db = null;
        int awards = 0;
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    STATS_TABLE +
                    " (id INTEGER PRIMARY KEY, " +
                    "  " +
                    STAT_TS_COLUMN +
                    " INT, " +
                    " " +
                    TOTAL_T_COLUMN +
                    " INT, " +
                    " " +
                    WORK_T_COLUMN +
                    " INT, " +
                    " " +
                    REST_T_COLUMN +
                    " INT" +
                    ");");
            Iterator iterator = l.iterator();
            while (iterator.hasNext()) {
                Stat random = (Stat) iterator.next();
                // The ts value is quoted here; integer affinity on ts turns it back into a number
                // for the comparison, as in saveStat.
                Cursor c = db.rawQuery("SELECT * FROM " +
                        STATS_TABLE +
                        " WHERE " + STAT_TS_COLUMN + " = '" + random.duration + "'", null);
                if (c.getCount() == 0) {
                    db.execSQL("INSERT INTO " +
                            STATS_TABLE +
                            " (" +
                            STAT_TS_COLUMN +
                            ", " +
                            TOTAL_T_COLUMN +
                            ", " +
                            WORK_T_COLUMN +
                            ", " +
                            REST_T_COLUMN +
                            ") VALUES ('" +
                            random.duration + "', " +
                            random.sessions + ", " +
                            random.totalSets + ", " +
                            random.totalRepeats +
                            ");");
                    awards++;
                }
                c.close();
            }
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return awards;
    }

    /**
     * Sums one stats column over the whole table, with no ts range, chosen by category: 1 for
     * total_t, 2 for work_t, 3 for rest_t. Any other category returns -1 before the database is
     * opened.
     */
    public static int sumStats(Context context, int category) {
        SQLiteDatabase db = null;
        int ret = -1;
        String column = null;
        switch (category) {
            case 1:
                column = TOTAL_T_COLUMN;
                break;
            case 2:
                column = WORK_T_COLUMN;
                break;
            case 3:
                column = REST_T_COLUMN;
                break;
            default:
                return -1;
        }
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            // An aggregate without GROUP BY yields one row even on an empty table, with a NULL
            // value then. The value is read through getInt, so it comes back as an int.
            Cursor c = db.rawQuery("SELECT SUM(" + column + ") AS sum FROM " + STATS_TABLE, null);
            if (c.getCount() != 0) {
                c.moveToFirst();
                ret = c.getInt(0);
                c.close();
            } else {
                ret = -1;
                c.close();
            }
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret;
    }

    /**
     * Returns how many stats rows have a non-null ts, since COUNT of a column skips NULLs. Returns
     * -1 when the query throws, for example before the stats table exists.
     */
    public static int countStats(Context context) {
        SQLiteDatabase db = null;
        int ret = -1;
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            Cursor c = db.rawQuery("SELECT COUNT(" + STAT_TS_COLUMN + ") FROM " + STATS_TABLE, null);
            if (c.getCount() != 0) {
                c.moveToFirst();
                ret = c.getInt(0);
                c.close();
            } else {
                ret = -1;
                c.close();
            }
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret;
    }

    /**
     * Inserts or updates one extended entry keyed by its title. With no row of that name, it
     * inserts name, trainings, rounds and total. Otherwise it updates trainings, rounds and total
     * on every row with that name. ContentValues passes every value, title included, as a bound
     * argument.
     */
    public static int saveExtended(Context context, Extended us) {
        SQLiteDatabase db = null;
        int ret = RESULT_ERROR;
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            // Extended table: name and trainings are TEXT, rounds and total are INT. The trainings
            // column holds whatever string getTrainings returns.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + EXTENDED_TABLE + " (id INTEGER PRIMARY KEY, " + "  " + NAME_COLUMN + " TEXT, " + " " + ROUNDS_COLUMN + " INT, " + " " + TOTAL_COLUMN + " INT, " + " " + TRAININGS_COLUMN + " TEXT" + ");");
            Cursor c = db.rawQuery("SELECT * FROM " + EXTENDED_TABLE + " WHERE " + NAME_COLUMN + " = ?", new String[]{String.valueOf(us.getTitle())});
            if (c.getCount() == 0) {
                ContentValues values = new ContentValues();
                values.put(NAME_COLUMN, us.getTitle());
                values.put(TRAININGS_COLUMN, us.getTrainings());
                // getRepeats goes to rounds and getDuration to total. getExtendedList passes total
                // before rounds when rebuilding the object.
                values.put(ROUNDS_COLUMN, Integer.valueOf(us.getRepeats()));
                values.put(TOTAL_COLUMN, Integer.valueOf(us.getDuration()));
                db.insert(EXTENDED_TABLE, null, values);
                ret = RESULT_INSERTED;
                c.close();
            } else {
                ContentValues values = new ContentValues();
                values.put(TRAININGS_COLUMN, us.getTrainings());
                values.put(ROUNDS_COLUMN, Integer.valueOf(us.getRepeats()));
                values.put(TOTAL_COLUMN, Integer.valueOf(us.getDuration()));
                // The where clause spells the column as name=? instead of using NAME_COLUMN; both
                // name the same column.
                db.update(EXTENDED_TABLE, values, "name=?", new String[]{String.valueOf(us.getTitle())});
                ret = RESULT_UPDATED;
                c.close();
            }
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret;
    }

    /**
     * Returns every extended entry sorted by name, ascending. If there are none, or the table
     * doesn't exist yet, the initial empty list is returned.
     */
    public static List getExtendedList(Context context) {
        SQLiteDatabase db = null;
        List trainingsList = new ArrayList();
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            Cursor c = db.rawQuery("SELECT * FROM " + EXTENDED_TABLE + " ORDER BY " + NAME_COLUMN + " ASC", null);
            int idCol = c.getColumnIndex("id");
            int nameCol = c.getColumnIndex(NAME_COLUMN);
            int roundsCol = c.getColumnIndex(ROUNDS_COLUMN);
            int totalCol = c.getColumnIndex(TOTAL_COLUMN);
            int trainingsCol = c.getColumnIndex(TRAININGS_COLUMN);
            c.moveToFirst();
            if (c != null && c.getCount() > 0) {
                trainingsList = new ArrayList(c.getCount());
                do {
                    // Constructor order is id, name, total, rounds, trainings; total comes before
                    // rounds here, unlike the column order in the table.
                    Extended us = new Extended(c.getLong(idCol), c.getString(nameCol), c.getInt(totalCol), c.getInt(roundsCol), c.getString(trainingsCol));
                    trainingsList.add(us);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return trainingsList;
    }

    /**
     * Deletes one extended entry by primary key and returns the rows removed. Returns -1 when the
     * call threw.
     */
    public static int deleteExtended(Context context, long id) {
        SQLiteDatabase db = null;
        int ret = -1;
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            ret = db.delete(EXTENDED_TABLE, "id = " + id, null);
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret;
    }

    /**
     * Bulk insert-or-update of extended entries by title, with the same per-item logic as
     * saveExtended. Unlike insertTrainings, the count covers updated rows as well as inserted
     * ones: two new titles and one existing title return 3. Items processed before an exception
     * stay written and are counted.
     */
    public static int saveExtendedList(Context context, List l) {
        SQLiteDatabase db = null;
        int layouts = 0;
        try {
            db = context.openOrCreateDatabase(DB_NAME, 0, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + EXTENDED_TABLE + " (id INTEGER PRIMARY KEY, " + "  " + NAME_COLUMN + " TEXT, " + " " + ROUNDS_COLUMN + " INT, " + " " + TOTAL_COLUMN + " INT, " + " " + TRAININGS_COLUMN + " TEXT" + ");");
            Iterator iterator = l.iterator();
            while (iterator.hasNext()) {
                Extended random = (Extended) iterator.next();
                Cursor c = db.rawQuery("SELECT * FROM " + EXTENDED_TABLE + " WHERE " + NAME_COLUMN + " = ?", new String[]{String.valueOf(random.getTitle())});
                if (c.getCount() == 0) {
                    ContentValues values = new ContentValues();
                    values.put(NAME_COLUMN, random.getTitle());
                    values.put(TRAININGS_COLUMN, random.getTrainings());
                    values.put(ROUNDS_COLUMN, Integer.valueOf(random.getRepeats()));
                    values.put(TOTAL_COLUMN, Integer.valueOf(random.getDuration()));
                    db.insert(EXTENDED_TABLE, null, values);
                    c.close();
                } else {
                    ContentValues values = new ContentValues();
                    values.put(TRAININGS_COLUMN, random.getTrainings());
                    values.put(ROUNDS_COLUMN, Integer.valueOf(random.getRepeats()));
                    values.put(TOTAL_COLUMN, Integer.valueOf(random.getDuration()));
                    db.update(EXTENDED_TABLE, values, "name=?", new String[]{String.valueOf(random.getTitle())});
                    c.close();
                }
                // Counted in both branches, after the insert or update has returned.
                layouts++;
            }
        } catch (Exception e) {
            Log.e("DB", "DB Error", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return layouts;
    }
}
