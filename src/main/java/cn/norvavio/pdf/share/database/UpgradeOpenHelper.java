package cn.norvavio.pdf.share.database;

import android.content.Context;

import com.norvavio.pdf.database.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * The one open helper of the app database; an upgrade adds the tables that are missing and keeps
 * the rows.
 */
final class UpgradeOpenHelper extends DaoMaster.OpenHelper {
    private static final String DATABASE_NAME = "pdf_reader.db";

    private static UpgradeOpenHelper instance = null;

    private UpgradeOpenHelper(Context context) {
        super(context, DATABASE_NAME);
    }

    /**
     * @param context null returns the helper made before, or null if there is none
     */
    static synchronized UpgradeOpenHelper instance(Context context) {
        if (instance == null && context != null) {
            instance = new UpgradeOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
