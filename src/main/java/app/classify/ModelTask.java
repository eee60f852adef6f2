/*
 * Base for models: analyze checks whether the files are missing, not ready or behind the global
 * version, and if so downloads through the type's loader before calling prepare and infer. If the
 * model is still unavailable, it returns the download state's text cast to R in place of a result.
 * state is shared with subclasses, which may read it while building results.
 */
package app.classify;

import android.content.Context;

import app.model.LoaderFactory;
import app.classify.ClassifierFactory.ModelType;
import app.model.download.DownloadState;
import app.model.download.ModelChecker;
import app.prefs.ModelConfigStore;
import app.util.LogUtil;

/**
 * 业务模型基类，对外提供统一的访问接口
 */
public abstract class ModelTask<T, R> implements Analyzer<T, R> {
	/**
	 * 模型下载状态
	 */
	protected DownloadState state = DownloadState.STATE_DEFAULT;
	private Context context;

	public abstract boolean isReady();

	public abstract R infer(T t);

	public abstract ModelType getModelType();

	public abstract void prepare();

	@Override
	public abstract void close();

	public ModelTask(Context context) {
		this.context = context;
		// The result is discarded; this call runs the subclass's isReady and getModelType before
		// the subclass constructor body, so those cannot rely on the subclass's own fields.
		needsUpdate();
	}

	//判断版本是否有变化
	private boolean isVersionChanged() {
		// Compares the version recorded for this type at its last successful download with the
		// global model version.
		return ModelConfigStore.getModelCurrentVersion(getModelType())
				!= ModelConfigStore.getModelVersion();
	}

	private boolean needsUpdate() {
		boolean isModelExist = hasModelFiles(getModelType());
		boolean isReady = isReady();
		boolean isVersionChanged = isVersionChanged();
		return !isModelExist || !isReady || isVersionChanged;
	}

	/**
	 * 可以被继承或重写
	 *
	 * @param t t为输入的数据类型，与Analyze的输入要求保持一致
	 * @return 通常返回模型的分析或识别结果
	 */
	@Override
	public R analyze(T t) {
		// Starts true so that, when no update is needed, only isReady() decides whether inference
		// runs.
		boolean isReady = true;
		if (needsUpdate()) {
			isReady = downloadModel(context);
		}
		R result = null;
		if (isReady && isReady()) {
			prepare();
			result = infer(t);
		} else {
			try {
				result = (R) state.toString();
			} catch (ClassCastException e) {
				LogUtil.error(e.getMessage());
			}
		}

		return result;
	}

	/**
	 * 获取当前的上下文变量
	 */
	protected Context getContext() {
		return context;
	}

	protected String logPrefix() {
		return "<" + getModelType().toString() + "> ";
	}

	/**
	 * 检查模型文件是否已下载
	 */
	private boolean hasModelFiles(ModelType type) {
		if (type == null) {
			return false;
		}
		return ModelChecker.isModelDownloaded(context, type.toString());
	}

	/**
	 * 下载模型并返回是否成功
	 */
	private boolean downloadModel(Context context) {
		// Only STATE_DOWNLOAD_SUCCESS counts as success; it copies the global version to this type
		// so isVersionChanged turns false.
		state = LoaderFactory.getInstance(context).createLoader(getModelType()).checkUpdate(context, getModelType());
		boolean isSuccess = state == DownloadState.STATE_DOWNLOAD_SUCCESS;
		LogUtil.info("<sync> " + getModelType().toString() + " download result : " + state.toString());
		if (DownloadState.STATE_DOWNLOAD_SUCCESS == state) {
			//下载成功，更新模型版本号
			ModelConfigStore.setModelCurrentVersion(getModelType(), ModelConfigStore.getModelVersion());
		}
		return isSuccess;
	}
}
