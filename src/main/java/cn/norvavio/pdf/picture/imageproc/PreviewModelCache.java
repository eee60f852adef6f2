/*
 * Caches PreviewModel instances by string key in a shared singleton, so repeated lookups return
 * the same model. The first lookup of a key obtains the model from the activity's
 * ViewModelProviders store and initialises it with that key. clearAll empties every cached model
 * and drops the singleton.
 */
package cn.norvavio.pdf.picture.imageproc;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import app.util.AppLog;
import cn.norvavio.pdf.picture.data.EditedImage;
import cn.norvavio.pdf.picture.data.PreviewModel;

import java.util.ArrayList;
import java.util.HashMap;

public class PreviewModelCache {
    private static PreviewModelCache instance;
    public static final String TAG = "l";
    private HashMap<String, PreviewModel> models = new HashMap<>();

    public interface PreviewImageListener {
        void onImageAdded(EditedImage editedImage);

        void onImageRemoved(EditedImage editedImage);
    }

    public PreviewModelCache() {
        new ArrayList<>();
        new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> cls) {
                return null;
            }
        };
    }

    public static PreviewModelCache getInstance() {
        if (instance == null) {
            instance = new PreviewModelCache();
        }
        return instance;
    }

    /**
     * Keys on the class's simple name, so same-named classes in different packages share one
     * model. A null class returns null.
     */
    public PreviewModel getModel(FragmentActivity fragmentActivity, Class cls) {
        if (cls == null) {
            return null;
        }
        return getModel(fragmentActivity, cls.getSimpleName());
    }

    /**
     * On a miss, fetches the model stored under key for this activity, calls onFilterChanged(key)
     * once, and caches it. Later calls with the same key return the cached model regardless of the
     * activity passed.
     */
    public PreviewModel getModel(FragmentActivity fragmentActivity, String key) {
        AppLog.log(TAG, "get  key : " + key);
        PreviewModel previewModel = this.models.get(key);
        if (previewModel == null) {
            previewModel = ViewModelProviders.of(fragmentActivity).get(key, PreviewModel.class);
            previewModel.onFilterChanged(key);
            this.models.put(key, previewModel);
        }
        return previewModel;
    }

    /**
     * After clearing the models and the map, nulling instance makes the next getInstance build a
     * fresh cache.
     */
    public void clearAll() {
        for (PreviewModel previewModel : this.models.values()) {
            clearModel(previewModel);
        }
        this.models.clear();
        instance = null;
    }

    /**
     * Null is ignored. Only the model's item and picture lists are emptied. The model itself stays
     * usable.
     */
    public void clearModel(PreviewModel previewModel) {
        if (previewModel != null) {
            previewModel.getItems().clear();
            previewModel.getPictures().clear();
        }
    }
}
