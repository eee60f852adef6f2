/*
 * Lets the ad fragments mute statistics through the boolean "current_page_form_interrupt" extra on
 * the activity intent. checkInterrupt reads the flag, and clearInterrupt removes it only after a
 * check has run.
 */
package cn.norvavio.pdf.business.addocument;

import android.support.v4.app.FragmentActivity;

import cn.norvavio.pdf.business.addocument.callback.AddDocumentCallback;

public class AdInterruptHelper implements AddDocumentCallback {

    private FragmentActivity activity;
    private boolean interrupted;

    public AdInterruptHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    private FragmentActivity getActivity() {
        return activity;
    }

    public void clearInterrupt() {
        if (interrupted && getActivity() != null && getActivity().getIntent() != null) {
            getActivity().getIntent().removeExtra("current_page_form_interrupt");
        }
    }

    public boolean checkInterrupt() {
        if (getActivity() != null && getActivity().getIntent() != null) {
            // Set on every check that finds an intent, even when the flag is false, and never
            // reset.
            interrupted = true;
            return getActivity().getIntent().getBooleanExtra("current_page_form_interrupt", false);
        }
        return false;
    }

}
