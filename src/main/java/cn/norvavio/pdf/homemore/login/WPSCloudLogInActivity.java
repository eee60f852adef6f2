/*
 * Hosts the email login screen. The layout and behaviour come from WPSCloudLogInVM, which is given
 * both the activity and the binding. The email field is prefilled from the "email_address" extra
 * when one is present. A layout listener scrolls the form so it stays above the soft keyboard and
 * scrolls back when the keyboard closes. Tapping the content hides the keyboard. Back is tracked
 * and then closes the screen.
 */
package cn.norvavio.pdf.homemore.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.norvavio.pdf.R;
import cn.norvavio.pdf.databinding.ActivityWpsPdfLoginLayoutBinding;
import cn.norvavio.pdf.homemore.login.ModelView.WPSCloudLogInVM;
import cn.norvavio.pdf.share.analytics.Analytics;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.KeyboardUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * wps立即登录界面.
 */
@Route(path = "/login/WPSCloudLogInActivity")
public class WPSCloudLogInActivity extends BaseActivity {
    private ActivityWpsPdfLoginLayoutBinding binding;
    private WPSCloudLogInVM viewModel;

    @Override
    protected void setBindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wps_pdf_login_layout);
        setupToolBar(binding.titleBar, true);

        // Set up in setBindLayout so the listener is in place before the first layout pass.
        bindKeyboardScroll(binding.scrollView, binding.contentLayout);
    }

    @Override
    protected void initView() {
        viewModel = new WPSCloudLogInVM(this, binding);
        binding.setViewModel(viewModel);

        Intent intent = getIntent();
        binding.titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Sent by the re-sign screen; an absent or empty value leaves the field empty.
        String email = intent.getStringExtra("email_address");
        if (!TextUtils.isEmpty(email)) {
            binding.emailEditText.setText(email);
        }

        binding.contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtil.hideKeyboard(WPSCloudLogInActivity.this);
                // Returning false lets the touch continue to the views under it after the keyboard
                // is hidden.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The colours are set again on every resume, so they are restored each time the screen
        // comes back.
        binding.signUserText.setTextColor(getResources().getColor(R.color.sign_user_text_color));
        binding.signUserTipText.setTextColor(getResources().getColor(R.color.sign_user_text_color));
    }

    private void bindKeyboardScroll(final View scrollView, final View footerView) {
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                scrollView.getWindowVisibleDisplayFrame(r);

                int screenHeight = scrollView.getRootView().getHeight();
                // The part of the root view below the visible frame is taken as the keyboard. Gaps
                // of 200 px or less count as no keyboard.
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight > 200) { // 说明是软键盘
                    // For example: keypad 820, scroll view 1500, footer 1200, status bar 60 gives
                    // 820 - 300 - 60 = 460, so the view scrolls to 460. A result of zero or less
                    // leaves the scroll where it is.
                    int spare = keypadHeight - (scrollView.getHeight() - footerView.getHeight()) -
                            KeyboardUtil.getStatusBarHeight(scrollView.getContext());

                    if (spare > 0) {
                        scrollView.scrollTo(0, spare);
                    }

                } else {
                    scrollView.scrollTo(0, 0); // 输入法消失后将页面回滚到初始位置
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back from the toolbar or from the device both log this event before closing.
        Analytics.track("Center",
                "login", R.string.als_img_preview_action_cancel);
        finish();
    }
}
