/*
 * Base class for the save-as fragments. It gives each subclass one accessor to the SaveAsModel
 * scoped to the host activity, so sibling fragments post to and observe the same events.
 */
package cn.norvavio.pdf.document.save.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.ViewDataBinding;

import cn.norvavio.pdf.document.save.SaveAsModel;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;

/**
 * 取宿主activity共享的SaveAsModel，未关联activity时返回一个独立的实例
 * @param <T>
 */
public abstract class BaseLiveFragment<T extends ViewDataBinding> extends BaseFragment<T> {

    public SaveAsModel getSaveAsModel() {
        if (getActivity() == null) {
            // This fresh instance shares no state with the activity, so events posted on it reach
            // no observer registered on the activity-scoped model.
            return new SaveAsModel(BaseApplication.getInstance());
        }
        return ViewModelProviders.of(getActivity()).get(SaveAsModel.class);
    }

}
