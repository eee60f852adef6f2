/*
 * Screen for the search bar. setupView creates a SearchViewModel, which constructs and attaches a
 * SearchController, and binds the model to the layout. It wires the keyboard's search action to
 * submitSearch and the model's inputFocused flag to input focus and the soft keyboard. The top bar
 * slides down from above on enter and back up on exit. While the screen is shown the soft input
 * mode is pan; detachBars switches it back to resize with the keyboard hidden.
 */
package cn.norvavio.pdf.reader.shell.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.databinding.Observable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.SearchBaseBinding;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.shell.ShellThemeFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/pdf/shell/SearchFragment")
public class SearchFragment extends ShellThemeFragment<SearchBaseBinding> {

    private SearchViewModel viewModel;

    private FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();

    private int animDuration;


    /**
     * Each call ends the search through the model (clearing read-only and removing the overlay)
     * and then reports that state is not retained.
     */
    @Override
    public boolean isRetainState() {
        if (viewModel != null) {
            viewModel.exitSearch();
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_search_layout;
    }

    @Override
    protected View getTopBar() {
        return getBinding().topLayout;
    }

    /**
     * Restores resize mode with the keyboard hidden, undoing the pan mode set in setupView.
     */
    @Override
    public void detachBars() {
        addLayoutListener();
    }

    public void addLayoutListener() {
        Window w = requireActivity().getWindow();
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void removeLayoutListener() {
        Window w = requireActivity().getWindow();
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onThemeChanged() {
        getBinding().topLayout.setBackgroundColor(ThemeManager.getThemeColor(R.styleable.reader_window_background_color));
        ThemeManager.setImageViewTint(ThemeManager.getThemeColor(R.styleable.reader_window_icon_color),
            new ImageView[]{getBinding().backButton, getBinding().clearButton, getBinding().searchIcon});
    }

    /**
     * The animated value runs from -1 to 0 on enter and from 0 to -1 on exit. The bar's
     * translation is value times height, so for a 56 px bar a value of -0.5 places it 28 px above
     * its rest position, and -1 hides it one full height above.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        ValueAnimator anim;
        if (enter) {
            anim = ValueAnimator.ofFloat(-1f, 0f);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only after the enter animation ends are the window rects set, with mode 0 on
                    // the root view and mode 3 on the top bar.
                    setDrawWindowRect(getBinding().getRoot().getRootView(), 0);
                    setDrawWindowRect(getTopBar(), 3);
                }
            });
        } else {
            anim = ValueAnimator.ofFloat(0f, -1f);
        }

        anim.setDuration(animDuration);
        anim.setInterpolator(interpolator);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                getTopBar().setTranslationY(v * getTopBar().getHeight());
            }
        });
        return anim;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void setupView(View root) {
        // Uses the platform's medium animation time for the slide duration.
        animDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        viewModel = new SearchViewModel(requireActivity().getApplication(),getActivity());
        getBinding().setSearchViewModel(viewModel);
        removeLayoutListener();
        // Focus and the soft keyboard are requested 300 ms after setup rather than immediately.
        getBinding().searchInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                getBinding().searchInput.requestFocus();
                SoftKeyboardUtil.showKeyboard(getBinding().searchInput);
            }
        }, 300);
        getBinding().searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Other actions return false, so default
                // editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    viewModel.submitSearch();
                    return true;
                }
                return false;
            }
        });
        // Keeps focus and keyboard in step with the model: submitSearch sets inputFocused false,
        // which hides the keyboard, and clearSearch sets it true, which shows it again.
        viewModel.inputFocused.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.inputFocused.get()) {
                    getBinding().searchInput.requestFocus();
                    SoftKeyboardUtil.showKeyboard(getBinding().searchInput);
                } else {
                    getBinding().searchInput.clearFocus();
                    SoftKeyboardUtil.hideKeyboard(getBinding().searchInput);
                }
            }
        });
    }
}
