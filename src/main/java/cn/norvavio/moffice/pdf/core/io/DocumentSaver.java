package cn.norvavio.moffice.pdf.core.io;

/**
 * At most one save runs at a time per saver.
 */
public interface DocumentSaver {

	/**
	 * Listener for saving events
	 *
	 */
	public interface SaveListener {
		/**
		 * Saving starts
		 */
		void onStarted();

		/**
		 * Saving progress change
		 * @param progress The new progress
		 */
		void onProgress(final float progress);

		/**
		 * Saving cancelled
		 */
		void onCancelled();

		/**
		 * Saving error
		 * @param errorCode Error code
		 * @param errorMsg Error message
		 */
		void onError(final int errorCode, final String errorMsg);

		/**
		 * Document successfully saved
		 * @param path File path of the saved document
		 */
		void onSaved(final String path);
	}

	/**
	 * Set callback listener for document save
	 *
	 * @param listener The callback listener
	 */
	void setListener(final SaveListener listener);

	/**
	 * Whether the document is currently being saved.
	 * @return true if save operation is in progress, false otherwise
	 */
	boolean isRunning();

	/**
	 * Save to another path without reopening the document.
	 * If save operation fails or is cancelled, the temporary save file is discarded.
	 *
	 * @param saveFilePath The path to save to
	 * @param compact Whether to compact the file
	 * @return false if a save is already running, the document or the temporary file is not valid,
	 * or a native or commit error occurs; true otherwise
	 */
	boolean saveAs(final String saveFilePath, boolean compact);

	/**
	 * Silently save file in the given path.
	 * Silent save: the listener is not notified.
	 * 
	 * @param saveFilePath The path to save to
	 * @return false if the document has no unsaved changes, otherwise the result of
	 * {@link #saveAs(String, boolean)}
	 */
	boolean saveSilently(final String saveFilePath);

	/**
	 * Same as {@link #saveAs(String, boolean)} except reopening the document after
	 * successfully saving.
	 *
	 * @param saveFilePath The path to save to
	 * @return same as {@link #saveAs(String, boolean)}.
	 * If save fails or is cancelled, the temporary save file is discarded.
	 */
	boolean saveAndReopen(final String saveFilePath);

	/**
	 * Cancel saving when save asyn
	 */
	void cancel();
}
