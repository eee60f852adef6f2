/*
 * Builds the favorites list in two steps. It first prunes label records through LabelDbManager.
 * Then, through DatabaseManager.requestDatabase, it queries the label file rows, keeps the
 * favorited ones as FileItem entries sorted by FileItemFactory, and delivers them to the adapter's
 * section 99.
 */
package cn.norvavio.pdf.document.label.favorite;

import android.app.Activity;

import cn.norvavio.pdf.document.fileparse.FileItemFactory;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.document.label.LabelDbManager;
import cn.norvavio.pdf.document.label.item.FileItem;
import cn.norvavio.pdf.share.database.AsyncLoader;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;

import java.util.ArrayList;
import java.util.List;

public class FavoriteLoader {
    public static void loadFavorites(Activity activity, BaseDocumentAdapter documentAdapter){
        LabelDbManager.removeMissingFiles(activity);
        DatabaseManager.getInstance(activity).requestDatabase(new AsyncLoader<List<Typed>>() {
            //数据库查询操作
            @Override
            public List<Typed> loadData(DatabaseManager manager) {
                // Reads every LabelFileItem row; favorites are picked out in the loop below rather
                // than in the query.
                List<LabelFileItem> localFilesList = manager.getLabelFileItemDao().queryBuilder().list();
                List result = new ArrayList<>();
                List<FileNode> items = new ArrayList<>();
                if (localFilesList != null && localFilesList.size() > 0) {
                    for (LabelFileItem labelFileItem : localFilesList) {
                        // getFavorite is a Boolean that may be null, and null counts as not
                        // favorite.
                        if (labelFileItem.getFavorite()!=null && labelFileItem.getFavorite()){
                            items.add(new FileItem(labelFileItem.getFullPath()));
                        }
                    }
                }
                FileItemFactory.sortByComparator(items);
                result.addAll(items);
                return result;
            }

            @Override
            public void onLoaded(DatabaseManager manager, List<Typed> typedList) {
                // Skips the update when the load produced no list or no adapter was passed in;
                // otherwise section 99 is replaced with the sorted favorites.
                if (typedList == null || documentAdapter == null) {
                    return;
                }
                documentAdapter.setSectionItems(99, typedList);
            }
        });
    }
}
