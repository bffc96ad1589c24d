/*
 * Stores the zakat calculator's saved entries in a bundled SQLite file and offers create, read,
 * update and delete calls on its zakat table. getInstance lazily builds one shared helper from the
 * application context. Its constructor opens the file through openDatabase, first unpacking the
 * zipped asset into the files directory if the file is missing. The write methods build SQL text
 * by joining their numeric arguments and run it with execSQL. getAllZakat maps the rows back into
 * ZakatEntity objects, ordered by date text from highest to lowest.
 */
package com.elbedor.muslim.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elbedor.muslim.Entity.ZakatEntity;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.FileUtils;
import com.elbedor.muslim.Utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Basically most of its helper to execute query to database
 */
public class ZakatDataHelper {

    private static ZakatDataHelper instance = null;
    /**
     * Handle opened by the constructor; it is null when opening failed, and every query method
     * uses it without a check.
     */
    public SQLiteDatabase database;

    /**
     * openDatabase looks for this name after unzipping zipFileName, so the archive has to produce
     * it or extraction repeats on each open.
     */
    private static String databaseName = "zakat_v1.sqlite";
    private static String zipFileName = "zakat_v1.zip";

    public ZakatDataHelper(Context context) {

        database = openDatabase(context);
    }

    /**
     * Synchronized so that concurrent first calls share one instance and one handle.
     */
    public synchronized static ZakatDataHelper getInstance() {
        if (instance == null) {
            instance = new ZakatDataHelper(MuslimApplication.getAppContext());
        }

        return instance;
    }

    /**
     * Deletes the row whose id equals the argument; an id with no row leaves the table unchanged.
     */
    public void deleteZakat(int id) {
        String qry = "delete from zakat" + " where id=" + id;
        database.execSQL(qry);
    }

    public List<ZakatEntity> getAllZakat() {
        // The table name and the ORDER BY clause are passed together as the format argument,
        // giving SELECT * FROM zakat ORDER BY date DESC; dates compare as text, so the order
        // follows the string that AppUtils.getTodayDate wrote.
        String qry = String.format("SELECT * FROM %s", "zakat ORDER BY date DESC");
        Cursor cursor = database.rawQuery(qry, null);
        // An empty table skips the loop and returns an empty list.
        cursor.moveToFirst();

        List<ZakatEntity> list = new ArrayList<ZakatEntity>();
        while (!cursor.isAfterLast()) {
            ZakatEntity item = new ZakatEntity();
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            // Amounts are read as long, matching the long parameters that insertZakat and
            // updateZakat write.
            long income_per_month = cursor.getLong(cursor.getColumnIndex("income_per_month"));
            long reward_income_etc_per_month = cursor.getLong(cursor.getColumnIndex("reward_income_etc_per_month"));
            long expenditure_of_basic_needs_per_month = cursor.getLong(cursor.getColumnIndex("expenditure_of_basic_needs_per_month"));
            long current_price_of_rice = cursor.getLong(cursor.getColumnIndex("current_price_of_rice"));
            long capital_in_play_for_1_year = cursor.getLong(cursor.getColumnIndex("capital_in_play_for_1_year"));
            long profit_for_1_year = cursor.getLong(cursor.getColumnIndex("profit_for_1_year"));
            long account_receivable = cursor.getLong(cursor.getColumnIndex("account_receivable"));
            long debt_maturity = cursor.getLong(cursor.getColumnIndex("debt_maturity"));
            long loss_for_1_year = cursor.getLong(cursor.getColumnIndex("loss_for_1_year"));
            long current_gold_price = cursor.getLong(cursor.getColumnIndex("current_gold_price"));
            long total_gold_held_in_gram = cursor.getLong(cursor.getColumnIndex("total_gold_held_in_gram"));
            long balance = cursor.getLong(cursor.getColumnIndex("balance"));
            long profitSharing = cursor.getLong(cursor.getColumnIndex("profit_sharing"));
            // Text stamped when the row was inserted; updateZakat never changes it.
            String date = cursor.getString(cursor.getColumnIndex("date"));

            item.setId(id);
            item.setIncome_per_month(income_per_month);
            item.setReward_income_etc_per_month(reward_income_etc_per_month);
            item.setExpenditure_of_basic_needs_per_month(expenditure_of_basic_needs_per_month);
            item.setCurrent_price_of_rice(current_price_of_rice);
            item.setCapital_in_play_for_1_year(capital_in_play_for_1_year);
            item.setProfit_for_1_year(profit_for_1_year);
            item.setAccount_receivable(account_receivable);
            item.setDebt_maturity(debt_maturity);
            item.setLoss_for_1_year(loss_for_1_year);
            item.setCurrent_gold_price(current_gold_price);
            item.setTotal_gold_held_in_gram(total_gold_held_in_gram);
            item.setBalance(balance);
            item.setProfit_sharing(profitSharing);
            item.setDate(date);

            list.add(item);
            cursor.moveToNext();
        }
        cursor.close();

        return list;
    }

    /**
     * Adds one row holding the thirteen amounts; id is not supplied and is left to the table to
     * assign.
     */
    public void insertZakat(long income_per_month, long reward_income_etc_per_month, long expenditure_of_basic_needs_per_month,
                            long current_price_of_rice, long capital_in_play_for_1_year, long profit_for_1_year,
                            long account_receivable, long debt_maturity, long loss_for_1_year,
                            long current_gold_price, long total_gold_held_in_gram, long balance, long profitSharing) {

        // The column list puts date before profit_sharing, and the values follow that order:
        // balance, then today's date quoted as text, then profitSharing. For example, income
        // 5000000 and profitSharing 0 give values(5000000,...,'<today>',0). Because every amount
        // is a long, each one becomes a bare numeric literal.
        String qry = "insert into zakat(income_per_month,reward_income_etc_per_month," +
                "expenditure_of_basic_needs_per_month,current_price_of_rice," +
                "capital_in_play_for_1_year,profit_for_1_year," +
                "account_receivable,debt_maturity,loss_for_1_year,current_gold_price," +
                "total_gold_held_in_gram,balance,date,profit_sharing)" +
                " values(" + income_per_month + "," + reward_income_etc_per_month + "," +
                expenditure_of_basic_needs_per_month + "," + current_price_of_rice +
                "," + capital_in_play_for_1_year + "," + profit_for_1_year +
                "," + account_receivable + "," + debt_maturity +
                "," + loss_for_1_year + "," + current_gold_price +
                "," + total_gold_held_in_gram + "," + balance + ",'" + AppUtils.getTodayDate() + "'," + profitSharing + ")";

        database.execSQL(qry);


    }

    /**
     * Returns null rather than throwing when extraction or opening fails; the exception is only
     * printed.
     */
    public SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase database = null;
        try {
            String dbFile = FileUtils.withTrailingSeparator(context.getFilesDir().getAbsolutePath()) + databaseName;
            // Extraction runs only while the sqlite file is absent, so saved entries in an
            // existing file are kept.
            if (!new File(dbFile).exists()) {
                ZipUtils.extractAssetZip(context, zipFileName, context.getFilesDir().getAbsolutePath(), true);
            }
            database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return database;
    }

    /**
     * Overwrites all thirteen amounts of the row with the given id. date is not in the SET list,
     * so an edited entry keeps its original date and its position in getAllZakat. An unknown id
     * changes nothing.
     */
    public void updateZakat(int id, long income_per_month, long reward_income_etc_per_month, long expenditure_of_basic_needs_per_month,
                            long current_price_of_rice, long capital_in_play_for_1_year, long profit_for_1_year,
                            long account_receivable, long debt_maturity, long loss_for_1_year,
                            long current_gold_price, long total_gold_held_in_gram, long balance, long profitSharing) {

        // Each column=value pair is joined with commas and the WHERE clause closes the statement,
        // so id 3 ends the text with where id=3.
        String qry =
                "update zakat" +
                        " set" +
                        " income_per_month=" + income_per_month + "," +
                        "reward_income_etc_per_month=" + reward_income_etc_per_month + "," +
                        "expenditure_of_basic_needs_per_month=" + expenditure_of_basic_needs_per_month + "," +
                        "current_price_of_rice=" + current_price_of_rice +
                        "," + "capital_in_play_for_1_year=" + capital_in_play_for_1_year + "," +
                        "profit_for_1_year=" + profit_for_1_year +
                        "," + "account_receivable=" + account_receivable +
                        "," + "debt_maturity=" + debt_maturity +
                        "," + "loss_for_1_year=" + loss_for_1_year +
                        "," + "current_gold_price=" + current_gold_price +
                        "," + "total_gold_held_in_gram=" + total_gold_held_in_gram +
                        "," + "balance=" + balance + "," + "profit_sharing=" + profitSharing +
                        " where id=" + id;

        database.execSQL(qry);
    }
}
