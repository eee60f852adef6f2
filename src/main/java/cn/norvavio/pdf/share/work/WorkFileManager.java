package cn.norvavio.pdf.share.work;

import android.content.Context;

import com.google.gson.Gson;

import cn.norvavio.pdf.share.BaseApplication;

/**
 * Looks up the working copies recorded for documents, kept in the app's preferences as JSON by
 * document path.
 */
public class WorkFileManager {
    private static final String PREFS = "work_files";
    private static volatile WorkFileManager instance;
    private final Gson gson = new Gson();

    public static WorkFileManager getInstance() {
        if (instance == null) {
            synchronized (WorkFileManager.class) {
                if (instance == null) {
                    instance = new WorkFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * The record of the document at sourcePath, or null when it has none.
     */
    public WorkFileRecord find(String sourcePath) {
        String json = BaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(sourcePath, null);
        return json == null ? null : gson.fromJson(json, WorkFileRecord.class);
    }
}
