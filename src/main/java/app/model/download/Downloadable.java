package app.model.download;

// Marker for download tasks.
public interface Downloadable {
}
