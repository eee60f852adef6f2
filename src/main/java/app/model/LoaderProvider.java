package app.model;

import app.classify.ClassifierFactory;
import model.update.ModelUpdater;

/** Gives the updater that fetches the model of a type. */
public interface LoaderProvider {
    ModelUpdater createLoader(ClassifierFactory.ModelType type);
}
