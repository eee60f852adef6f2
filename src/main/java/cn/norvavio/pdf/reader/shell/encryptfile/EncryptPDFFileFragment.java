/*
 * Shows a form with two password fields, each paired with a confirmation field, and keeps
 * binding.q enabled only while the entries agree and differ from the stored values. setupView
 * builds an EncryptViewModel around the host PDFReader and the binding, then addLayoutListener
 * fills in the stored values from DocumentSession. It then attaches text watchers to both password
 * fields and both confirmation fields, wires the visibility check boxes, and installs a layout
 * listener that scrolls for the soft keyboard. Every watcher decides the state of binding.q
 * through canSubmitPasswords and the shared readPassword and editPassword fields. The watchers
 * also strip characters in U+4E00 to U+9FFF and report mismatches and lengths over 32 through the
 * TextInputLayout errors.
 */
package cn.norvavio.pdf.reader.shell.encryptfile;

import android.graphics.Rect;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.EncryptFileFragmentBinding;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.shell.ShellFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 设置PDF文件密码Fragment
 */
@Route(path = "/pdf/shell/EncryptPDFFileFragment")
public class EncryptPDFFileFragment extends ShellFragment<EncryptFileFragmentBinding> {
    /**
     * Assigned in setupView; isRetainState dereferences it, so it is only usable after setupView
     * has run.
     */
    private EncryptViewModel viewModel;
    /**
     * 阅读密码
     */
    private String readPassword = "";

    /**
     * 编辑密码
     */
    private String editPassword = "";

    /**
     * 加密进行中时保持fragment
     *
     * @return 是否正在加密
     */
    @Override
    public boolean isRetainState() {
        // True from the start of applyPassword until its main-thread callback clears the flag, so
        // the fragment is kept while the background save runs.
        return viewModel.isEncrypting();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_encrypt_file_fragment_layout;
    }

    @Override
    protected View getBottomBar() {
        return binding.j;
    }

    @Override
    protected View getTopBar() {
        return binding.p;
    }

    @Override
    protected void onHiddenChange(boolean isHidden, int newMode) {

    }

    protected void addLayoutListener() {
        // Null or empty session values both become "", and these two fields become the baseline
        // that the password watcher compares against to keep binding.q disabled while nothing has
        // changed.
        readPassword = TextUtils.isEmpty(DocumentSession.getInstance().getSourceName()) ?
                "" : DocumentSession.getInstance().getSourceName();
        editPassword = TextUtils.isEmpty(DocumentSession.getInstance().getDisplayName()) ?
                "" : DocumentSession.getInstance().getDisplayName();

        // A stored read value fills in both fields of the i/h pair and disables binding.e; the
        // password watcher enables it again once the text is replaced from index 0.
        if (!TextUtils.isEmpty(readPassword)) {
            fillPasswordFields(readPassword, binding.i, binding.h);
            binding.e.setEnabled(false);
        }
        // The g/f pair is filled in only when its value differs from the read value, so two
        // identical stored strings appear once, in the i/h pair.
        if (!TextUtils.isEmpty(editPassword) && !TextUtils.equals(readPassword, editPassword)) {
            fillPasswordFields(editPassword, binding.g, binding.f);
            binding.d.setEnabled(false);
        }

        binding.l.setErrorEnabled(false);
        binding.m.setErrorEnabled(false);
        binding.n.setErrorEnabled(false);
        binding.o.setErrorEnabled(false);
        // Attaches the confirmation watchers (h checked against i, f against g); all watchers are
        // added after the setText calls above, so filling in the stored values does not run them.
        removeLayoutListener();

        setupPasswordWatchers();
        bindVisibilityToggles();

        // binding.q starts disabled and is only enabled later by a watcher reacting to an edit.
        binding.q.setEnabled(false);
        initViews(binding.k);

    }

    /**
     * Gives each confirmation field a watcher that compares it with its own password field and
     * reports into the matching layout.
     */
    private void removeLayoutListener() {
        watchConfirmPassword(binding.h, binding.i, binding.n);
        watchConfirmPassword(binding.f, binding.g, binding.l);
    }

    /**
     * 监听密码输入栏
     */
    private void setupPasswordWatchers() {
        // Each call ties a password field to its confirmation field, the check box that edits
        // enable, and the two layouts whose errors the watcher clears.
        watchPasswordEntry(binding.i, binding.h, binding.e, binding.o, binding.n);
        watchPasswordEntry(binding.g, binding.f, binding.d, binding.m, binding.l);
    }

    /**
     * 确认按钮是否可用：每个已填写的密码都与确认栏一致
     */
    private boolean canSubmitPasswords() {
        // A pair passes when its password field is empty or equals its confirmation, and both
        // pairs must pass. Example: i "abc" with h "abc", and g "" with f "x", gives true, because
        // an empty g skips its check.
        return (TextUtils.isEmpty(binding.g.getText()) ||
                TextUtils.equals(binding.g.getText(), binding.f.getText()))
                &&
                (TextUtils.isEmpty(binding.i.getText()) ||
                        TextUtils.equals(binding.i.getText(), binding.h.getText()));

    }

    /**
     * 绑定密码显示切换
     */
    private void bindVisibilityToggles() {
        // Each check box switches both fields of its pair together: binding.e for h and i,
        // binding.d for f and g.
        bindPasswordVisibility(binding.e, binding.h, binding.i);
        bindPasswordVisibility(binding.d, binding.f, binding.g);
    }

    /**
     * 弹出软键盘时滚动布局，使获得焦点的输入框保持在键盘上方
     */
    private void initViews(final View view) {
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass, including the one caused by the keyboard resizing the
                // window; with no focused child there is nothing to keep visible.
                View focusAbleView = view.findFocus();
                if (focusAbleView == null) {
                    return;
                }
                Rect r = new Rect();
                int[] location = new int[2];
                // The visible frame leaves out the area covered by the keyboard, so its bottom is
                // the lowest visible screen y.
                focusAbleView.getWindowVisibleDisplayFrame(r);
                focusAbleView.getLocationOnScreen(location);

                // distance is how far the focused view's bottom edge sits below the visible frame.
                // Example: top at y=1500, height 100, frame bottom 1400 gives 1500-1400+100=200,
                // so the container scrolls by 200. A negative value means the view fits, so the
                // scroll is reset to 0.
                int distance = location[1] - r.bottom + focusAbleView.getHeight();
                if (distance > 0) {
                    view.scrollTo(0, distance);
                } else if (distance < 0) {
                    view.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    protected void setupView(View room) {

        // The host activity must be a PDFReader or this cast throws; the view model also has to
        // exist before addLayoutListener and isRetainState use it.
        viewModel = new EncryptViewModel((PDFReader) getActivity(), binding);
        binding.setViewModel(viewModel);

        addLayoutListener();

        binding.q.setEnabled(false);
    }

    @Override
    protected void configureImmersionBar(ImmersionBar immersionBar) {
        // White bars, with autoDarkModeEnable letting the library choose dark bar icons over the
        // light color; fitsSystemWindows keeps content out from under the system bars.
        immersionBar
                .barColor(cn.norvavio.pdf.reader.R.color.white)
                .autoDarkModeEnable(true, 0.2f)
                .fitsSystemWindows(true);
    }


    /**
     * 将已有密码填充到两个EditText中
     *
     * @param firstString 要填充的密码
     * @param first       密码设置栏
     * @param second      密码确认栏
     */
    private void fillPasswordFields(String firstString,
                                    final AppCompatEditText first,
                                    final AppCompatEditText second) {

        // Both fields get the same text, so a filled-in pair already matches its confirmation.
        first.setText(firstString);
        second.setText(firstString);
        // The first touch turns on select-all-on-focus, so focusing a filled-in value selects it
        // for replacement; returning false lets normal touch handling continue.
        first.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    first.setSelectAllOnFocus(true);
                }
                return false;
            }
        });

        second.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    second.setSelectAllOnFocus(true);
                }
                return false;
            }
        });
    }

    /**
     * @param passwordField         密码设置栏
     * @param confirmPasswordField  密码确认栏
     * @param toggleField           密码显示切换
     * @param passwordLayout        密码的布局, 统一管理错误
     * @param confirmPasswordLayout 确认密码的布局, 统一管理错误
     */
    private void watchPasswordEntry(final AppCompatEditText passwordField,
                                    final AppCompatEditText confirmPasswordField,
                                    final AppCompatCheckBox toggleField,
                                    final TextInputLayout passwordLayout,
                                    final TextInputLayout confirmPasswordLayout) {
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Fires when text starting at index 0 is replaced by text of a different length
                // (count characters replaced by after). Example: a selected 6-character value
                // overwritten by one typed character gives start 0, count 6, after 1. That clears
                // the confirmation and enables the check box, while a same-length replacement does
                // not.
                if (start == 0 && count != 0 && after != count) {
                    //清空密码确认栏，并启用密码显示切换
                    confirmPasswordField.setText("");
                    toggleField.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit clears both error displays; afterTextChanged may set them again.
                passwordLayout.setErrorEnabled(false);
                confirmPasswordLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters the text in place; a deletion here runs this watcher again on the
                // shorter text.
                removeCjkChars(editable);
                // binding.q is reset first and enabled again only when this pair matches, has at
                // most 32 characters, and canSubmitPasswords also accepts the other pair.
                binding.q.setEnabled(false);

                if (editable.length() < 33 && TextUtils.equals(editable, confirmPasswordField.getText())) {
                    binding.q.setEnabled(canSubmitPasswords());
                }
                // A non-empty confirmation that no longer matches shows the mismatch error at
                // once; an empty confirmation shows none.
                if (!TextUtils.isEmpty(confirmPasswordField.getText()) && !TextUtils.equals(editable, confirmPasswordField.getText())) {

                    confirmPasswordLayout.setPadding(0, 0, 0, 18);
                    confirmPasswordLayout.setError(EncryptPDFFileFragment.this.getString(R.string.pdf_encrypt_pdf_password_not_same));
                }
                // If i and g still equal the stored values, nothing has changed, so binding.q
                // stays disabled even when every pair matches.
                if (TextUtils.equals(readPassword, binding.i.getText())
                        &&
                        TextUtils.equals(editPassword, binding.g.getText())) {
                    binding.q.setEnabled(false);
                }
            }

        });

        passwordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Length over 32 is reported only when the field loses focus; the error stays
                // until the next edit clears it in onTextChanged.
                if (!hasFocus && passwordField.length() > 32) {
                    passwordLayout.setError(EncryptPDFFileFragment.this.getString(R.string.pdf_encrypt_pdf_password_condition));
                    passwordLayout.setPadding(0, 0, 0, -15);
                    binding.q.setEnabled(false);
                }
            }
        });
    }

    /**
     * 设置密码的可见性
     */
    private void bindPasswordVisibility(final AppCompatCheckBox toggleField,
                                        final AppCompatEditText... fields) {
        toggleField.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        for (final EditText field : fields) {
                            // The cursor position is saved because setInputType can reset the
                            // selection. The shown case sets only the visible-password variation,
                            // while the hidden case combines the password variation with the text
                            // class.
                            int pos = field.getSelectionEnd();
                            field.setInputType(isChecked
                                    ? EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                    : EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
                                    | EditorInfo.TYPE_CLASS_TEXT);
                            // getSelectionEnd gives a negative value when there is no selection,
                            // and that value is not passed to setSelection.
                            if (pos >= 0) {
                                field.setSelection(pos);
                            }
                        }
                    }
                }
        );
    }

    /**
     * @param passwordField         被监听的密码确认栏
     * @param confirmPasswordField  与之比较的密码设置栏
     * @param confirmPasswordLayout 密码确认的布局, 统一管理错误
     */
    private void watchConfirmPassword(final AppCompatEditText passwordField,
                                      final AppCompatEditText confirmPasswordField,
                                      final TextInputLayout confirmPasswordLayout) {
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the layout of the confirmation being edited has its error cleared here.
                confirmPasswordLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                removeCjkChars(editable);
                // The 32-character limit is checked on the compared password field, not on the
                // confirmation itself; on a match, binding.q follows canSubmitPasswords.
                if (confirmPasswordField.length() < 33 && TextUtils.equals(editable, confirmPasswordField.getText())) {
                    binding.q.setEnabled(canSubmitPasswords());
                }

                // A non-empty mismatch sets the error, calls hideErrorView on the layout and
                // disables binding.q; an empty confirmation leaves binding.q as it was.
                if (!TextUtils.equals(editable, confirmPasswordField.getText()) && editable.length() > 0) {
                    confirmPasswordLayout.setPadding(0, 0, 0, 18);
                    confirmPasswordLayout.setError(EncryptPDFFileFragment.this.getString(R.string.pdf_encrypt_pdf_password_not_same));
                    EncryptViewModel.hideErrorView(confirmPasswordLayout);
                    binding.q.setEnabled(false);
                }
            }
        });
    }

    /**
     * 去除中日韩统一表意文字（U+4E00 - U+9FFF）
     */
    private void removeCjkChars(Editable editable) {
        // Walks the text by index and deletes characters whose code falls in U+4E00 to U+9FFF
        // inclusive.
        if (editable.length() > 0) {
            for (int i = 0; i < editable.length(); i++) {
                char s = editable.charAt(i);
                // char is a UTF-16 unit, so only Basic Multilingual Plane characters can match;
                // characters stored as surrogate pairs fall outside the range.
                if (s >= 0x4E00 && s <= 0x9FFF) {
                    editable.delete(i, i + 1);
                }
            }
        }
    }
}
