/*
 * Keeps one shared map from the MD5 string that Md5Utils computes for a file's absolute path to
 * that file's Shareable upload result. This lets an already shared file skip a second upload.
 * Callers reach the single instance through getInstance and then use get, put or remove.
 */
package cn.norvavio.pdf.cloud.cache;

import cn.norvavio.pdf.cloud.model.Shareable;
import cn.norvavio.pdf.share.image.decode.Md5Utils;

import java.io.File;
import java.util.HashMap;

/**
 * 通过文件的md5值缓存上传结果
 */
public class FileCache {
    /**
     * Volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * built instance.
     */
    private static volatile FileCache instance;

    /**
     * 缓存key、value
     */
    private final HashMap<String, Shareable> entries =
            new HashMap<>();

    public static FileCache getInstance(){
        if(instance == null){
            synchronized (FileCache.class){
                if(instance == null)
                    instance = new FileCache();
            }
        }

        return instance;
    }

    /**
     * 删除文件缓存
     */
    public void remove(File file) {
        // Every call computes the hash again, so nothing is remembered per File object.
        String md5 = Md5Utils.getFileMd5(file.getAbsolutePath());
        entries.remove(md5);
    }

    /**
     * 缓存文件上传的值
     * @param file 文件
     * @param details 原数据模型
     */
    public void put(File file, Shareable details) {
        String md5 = Md5Utils.getFileMd5(file.getAbsolutePath());
        entries.put(md5, details);
    }

    /**
     * 获取缓存文件的值
     * @param file 目标文件
     * @return 为null则表示需要上传
     */
    public Shareable get(File file) {
        return entries.get(Md5Utils.getFileMd5(file.getAbsolutePath()));
    }
}
