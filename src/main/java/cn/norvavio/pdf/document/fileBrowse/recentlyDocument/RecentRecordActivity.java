/*
 * Gets a file path from the "FILEPATH" extra, finishes itself and passes the path to
 * RecentReadingManager.openInReader. The activity is only a routed entry point for opening a file.
 */
package cn.norvavio.pdf.document.fileBrowse.recentlyDocument;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.norvavio.pdf.document.radar.RecentReadingManager;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/document/recently/RecentRecordActivity")
public class RecentRecordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String filepath = this.getIntent().getStringExtra("FILEPATH");

        // This activity shows nothing itself; it only opens the given file.
        finish();

        // finish() only marks the activity for closing, so onCreate still reaches this call and
        // can pass itself as the context.
        RecentReadingManager.openInReader(filepath, this);
    }
}
