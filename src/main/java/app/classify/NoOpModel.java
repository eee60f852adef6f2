/*
 * Fallback model of type DEFAULT: it reports ready, prepares nothing and infers null, and close
 * only logs an error when ModelManager is in debug mode.
 */
package app.classify;

import android.content.Context;

import app.model.ModelManager;
import app.classify.ClassifierFactory.ModelType;
import app.util.LogUtil;

/**
 * 默认模型, 当特定模型找不到时，加载此模型
 */
public class NoOpModel extends ModelTask<Object, Object> {
	public NoOpModel(Context context) {
		super(context);
	}

	@Override
	public ModelType getModelType() {
		return ModelType.DEFAULT;
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public Object infer(Object o) {
		return null;
	}

	@Override
	public void close() {
		if (ModelManager.isDebug()) {
			LogUtil.error("so library not loaded or so library not downloaded");
		}
	}

	@Override
	public void prepare() {

	}
}
