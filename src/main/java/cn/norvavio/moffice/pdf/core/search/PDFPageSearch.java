package cn.norvavio.moffice.pdf.core.search;

import android.graphics.RectF;

import base.util.debug.assertion.Assert;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;

/**
 * 
 * 单页搜索
 */
public class PDFPageSearch {  
	/**
	 * Native page handle taken from the shared page cache when this object is created. It is not
	 * refreshed afterwards.
	 */
	private long pageHandle;
    private long handle;
   
    /**
     * handle must be non-zero, which the assertion checks. pageIndex selects the cached page whose
     * handle is used.
     */
    public PDFPageSearch (long handle, int pageIndex){
        Assert.assertTrue("nativePDFPageSearch != 0 should be true." ,0 != handle);
        this.handle = handle;
        this.pageHandle = SharedPageCache.releasePages().getPageHandle(pageIndex);
    }
    
    /**
     * 跳转到上一个匹配文本 
     * @return 是否搜索到上一处
     */
    public boolean findPrevious(){
        return native_findPrevious(pageHandle, handle) == 0;
    }   
    
    /**
     * 获取当前搜索到的高亮文本的个数 
     * @return 可见的要高亮显示的文本个数
     */
    private int countRects(){
        return native_getRectCount(pageHandle, handle);
    }
    
    /**
     * Native code returns 0 on success. Call this before findNext or findPrevious.
     */
    public boolean startSearch(String text, int flags, int matchPage, int relatedPageIndex) {
    	return native_findStart(pageHandle, handle, text, flags, matchPage, relatedPageIndex) == 0;
    }
    
    /**
     * 获取当前匹配处对应的高亮显示矩形
     * @return 当前匹配位置矩形，如果没有返回空数组
     */
    public RectF[] getRects(){
        // Zero or a negative count gives an empty array rather than null.
        int count = countRects();
        if(count <= 0){
            return new RectF[0];
        }
               
        RectF rectBuffer[] = new RectF[count];
        //初始化结果矩形
        int length = rectBuffer.length;
        // Native code writes into existing RectF objects, so each slot must be allocated first.
        for (int i = 0; i < length; i++) {
            rectBuffer[i] = new RectF();
        }
        // If native code reports a count different from countRects, the result is discarded and an
        // empty array returned.
        if (native_getRects(pageHandle, handle, rectBuffer) != count) {
        	return new RectF[0];
        }
        
        return rectBuffer;
    }
    
    /**
     * 跳转到下一个匹配文本
     * @return 是否搜索到下一处
     */
    public boolean findNext(){
        return  native_findNext(pageHandle, handle) == 0;
    }
    
    /**
     * 统计搜索到的高亮矩形的个数
     * @param pagePtr 页面指针
     * @param handle 搜索指针
     * @return 统计的高亮矩形的个数
     */
    private  native int native_getRectCount(long pagePtr, long handle);
    
    /**
     * 开始对文本进行搜索并获取第一搜索到的高亮矩形
     * @param pagePtr 页面指针
     * @param handle 搜索指针
     * @param text 要搜索的文本
     * @param flags 搜索标记
     * @return 0 搜索到
     */
    private native int native_findStart(long pagePtr, long handle, String text, int flags, int matchPage, int relatedPageIndex);
    
    /**
     * 移动到下一个匹配的结果
     * @param pagePtr 页面指针
     * @param handle 搜索指针
     * @return 0 搜索到
     */
    private native int native_findNext(long pagePtr, long handle);
    
    /**
     * 移动到上一个匹配的结果
     * @param pagePtr 页面指针
     * @param handle 搜索指针
     * @return 0 搜索到
     */
    private native int native_findPrevious(long pagePtr, long handle);
    
    /**
     * 获取可见的匹配的结果的位置矩形
     * @param pagePtr 页面指针
     * @param handle 搜索指针  
     * @param rectBuffer 矩形结果缓存
     * @return 此可见的的结果的个数
     */
    private native int native_getRects(long pagePtr, long handle, RectF[] rectBuffer);   
}
