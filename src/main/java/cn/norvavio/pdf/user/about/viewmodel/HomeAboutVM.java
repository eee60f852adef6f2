/*
 * View model for the about screen. The activity fills its observable fields, and each click
 * handler logs a Firebase event and then opens either the store page or a URL. The privacy entry
 * opens PrivacyDialog, whose checkbox starts from the saved data-collection setting. OK saves the
 * checkbox state and starts or stops tracking. The delete button opens a confirmation dialog, and
 * confirming it sends the deletion request, whose result DeleteUserCallback handles
 * asynchronously.
 */
package cn.norvavio.pdf.user.about.viewmodel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import cn.norvavio.pdf.share.database.settings.AppSettings;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.appsflyer.AppsFlyerTracker;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.about.contract.DefaultAboutContract;

public class HomeAboutVM extends BaseViewModel<BaseActivity> {
    public ObservableField<String> version = new ObservableField<>();
    public ObservableField<String> slogan = new ObservableField<>();
    public ObservableField<String> licenseUrl = new ObservableField<>();
    public ObservableField<String> openSourceUrl = new ObservableField<>();
    /**
     * True only when AppUtils.isConverter or AppUtils.isPdf reports true for the activity.
     */
    public ObservableBoolean showDataCollection = new ObservableBoolean(false);

    public HomeAboutVM(BaseActivity activity) {
        super(activity);
        new DefaultAboutContract();
        showDataCollection.set(AppUtils.isConverter(activity) || AppUtils.isPdf(activity));
    }

    private void openMarket() {
        try {
            // The market scheme URI points at the running app's own package.
            Uri marketUri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
            // Set so only google play handles the intent
            intent.setPackage( "com.android.vending" );
            // Try to start the activity, if nothing handles it, start in browser instead
            if (intent.resolveActivity( getActivity().getPackageManager() ) == null) {
                // Clearing the package and switching to the https store page lets any browser
                // handle the intent when the store app is absent.
                intent.setPackage( null );
                intent.setData( Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName() ));
            }
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            getActivity().startActivity( intent );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCheckUpdateClick(View view) {
        FirebaseTracker.logEventResource("Center", "about", R.string.als_about_check_update);
        openMarket();
    }

    public void onOpenSourceClick(View view) {
        FirebaseTracker.logEventResource("Center", "about", R.string.als_about_open_source);
        openUrl(openSourceUrl.get());
    }

    /**
     * Shares the store-page path with onCheckUpdateClick; only the logged event differs.
     */
    public void onFavorClick(View view) {
        FirebaseTracker.logEventResource("Center", "about", R.string.als_about_favor);
        openMarket();
    }

    public void onTwitterClick(View view) {
        FirebaseTracker.logEventResource("Center", "about", R.string.als_about_twitter);
        openUrl("https://mobile.twitter.com/ExampleAccount");
    }

    public void onFacebookClick(View view) {
        FirebaseTracker.logEventResource("Center", "about", R.string.als_about_facebook);
        openUrl("https://www.facebook.com/ExamplePage/");
    }

    public void onLicenseClick(View view) {
        FirebaseTracker.logEventResource("Center", "about", R.string.als_about_user_license);
        openUrl(licenseUrl.get());
    }

    /**
     * There is no resolve check here, so startActivity throws ActivityNotFoundException when
     * nothing handles the URL, and a null URL makes Uri.parse throw; licenseUrl and openSourceUrl
     * hold whatever the subclass returned.
     */
    public void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        getActivity().startActivity(intent);
    }

    public void onPrivacyClick(View view) {
        // The dialog is built with the clicked view's context.
        new PrivacyDialog(view.getContext()).show();
    }

    public void onDialogCancel(View view){
    }

    /**
     * Builds its content view in the constructor, so show() displays a ready dialog.
     */
    class PrivacyDialog extends AlertDialog {
        public PrivacyDialog(Context context) {
            super(context);
            initView(context);
        }

        private void showAffirmDialog(Context context) {
            // Confirmation step before deletion: cancel just closes the dialog, and only the
            // positive button goes on to deleteAccount.
            new PDFDialogBuilder(context)
                    .setIconRes(R.string.home_about_data_dialog_affirm_title)
                    .setTitleRes(R.string.home_about_data_dialog_affirm_message)
                    .setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButtonRes(R.string.home_about_data_dialog_affirm_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // getContext() is this PrivacyDialog's context, still usable after the
                            // dialog was dismissed.
                            deleteAccount(getContext());
                        }
                    })
                    .show();
        }

        private void deleteAccount(Context context) {
            // The request completes asynchronously; the user sees a toast only if
            // DeleteUserCallback gets code "0".
            AppsFlyerTracker.INSTANCE.deleteData(context, new DeleteUserCallback(this,context));
        }

        private void initView(Context context) {
            // Inflated with no parent because setView below hosts it inside the AlertDialog.
            View view = LayoutInflater.from(context).inflate(R.layout.activity_home_about_data_collection, null);

            final CheckBox checkBox = view.findViewById(R.id.accept);
            // Starts from the saved setting, so reopening the dialog shows the last choice
            // confirmed with OK.
            checkBox.setChecked(AppSettings.isDataCollection(context));

            view.findViewById(R.id.private_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl("https://www.appsflyer.com/privacy-policy/");
                    dismiss();
                }
            });

            view.findViewById(R.id.eliminate_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirmation is shown with the button's context before this dialog
                    // closes, so it does not depend on this dialog staying open.
                    showAffirmDialog(v.getContext());
                    dismiss();
                }
            });

            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes without touching the setting, so any toggling of the checkbox is
                    // discarded.
                    dismiss();
                }
            });

            view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox state takes effect only here, on OK: the saved setting and the
                    // tracking state are changed together so they stay in step.
                    if (checkBox.isChecked()) {
                        AppSettings.setDataCollection(v.getContext(), true);
                        AppsFlyerTracker.INSTANCE.startTracking2(v.getContext());
                    } else {
                        AppSettings.setDataCollection(v.getContext(), false);
                        AppsFlyerTracker.INSTANCE.stopTracking2(v.getContext());
                    }
                    dismiss();
                }
            });

            // The content must be set before show() for the AlertDialog to display it.
            setView(view);
        }
    }


}
