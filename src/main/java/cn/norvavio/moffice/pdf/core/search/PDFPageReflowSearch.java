/*
 * Runs a native text search over a reflowed page and keeps only the highlight rectangles that lie
 * on one chosen page. startSearch records that page and starts the native search. findNextMatches
 * or findPreviousMatches then move the native cursor and fetch every rectangle, with its page
 * number, into reusable buffers. Rectangles whose page equals the recorded one are kept in results
 * until the next find call, and getMatchRects returns them. Every native call passes the reflow
 * page's native pointer together with the search handle.
 */
package cn.norvavio.moffice.pdf.core.search;

import android.graphics.RectF;

import base.util.debug.assertion.Assert;
import cn.norvavio.moffice.pdf.core.reflow.PDFPageReflow;
import cn.norvavio.moffice.pdf.core.util.CoreUtils;

import java.util.ArrayList;

/**
 * 同样分页搜索
 */
public class PDFPageReflowSearch {  
    private long handle;
    private PDFPageReflow reflowPage;
    /**
     * Reused output buffers: rectBuffer receives rectangles and countBuffer receives each
     * rectangle's page. Both start with room for one entry and only ever grow.
     */
    private RectF[] rectBuffer;
    private int[] countBuffer;
    private int matchPage;
    
    public PDFPageReflowSearch (long handle, PDFPageReflow page){
        Assert.assertTrue("nativePDFPageSearch != 0 should be true." ,0 != handle);
        this.handle = handle;
        this.reflowPage = page;
        this.rectBuffer = CoreUtils.newRectFArray(1);
        this.countBuffer = new int[1];
    }
    
    /**
     * 跳转到下一个匹配文本 
     * @return 是否搜索到下一处
     */
    private boolean moveNext(){
        // Native code reports success as 0. Any other value means there is no further match.
        return native_findNext(reflowPage.getNativePtr(), handle) == 0;
    }
    
    /**
     * 跳转到上一个匹配文本 
     * @return 是否搜索到上一处
     */
    private boolean movePrevious(){
        return native_findPrevious(reflowPage.getNativePtr(), handle) == 0;
    }   
    
    /**
     * 获取当前搜索到的高亮文本的个数 
     * @return 可见的要高亮显示的文本个数
     */
    private int countRects(){
        return native_getRectCount(reflowPage.getNativePtr(), handle);
    }
    
    public boolean startSearch(String text, int flags, int matchPage, int relatedPageIndex) {
    	// Stored for the filter in the find methods, which drop rectangles reported on any other
    	// page.
    	this.matchPage = matchPage;
    	return native_findStart(reflowPage.getNativePtr(), handle, text, flags, matchPage, relatedPageIndex) == 0;
    }
    
    /**
     * 移动到上一个匹配的搜索关键字处，并获取对应的高亮显示矩形
     * @return 是否找到上一个匹配的搜索关键字
     */
    public boolean findPreviousMatches(){
        this.results.clear();
        if (movePrevious()) {
            int count = countRects();
            // A buffer may be longer than count after earlier calls. Only indices below count are
            // read, so stale tail entries are ignored.
            RectF[] rects = ensureRectBuffer(count);
            int[] matchPages = ensureCountBuffer(count);
            getRects(rects, matchPages);
            // Walks from the end, so results are in reverse native order. For example, with pages
            // [2,5,2] and matchPage 2, results hold rect 2 and then rect 0.
            for (int i = count - 1; i >= 0; i--) {
            	if(matchPages[i] == matchPage) {
            		// results holds the buffer's own RectF objects rather than copies, so the next
            		// find call reuses them.
            		this.results.add(rects[i]);
            	}
            }            
        }
        // False both when the native move fails and when every rectangle of the match lies on
        // another page.
        final boolean flag = results.size() > 0;
        return flag;
    }
    
    public RectF[] getMatchRects() {
    	// A fresh array each call, though its elements are the shared buffer objects.
    	RectF rects[] = new RectF[results.size()];
    	results.toArray(rects);
    	return rects;
    }
    
    private ArrayList<RectF> results = new ArrayList<RectF>();
    /**
     * 移动到下一个匹配的搜索关键字处，并获取对应的高亮显示矩形
     * @return 是否找到下一个匹配的搜索关键字
     */
    public boolean findNextMatches(){
    	this.results.clear();
        if (moveNext()) {
            int count = countRects();
            RectF[] rects = ensureRectBuffer(count);
            int[] matchPages = ensureCountBuffer(count);
            getRects(rects, matchPages);
            for (int i = 0; i < count; i++) {
            	if(matchPages[i] == matchPage) {
            		this.results.add(rects[i]);
            	}
            }
        }
        final boolean flag = results.size() > 0;
        return flag;
    }
    
    /**
     * 保证缓存区有足够的容量
     * @param count 需要的结果的大小
     * @return 可用的缓存区
     */
    private final RectF[] ensureRectBuffer(int count){
        // Replaced only when too small. For example, length 1 and count 4 give a new array of 4,
        // while a smaller count keeps the larger array.
        if(rectBuffer.length < count){
            rectBuffer = CoreUtils.newRectFArray(count);
        }
        return rectBuffer;
    }
    
    public int getRects(RectF[] rectBuffer, int[] pageBuffer) {
		return native_getRects(reflowPage.getNativePtr(), handle, rectBuffer, pageBuffer);
	}
    
    /**
     * 保证缓存区有足够的容量
     * @param count 需要的结果的大小
     * @return 可用的缓存区
     */
    private final int[] ensureCountBuffer(int count){
        if(countBuffer.length < count){
            countBuffer = new int[count];
        }
        return countBuffer;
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
    private native int native_getRects(long pagePtr, long handle, RectF[] rectBuffer, int[] countBuffer);   
}
