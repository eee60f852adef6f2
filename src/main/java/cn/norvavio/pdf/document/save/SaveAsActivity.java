/*
 * Runs the save-as screen. It hosts the fragments and turns events from the shared SaveAsModel
 * into navigation: a back event presses back, and a fragment-class event swaps the shown fragment.
 * It starts on SavePathFragment and tells SavePathViewModel where the save-as was opened from.
 * Results from flows started for result come back here. Google sign-in and request 10003 post
 * their request code to the model, and the location pickers (5000–5004) end this activity with the
 * picked data. Each resume stores any pending Dropbox token in AccountPrefs.
 */
package cn.norvavio.pdf.document.save;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.save.fragment.SavePathFragment;
import cn.norvavio.pdf.document.save.model.SavePathViewModel;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.auth.GoogleDriveHelper;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

@Route(path = "/document/save/SaveAsActivity")
public class SaveAsActivity extends BaseActivity {
    /**
     * Activity-scoped model. It is assigned in observeViewModel, so it stays null until initView
     * has run; onActivityResult dereferences it.
     */
    private SaveAsModel model;

    @Override
    protected void initView() {
        // Creates the model and registers observers before adding the first fragment.
        observeViewModel();
        //默认打开保存位置列表页面
        addFragment(R.id.fragment, instantiateFragment(SavePathFragment.class));
    }

    @Override
    protected void initData() {
        // Inflates the layout that holds the R.id.fragment container used by addFragment and
        // showFragment.
        setContentView(R.layout.pdf_activity_save_as);
    }

    private void observeViewModel() {
        model = ViewModelProviders.of(this)
                .get(SaveAsModel.class);

        // 返回
        model.getBackEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean back) {
                // Boolean.TRUE.equals skips both null and the false that onBackHandled writes.
                // When the observer is called again with that false value, it does nothing.
                if (Boolean.TRUE.equals(back)) {
                    // The flag is cleared synchronously with setValue before going back, so the
                    // handled event is not acted on a second time.
                    model.onBackHandled();
                    onBackPressed();
                }
            }
        });

        // 切换Fragment
        model.getFragmentEvent().observe(this, new Observer<Class>() {
            @Override
            public void onChanged(Class aClass) {
                // The fragment class comes straight from SaveAsModel.postFragment.
                showFragment(aClass);
            }
        });

        // 选择从哪里打开的另存为
        SavePathViewModel savePathViewModel = ViewModelProviders.of(this).get(SavePathViewModel.class);
        // If the caller did not pass "save_as_from_key", the origin defaults to 1.
        savePathViewModel.onPositionChanged(getIntent().getIntExtra("save_as_from_key", 1));

    }

    /**
     * Reuses a fragment of this class if one is already attached; otherwise it makes a new
     * instance. In both cases the container is replaced with an animation.
     */
    public <T extends Fragment> void showFragment(Class<T> cls) {
        Fragment fragment = findFragmentByClass(cls);
        if (fragment == null) {
            fragment = instantiateFragment(cls);
        }

        replaceFragmentWithAnim(R.id.fragment, fragment);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the request code of the finished child activity. Unknown codes are
        // ignored.
        switch (requestCode) {
            case 1001:
                GoogleSignInResult googleSignInAccountTask =
                        Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                // A missing or failed sign-in result ends here without touching any state.
                if (googleSignInAccountTask == null || !googleSignInAccountTask.isSuccess()) {
                    break;
                }
                GoogleSignInAccount googleAccount = googleSignInAccountTask.getSignInAccount();
                if (googleAccount != null) {
                    // Hands the account to GoogleDriveHelper and stores its ID token. Only then is
                    // 1001 posted, so observers of getResultCodeEvent see the account already
                    // saved.
                    GoogleDriveHelper.get().onSignedIn(googleAccount);
                    AccountPrefs.getInstance().setGoogleAccount(googleAccount.getIdToken());
                    model.postResultCode(requestCode);
                }
                break;
            case 10003:
                // For this request only resultCode 10006 counts as success. Any other result is
                // ignored.
                if (resultCode == 10006) {
                    model.postResultCode(requestCode);
                }
                break;
            case 5000:
            case 5001:
            case 5002:
            case 5003:
            case 5004:
                // If a picker was cancelled, or returned anything but RESULT_OK, this activity
                // stays open.
                if (resultCode == Activity.RESULT_OK) {
                    // Copies the picker's result intent and adds the request code under both keys.
                    // For example, DirDocumentActivity returns with 5004, so the caller gets
                    // file_save_type=5004 and file_save_as_extra=5004 together with the picker's
                    // own extras.
                    Intent intent = new Intent(data);
                    intent.putExtra("file_save_type", requestCode);
                    intent.putExtra("file_save_as_extra", requestCode);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the Dropbox auth flow returns, the token is available here. An empty or null token
        // leaves the stored one unchanged.
        String dropboxToken = com.dropbox.core.android.Auth.getOAuth2Token();
        if (!TextUtils.isEmpty(dropboxToken)) {
            AccountPrefs.getInstance().setDropBoxToken(dropboxToken);
        }
    }
}
