/*
 * Supplies model updaters bound to one stored context, through a single process-wide instance.
 */
package app.model;

import android.content.Context;

import app.classify.ClassifierFactory;
import model.update.ModelUpdater;

public class LoaderFactory implements LoaderProvider {
    private Context context;
    private static volatile LoaderFactory instance;

    private LoaderFactory(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field builds the instance once; later calls ignore
     * their context argument and get the first one.
     */
    public static LoaderFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (LoaderFactory.class) {
                if (instance == null) {
                    instance = new LoaderFactory(context);
                }
            }
        }
        return instance;
    }

    @Override
    public ModelUpdater createLoader(ClassifierFactory.ModelType type) {
        return new ModelUpdater(context);
    }
}
