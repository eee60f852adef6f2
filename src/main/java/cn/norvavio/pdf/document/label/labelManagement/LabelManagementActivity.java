package cn.norvavio.pdf.document.label.labelManagement;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.label.LabelDbManager;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import java.util.List;

/**
 * Chooses the labels of one file: every label as a check box (the file's own checked), and a
 * field to add a new label to the file.
 */
public class LabelManagementActivity extends BaseActivity {
    private String path;
    private LinearLayout labelList;

    public static void start(Context context, String path, String from) {
        Intent intent = new Intent(context, LabelManagementActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("_from", from);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        path = getIntent().getStringExtra("path");
        setContentView(R.layout.activity_label_management_layout);
        labelList = findViewById(R.id.label_list);
        final EditText nameEdit = findViewById(R.id.label_name);
        Button addButton = findViewById(R.id.add);
        addButton.setOnClickListener(v -> LabelDbManager.addTag(getApplicationContext(), path,
                nameEdit.getText().toString().trim(), added -> {
                    nameEdit.setText("");
                    loadLabels();
                }, false));
        loadLabels();
    }

    @Override
    protected void initView() {
    }

    private void loadLabels() {
        LabelDbManager.findTags(getApplicationContext(), path, this::showLabels);
    }

    private void showLabels(List<LabelTagItem> tags) {
        labelList.removeAllViews();
        for (LabelTagItem tag : tags) {
            CheckBox box = new CheckBox(this);
            box.setText(tag.getTagName());
            box.setChecked(isFileTag(tag));
            box.setOnClickListener((View v) -> {
                if (box.isChecked()) {
                    LabelDbManager.addExistingTag(getApplicationContext(), path, tag.getTagName(), null);
                } else {
                    LabelDbManager.linkTagToFile(getApplicationContext(), path, tag.getTagName(), null);
                }
            });
            labelList.addView(box);
        }
    }

    private boolean isFileTag(LabelTagItem tag) {
        for (cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem file : tag.getFiles()) {
            if (path != null && path.equals(file.getFullPath())) {
                return true;
            }
        }
        return false;
    }
}
