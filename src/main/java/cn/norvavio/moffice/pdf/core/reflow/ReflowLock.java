package cn.norvavio.moffice.pdf.core.reflow;

/**
 * 
 * 互斥锁，用于异步过程中临界代码的互斥。
 */
public class ReflowLock {
	/**
	 * 搜索时排斥
	 */
	public static final Object searchLock = new Object();
	/**
	 * 渲染时排斥
	 */
	public static final Object reflowLock = new Object();
}
