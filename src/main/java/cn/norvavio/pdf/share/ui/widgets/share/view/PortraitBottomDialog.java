package cn.norvavio.pdf.share.ui.widgets.share.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.share.R;

/**
 * Bottom sheet offering the two sources of a new avatar: the gallery and the camera. A tap reports
 * to the listener, if one is set; the caller closes the sheet.
 */
public class PortraitBottomDialog extends BottomSheetDialogFragment {

    public interface ShareActionListener {
        void onDirClicked();

        void onCameraClicked();
    }

    private ShareActionListener actionListener;

    public void setActionListener(ShareActionListener listener) {
        this.actionListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.share_portrait_bottom_dialog, container, false);
        root.findViewById(R.id.portrait_from_gallery).setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onDirClicked();
            }
        });
        root.findViewById(R.id.portrait_from_camera).setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onCameraClicked();
            }
        });
        return root;
    }
}
