/*
 * Keeps document labels in three tables reached through DatabaseManager: tag rows with a name, add
 * time, modify count and modify time; file rows keyed by full path; and link rows pairing a file
 * id with a tag id. Each public operation passes an AsyncLoader to requestDatabase, does its
 * queries in loadData and hands the result to the caller's callback. Some input checks stop before
 * the database and show a toast instead. Editing a tag or changing its links raises its modify
 * count and time, which findTags uses for ordering. Adding a tag to a file is refused once the
 * file has 3 tags.
 */
package cn.norvavio.pdf.document.label;

import android.content.Context;
import android.text.TextUtils;

import app.util.AppLog;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.database.AsyncLoader;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTmpItem;
import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.norvavio.pdf.database.LabelFileItemDao;
import com.norvavio.pdf.database.LabelTagItemDao;
import com.norvavio.pdf.database.LabelTmpItemDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LabelDbManager {

    private static String TAG = "LabelDatabaseMgr";
    /**
     * Time of the last missing-file sweep in milliseconds; -1 means none has run yet. Being
     * static, it throttles every caller together.
     */
    private static long lastCheckTime = -1;

    static String getTag() {
        return TAG;
    }

    /**
     * Returns every tag. If path names a known file, that file's own tags come first, followed by
     * all remaining tags in sorted order.
     */
    public static void findTags(Context appContext, final String path, final AsyncLoader.ResultCallback<List<LabelTagItem>> callback) {
        //查标签数据库
        DatabaseManager.getInstance(appContext).requestDatabase(new AsyncLoader<List<LabelTagItem>>() {
            @Override
            public List<LabelTagItem> loadData(DatabaseManager manager) {
                // Ascending sort, so the least-modified tags come first; ties are broken by older
                // modify time, then by name.
                List<LabelTagItem> tagItemList = manager.getLabelTagItemDao().queryBuilder()
                        .orderAsc(LabelTagItemDao.Properties.ModifyFrequency, LabelTagItemDao.Properties.ModifyTime, LabelTagItemDao.Properties.TagName)
                        .list();
                AppLog.debug3(getTag(), "find tag size: " + tagItemList.size());
                List<LabelTagItem> orderedList = new ArrayList<>();
                if (!TextUtils.isEmpty(path)) {
                    LabelFileItem fileItem = manager.getLabelFileItemDao().queryBuilder().where(LabelFileItemDao.Properties.FullPath.eq(path)).unique();
                    if (fileItem != null) {
                        List<LabelTagItem> itemList = fileItem.getTags();
                        if (itemList != null) {
                            // Holds the matching instances from tagItemList rather than the file's
                            // own objects, so the remove call below can drop them from that list.
                            List<LabelTagItem> ahead = new ArrayList<>(3);
                            for (LabelTagItem item : itemList) {
                                for (int i = 0; i < tagItemList.size(); i++) {
                                    if (item.getTagName().equals(tagItemList.get(i).getTagName())) {
                                        ahead.add(tagItemList.get(i));
                                        break;
                                    }
                                }
                            }
                            if (!ahead.isEmpty()) {
                                // Example: if the file's tags match A then B, ahead holds [A, B]
                                // and is reversed to [B, A], so the result begins B, A followed by
                                // the other tags.
                                Collections.reverse(ahead);
                                for (LabelTagItem item : ahead) {
                                    AppLog.debug3(getTag(), "to ahead: " + item.getTagName());
                                    tagItemList.remove(item);
                                    orderedList.add(item);
                                }
                            }
                        }
                    }
                }
                // When path is empty, the file is unknown or it has no tags, this returns the
                // sorted list unchanged.
                orderedList.addAll(tagItemList);
                return orderedList;
            }

            @Override
            public void onLoaded(DatabaseManager manager, List<LabelTagItem> labelTagItems) {
                // The callback is optional; with null the loaded list is dropped.
                if (callback != null) {
                    callback.onResult(labelTagItems);
                }
            }
        });
    }

    /**
     * With an empty newName it shows a toast and returns without ever calling the callback.
     */
    public static void renameTag(Context appContext, final String oldName, final String newName, final AsyncLoader.ResultCallback<Boolean> callback) {
        //新名称为空
        if (TextUtils.isEmpty(newName)) {
            showToast(appContext, R.string.home_pdf_label_add_empty_tips);
            return;
        }
        DatabaseManager.getInstance(appContext).requestDatabase(new AsyncLoader<Boolean>(callback) {
            @Override
            public Boolean loadData(DatabaseManager manager) {
                // newName is checked before oldName is looked up, so renaming a tag to its current
                // name fails with the already-exists toast.
                LabelTagItem exists = manager.getLabelTagItemDao().queryBuilder().where(LabelTagItemDao.Properties.TagName.eq(newName)).unique();
                if (exists != null) {
                    AppLog.debug3(getTag(), "已经存在该标签，无法重命名");
                    showToast(appContext, R.string.home_pdf_label_already_exist);
                    return false;
                }
                LabelTagItem tagItem = manager.getLabelTagItemDao().queryBuilder().where(LabelTagItemDao.Properties.TagName.eq(oldName)).unique();
                if (tagItem == null) {
                    AppLog.debug3(getTag(), "没有找到标签");
                    return false;
                }
                // A rename counts as a modification, raising the count and refreshing the time
                // that findTags sorts on.
                tagItem.setTagName(newName);
                long modifyFrequency = tagItem.getModifyFrequency();
                tagItem.setModifyFrequency(modifyFrequency + 1);
                long modifyTime = System.currentTimeMillis();
                tagItem.setModifyTime(modifyTime);
                manager.getLabelTagItemDao().update(tagItem);
                return true;
            }
        });
    }

    /**
     * Needs both the file row and the tag row to exist already and creates neither. Passing add as
     * false makes updateRelation delete the link if present; it returns true when there is none.
     * Empty input shows a toast and never reaches the callback.
     */
    public static void linkTagToFile(Context appContext, final String path, final String tagName, final AsyncLoader.ResultCallback<Boolean> callback) {
        //验证入参为空
        if (TextUtils.isEmpty(path)
                || TextUtils.isEmpty(tagName)) {
            showToast(appContext, R.string.home_pdf_label_add_empty_tips);
            return;
        }
        DatabaseManager.getInstance(appContext).requestDatabase(new AsyncLoader<Boolean>(callback) {
            @Override
            public Boolean loadData(DatabaseManager manager) {
                //验证文件是否存在
                LabelFileItem fileItem = manager.getLabelFileItemDao().queryBuilder().where(LabelFileItemDao.Properties.FullPath.eq(path)).unique();

                if (fileItem == null) {
                    AppLog.debug3(getTag(), "fileItem == null");
                    return false;
                }
                //验证标签是否存在
                LabelTagItem tagItem = manager.getLabelTagItemDao().queryBuilder().where(LabelTagItemDao.Properties.TagName.eq(tagName)).unique();
                if (tagItem == null) {
                    AppLog.debug3(getTag(), "tagItem == null");
                    return false;
                }
                // 移除文件与标签的关联
                return updateRelation(manager, fileItem, tagItem, false);
            }
        });
    }

    public static void removeMissingFiles(Context appContext) {
        long now = System.currentTimeMillis();
        // Throttle example: a sweep at t=1000 sets lastCheckTime; a call at t=2500 is skipped
        // because 1500 is not over 2000; a call at t=3001 runs.
        if (lastCheckTime < 0
                || now - lastCheckTime > 2000) {
            lastCheckTime = now;
            DatabaseManager.getInstance(appContext).requestDatabase(new AsyncLoader<Object>(false) {
                @Override
                public Object loadData(DatabaseManager manager) {
                    List<LabelFileItem> fileItemList = manager.getLabelFileItemDao().queryBuilder().list();
                    if (fileItemList != null
                            && !fileItemList.isEmpty()) {
                        for (LabelFileItem fileItem : fileItemList) {
                            // Deletes the file row and its link rows when the path no longer
                            // exists on disk. Tag rows are left in place even if no file uses them
                            // afterwards.
                            if (!new File(fileItem.getFullPath()).exists()) {
                                //删除文件数据
                                manager.getLabelFileItemDao().delete(fileItem);
                                AppLog.debug3(getTag(), "Delete: " + fileItem.getFileId() + ": " + fileItem.getFullPath());
                                //删除关联数据
                                List<LabelTmpItem> tmpItemList = manager.getLabelTmpItemDao().queryBuilder().where(LabelTmpItemDao.Properties.FileId.eq(fileItem.getFileId())).list();
                                if (tmpItemList != null
                                        && !tmpItemList.isEmpty()) {
                                    for (LabelTmpItem tmpItem : tmpItemList) {
                                        manager.getLabelTmpItemDao().delete(tmpItem);
                                        AppLog.debug3(getTag(), "Delete: " + tmpItem.getTmpId() + ": " + tmpItem.getFileId());
                                    }
                                }
                            }
                        }
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Posts through MainThreadHandler, so it can be called from inside loadData and the toast is
     * still shown from that handler.
     */
    private static void showToast(final Context context, final int resId) {
        MainThreadHandler.getInstance().post(() -> ToastUtil.showShort(context, resId));
    }

    /**
     * Adds or removes the single link between one file and one tag. It returns true both when it
     * changes something and when the link is already in the requested state.
     */
    private static boolean updateRelation(DatabaseManager manager, LabelFileItem fileItem, LabelTagItem tagItem, boolean add) {
        ObjectUtils.requireNonNull(fileItem, "Can't be null");
        ObjectUtils.requireNonNull(tagItem, "Can't be null");
        /*
         * 更新标签表，添加修改次数
         * */
        long modifyFrequency = tagItem.getModifyFrequency();
        tagItem.setModifyFrequency(modifyFrequency + 1);
        long modifyTime = System.currentTimeMillis();
        tagItem.setModifyTime(modifyTime);
        manager.getLabelTagItemDao().update(tagItem);
        /*
         * 更新关联表
         * */
        long row;
        // Matching on both ids means unique() looks for one specific file-tag pair.
        LabelTmpItem tmpItem = manager.getLabelTmpItemDao().queryBuilder()
                .where(LabelTmpItemDao.Properties.FileId.eq(fileItem.getFileId())
                        , LabelTmpItemDao.Properties.TagId.eq(tagItem.getTagId()))
                .unique();
        if (add) {
            //验证是否已经存在
            if (tmpItem != null) {
                return true;
            }
            //新建关联
            LabelTmpItem item = new LabelTmpItem();
            item.setFileId(fileItem.getFileId());
            item.setTagId(tagItem.getTagId());
            //插入关联
            AppLog.debug3(TAG, item.getFileId() + " 添加关联 " + item.getTagId());
            // insertOrReplace returns the row id, and a negative id makes the method return false.
            row = manager.getLabelTmpItemDao().insertOrReplace(item);
        } else {
            //验证是否已经删除
            if (tmpItem == null) {
                return true;
            }
            //删除已经存在的关联
            AppLog.debug3(TAG, tmpItem.getFileId() + " 删除关联关联 " + tmpItem.getTagId());
            manager.getLabelTmpItemDao().delete(tmpItem);
            // delete reports no row count, so a delete that returns normally is taken as success.
            row = 1;
        }
        return row >= 0;
    }

    /**
     * Deletes the named tag and all of its links, then records whether any tags remain. If the
     * name is not found, it returns false with no toast.
     */
    public static void deleteTag(Context appContext, final String tag, final AsyncLoader.ResultCallback<Boolean> callback) {
        DatabaseManager.getInstance(appContext).requestDatabase(new AsyncLoader<Boolean>(callback) {
            @Override
            public Boolean loadData(DatabaseManager manager) {
                LabelTagItem tagItem = manager.getLabelTagItemDao().queryBuilder().where(LabelTagItemDao.Properties.TagName.eq(tag)).unique();
                if (tagItem == null) {
                    AppLog.debug3(getTag(), "没有找到标签");
                    return false;
                }
                //删除当前这个item
                manager.getLabelTagItemDao().delete(tagItem);
                //删除关联表
                List<LabelTmpItem> tmpItemList = manager.getLabelTmpItemDao().queryBuilder().where(LabelTmpItemDao.Properties.TagId.eq(tagItem.getTagId())).list();
                if (tmpItemList != null && !tmpItemList.isEmpty()) {
                    manager.getLabelTmpItemDao().deleteInTx(tmpItemList);
                }
                // The flag becomes true only when this deletion removed the last tag row.
                boolean isEmpty = manager.getLabelTagItemDao().queryBuilder().list().size() < 1;
                TemporaryPrefs.setLabelIsEmpty(appContext, isEmpty);
                return true;
            }
        });
    }

    /**
     * Links a file to a tag that must already exist. It creates the file row on demand and refuses
     * when the file already has 3 tags.
     */
    public static void addExistingTag(Context appContext, final String path, final String tag, final AsyncLoader.ResultCallback<Boolean> callback) {
        DatabaseManager.getInstance(appContext).requestDatabase(new AsyncLoader<Boolean>(callback) {
            @Override
            public Boolean loadData(DatabaseManager manager) {
                LabelTagItem tagItem = manager.getLabelTagItemDao().queryBuilder().where(LabelTagItemDao.Properties.TagName.eq(tag)).unique();
                if (tagItem == null) {
                    AppLog.warn2(getTag(), "当关联已有标签时，标签必须是存在的");
                    showToast(appContext, R.string.home_pdf_label_add_fail);
                    return false;
                }
                LabelFileItem fileItem = LabelDbManager.getOrCreateFileItem(manager, path);
                if (fileItem == null) {
                    AppLog.warn2(getTag(), "文件获取失败");
                    showToast(appContext, R.string.home_pdf_label_add_fail);
                    return false;
                }
                List<LabelTagItem> tmpItemList = fileItem.getTags();
                // A file that already has 3 tags gets no more, the same limit as addTag.
                if (tmpItemList.size() >= 3) {
                    AppLog.warn2(getTag(), "不能超过最大标签数");
                    return false;
                }
                return updateRelation(manager, fileItem, tagItem, true);
            }
        });
    }

    /**
     * Creates a new tag and, when path is given, links it to that file. silent suppresses every
     * toast. An empty tag name reports false to the callback at once, without touching the
     * database.
     */
    public static void addTag(Context appContext, final String path, final String tag, final AsyncLoader.ResultCallback<Boolean> callback, boolean silent) {
        //验入参不能为空
        if (TextUtils.isEmpty(tag)) {
            AppLog.warn2(TAG, "label name is null");
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        DatabaseManager.getInstance(appContext).requestDatabase(new AsyncLoader<Boolean>(callback) {
            @Override
            public Boolean loadData(DatabaseManager manager) {
                LabelTagItem existingTagItem = manager.getLabelTagItemDao().queryBuilder().where(LabelTagItemDao.Properties.TagName.eq(tag)).unique();
                if (existingTagItem != null) {
                    if (!silent) {
                        showToast(appContext, R.string.home_pdf_label_already_exist);
                    }
                    return false;
                }
                //创建标签
                LabelTagItem tagItem = new LabelTagItem();
                // 标签名称
                tagItem.setTagName(tag);
                // 修改次数
                tagItem.setModifyFrequency(0);
                // 添加时间
                tagItem.setAddTime(System.currentTimeMillis());
                // 最近修改时间
                tagItem.setModifyTime(tagItem.getAddTime());
                // A negative row id makes the method show the add-failed toast unless silent and
                // return false.
                long rowId = manager.getLabelTagItemDao().insert(tagItem);
                // 插入
                if (rowId < 0) {
                    AppLog.warn2(getTag(), "标签插入失败");
                    if (!silent) {
                        showToast(appContext, R.string.home_pdf_label_add_fail);
                    }
                    return false;
                }
                //查询，验证是否插入成功
                LabelTagItem targetTagItem = manager.getLabelTagItemDao().queryBuilder().where(LabelTagItemDao.Properties.AddTime.eq(tagItem.getAddTime()),
                        LabelTagItemDao.Properties.ModifyFrequency.eq(tagItem.getModifyFrequency()),
                        LabelTagItemDao.Properties.ModifyTime.eq(tagItem.getModifyTime()),
                        LabelTagItemDao.Properties.TagName.eq(tagItem.getTagName())
                ).unique();
                if (targetTagItem == null) {
                    //尝试回滚
                    AppLog.warn2(getTag(), "标签查询失败，回滚");
                    if (!silent) {
                        showToast(appContext, R.string.home_pdf_label_add_fail);
                    }
                    manager.getLabelTagItemDao().delete(tagItem);
                    return false;
                }
                // At least one tag now exists, so the label-empty flag is cleared before any file
                // handling.
                boolean isEmpty = false;
                TemporaryPrefs.setLabelIsEmpty(appContext, isEmpty);
                //路径为空
                if (TextUtils.isEmpty(path)) {
                    AppLog.warn2(getTag(), "文件路经为空，只插入标签，不进行关联");
                    return true;
                }
                //创建文件
                LabelFileItem fileItem = LabelDbManager.getOrCreateFileItem(manager, path);
                if (fileItem == null) {
                    AppLog.warn2(getTag(), "文件获取失败");
                    if (!silent) {
                        showToast(appContext, R.string.home_pdf_label_add_fail);
                    }
                    return false;
                }
                List<LabelTagItem> tmpItemList = fileItem.getTags();
                // With 3 tags already on the file, the new tag stays created but unlinked; the
                // call still returns true after the max-count toast.
                if (tmpItemList.size() >= 3) {
                    if (!silent) {
                        showToast(appContext, R.string.home_pdf_label_max_count);
                    }
                    return true;
                }
                return updateRelation(manager, fileItem, targetTagItem, true);
            }
        });
    }

    /**
     * Runs on the manager handed to loadData. It finds the file row by path or inserts one, then
     * reads it back so the returned item is the stored row. It returns null if the insert gives a
     * negative id or the read-back finds nothing.
     */
    public static LabelFileItem getOrCreateFileItem(DatabaseManager manager, String path) {
        //验证文件是否存在
        LabelFileItem fileItem = manager.getLabelFileItemDao().queryBuilder().where(LabelFileItemDao.Properties.FullPath.eq(path)).unique();
        if (fileItem == null) {
            //创建文件
            fileItem = new LabelFileItem();
            fileItem.setFullPath(path);
            //插入文件
            long rowId = manager.getLabelFileItemDao().insert(fileItem);
            if (rowId < 0) {
                AppLog.warn2(TAG, "文件插入失败");
                return null;
            }
            //查询文件，验证是否插入成功
            fileItem = manager.getLabelFileItemDao().queryBuilder().where(LabelFileItemDao.Properties.FullPath.eq(fileItem.getFullPath())).unique();
            if (fileItem == null) {
                AppLog.warn2(TAG, "文件查询失败");
                return null;
            }
        }
        return fileItem;
    }
}
