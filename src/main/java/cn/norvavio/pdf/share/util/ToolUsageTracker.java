/*
 * Keeps one flag per tool in SpUtils preferences, keyed by the tool name. A lazily created
 * singleton seeds each name listed in new_tool_list with the name itself as its value.
 * markToolUsed overwrites that value with "tool_used", and isToolUsed compares the stored value
 * with the name.
 */
package cn.norvavio.pdf.share.util;

import cn.norvavio.pdf.share.R;

import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.pdf.share.prefs.SpUtils;

public class ToolUsageTracker {
    /**
     * Created on the first getInstance call; only that caller's Context is used to read the tool
     * list.
     */
    private static ToolUsageTracker instance;

    //从xml中获取所有工具名称 初始化工具最初的使用标志
    private ToolUsageTracker(Context context) {
        String[] mToolList = context.getResources().getStringArray(R.array.new_tool_list);
        initToolList(mToolList);
    }

    public static ToolUsageTracker getInstance(Context context) {
        if (null == instance) {
            synchronized (ToolUsageTracker.class) {
                if (null == instance) {
                    instance = new ToolUsageTracker(context);
                }
            }
        }
        return instance;
    }

    //工具仍保留初始标志（尚未被标记为已使用）时返回true
    public boolean isToolUsed(String tool) {
        if (TextUtils.isEmpty(tool)) {
            return false;
        }
        // Example: after seeding, key "scan" holds "scan", so this returns true; after
        // markToolUsed("scan") it holds "tool_used" and returns false. A name that was never
        // seeded reads "" and returns false.
        return tool.equals(SpUtils.get(tool, ""));
    }

    //初始化所有工具的使用标志
    private void initToolList(String[] toolList) {
        if (null != toolList && toolList.length > 0) {
            for (String tool : toolList) {
                // Only keys that are still unset are seeded, so a tool already marked "tool_used"
                // keeps that value when the singleton is created again in a new process.
                if ("".equals(SpUtils.get(tool, ""))) {
                    SpUtils.put(tool, tool);
                }
            }
        }
    }

    //标记工具已经被使用过
    public void markToolUsed(String tool) {
        SpUtils.put(tool, "tool_used");
    }
}
