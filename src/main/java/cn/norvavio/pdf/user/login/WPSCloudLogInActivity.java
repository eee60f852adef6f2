/*
 * Sign-in screen that binds WPSCloudLogInVM to its layout, pre-fills the email field from the
 * intent and keeps the form visible above the soft keyboard. A global layout listener estimates
 * the keyboard height on each layout pass. It scrolls the form up by the part the keyboard covers,
 * and back to the top once the keyboard is gone. Back, from the toolbar or the system, logs a
 * cancel event and closes the screen.
 */
package cn.norvavio.pdf.user.login;

import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.ActivityWpsPdfLoginLayoutBinding;
import cn.norvavio.pdf.user.modelview.WPSCloudLogInVM;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/user/login/WPSCloudLogInActivity")
public class WPSCloudLogInActivity extends BaseActivity {

    private ActivityWpsPdfLoginLayoutBinding binding;

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wps_pdf_login_layout);
        // Registered before initView runs; the listener is never removed, so it runs on every
        // layout of the view tree.
        adjustForKeyboard(binding.scrollView, binding.contentLayout);
    }

    private WPSCloudLogInVM viewModel;

    @Override
    protected void initView() {
        // The view model receives the binding created in initData, so initData must run first.
        viewModel = new WPSCloudLogInVM(this, binding);
        binding.setViewModel(viewModel);
        binding.toolbar.setOnLeftButtonClickListener(v -> onBackPressed());
        String userName = getIntent().getStringExtra("email_address");
        if (!TextUtils.isEmpty(userName)) {
            binding.emailEdit.setText(userName);
        }
        binding.contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SoftKeyboardUtil.hideKeyboard(v);
                // Returning false lets the touch continue to the view after the keyboard is
                // hidden.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.signUserText.setTextColor(getResources().getColor(R.color.sign_user_text_color));
        binding.signUserHint.setTextColor(getResources().getColor(R.color.sign_user_text_color));
    }

    private void adjustForKeyboard(final View scrollView, final View itemView) {
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                scrollView.getWindowVisibleDisplayFrame(r);
                int screenHeight = scrollView.getRootView().getHeight();
                // Root view height minus the bottom of the visible frame approximates the keyboard
                // height; anything above 200 px is treated as an open keyboard.
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight > 200) {
                    int scrollHeight = scrollView.getHeight() - itemView.getHeight();
                    // For example, keypad 800, scroll view 1800 and content 1500 leave room 300
                    // and give an offset of 500; with a 100 px navigation bar the form scrolls to
                    // 400, and an offset of zero or less means no scroll.
                    int offset = keypadHeight - scrollHeight;
                    offset -= DisplayUtils.getNavigationBarHeight(scrollView.getContext());
                    if (offset > 0) {
                        scrollView.scrollTo(0, offset);
                    }
                } else {
                    scrollView.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The toolbar's left button also comes here, so both ways out log the same event.
        FirebaseTracker.logEvent("Center", "login", R.string.als_img_preview_action_cancel);
        finish();
    }
}
