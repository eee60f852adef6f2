/*
 * Keeps drawn objects in two deques whose tail is the top. push appends to the main deque and
 * empties the temp deque, undo moves the main tail to the temp tail, and redo moves the temp tail
 * back. After push A, B, C and two undos, temp holds C, B, and redo restores B first. Only undo
 * and redo are synchronized; the other methods read or change the deques without that lock.
 */
package cn.norvavio.pdf.viewer.annotation.common;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 批注操作栈，记录用户绘制过程中的操作，并提供撤消和恢复功能。
 *
 * <pre>采用双栈来进行管理批注对象</pre> <pre>第一个栈：临时栈 tempStack
 * 当用户通过undo操作会将批注从主栈出栈到该栈，当用户再次绘制时，会清空栈中的所有对象</pre>
 *
 * <pre>第二个栈：主栈 mainStack
 * 批注对像在绘制的过程中会一直入栈
 * 如果用户做undo操作，会将批注对象出栈，压入临时栈
 * 如果用户做redo操作，会将批注对象从临时栈出栈，压回主栈</pre>
 */
public class UndoStack<T> {
    /**
     * 主栈
     */
    private LinkedBlockingDeque<T> mainStack = null;
    /**
     * 临时栈
     */
    private LinkedBlockingDeque<T> tempStack = null;

    public UndoStack() {
        this.mainStack = new LinkedBlockingDeque<>();
        this.tempStack = new LinkedBlockingDeque<>();
    }

    /**
     * 把对象压入主栈中，并清空临时栈
     *
     * @param t 要压入的对象
     */
    public void push(T t) {
        // A new action discards every redoable entry, so redo is only possible right after undos.
        mainStack.offer(t);
        tempStack.clear();
    }

    /**
     * 判断主栈是否为空，如果为空则不能执行undo()方法
     *
     * @return true 如果有元素，则说明可以执行撤消操作
     */
    public boolean canUndo() {
        return !mainStack.isEmpty();
    }

    /**
     * 判断临时栈是否为空，如果为空则不能执行redo()方法
     *
     * @return true 如果有元素，则说明可以执行恢复操作
     */
    public boolean canRedo() {
        return !tempStack.isEmpty();
    }

    /**
     * 清空栈中所有数据
     */
    public void clear() {
        mainStack.clear();
        tempStack.clear();
    }

    /**
     * 从临时栈中恢复对象,并抛出异常：如果临时栈中没有对象，则抛出异常
     *
     * @return 返回当前恢复的对象
     */
    public synchronized T redo() {
        if (tempStack.isEmpty()) {
            // Callers should check canRedo() first, because an empty temp deque throws
            // IllegalArgumentException instead of returning null.
            throw new IllegalArgumentException("the temp stack is empty");
        }
        T t = tempStack.removeLast();
        if (t == null) {
            throw new NullPointerException("the element is null ");
        }
        mainStack.offer(t);
        return t;
    }

    /**
     * 返回主栈中，所有的元素
     *
     * @return 所有元素
     */
    public List<T> getMainList() {
        // Copies in head-to-tail order, oldest push first, into a list that is independent of the
        // deque.
        int size = mainStack.size();
        List<T> result = new ArrayList<>(size);
        if (mainStack.isEmpty()) {
            return result;
        }
        for (T t : mainStack) {
            result.add(t);
        }
        return result;
    }


    /**
     * 获取该栈中的所有的批注对象
     *
     * @return 该栈中的所有的批注对象
     */
    public List<T> getAllElements() {
        int size = mainStack.size() + tempStack.size();
        List<T> list = new ArrayList<>(size);
        // Main entries come first, then temp entries, so undone objects follow the active ones in
        // the order they were undone.
        list.addAll(getMainList());
        List<T> tmpList = getTempList();
        for (T t : tmpList) {
            list.add(t);
        }
        return list;
    }

    /**
     * 返回临时栈中所有的元素
     */
    public List<T> getTempList() {
        int size = tempStack.size();
        List<T> result = new ArrayList<>(size);
        if (tempStack.isEmpty()) {
            return result;
        }
        for (T t : tempStack) {
            result.add(t);
        }
        return result;
    }

    /**
     * 判断两个栈中是否有元素
     *
     * @return 判断两个栈中是否有元素,如果同时为空，则返回true
     */
    public boolean isEmpty() {
        return mainStack.isEmpty() && tempStack.isEmpty();
    }

    /**
     * 返回主栈中最后执行的操作元素，但不取出数据
     *
     * @return 返回主栈中最后执行的操作元素，主栈为空时返回null
     */
    public T peek() {
        // Returns the tail, which is the most recent push or redo, without removing it; an empty
        // deque yields null instead of an exception.
        if (mainStack == null || mainStack.size() == 0) {
            return null;
        }
        return mainStack.getLast();
    }

    /**
     * 把主栈中，最后加入的元素取出，压入临时栈并返回，等待临时栈去重做，并抛出异常：如果主栈中没有对象，则抛出异常
     *
     * @return 返回主栈中最后加入的对象
     */
    public synchronized T undo() {
        // Callers should check canUndo() first, because an empty main deque throws
        // IllegalArgumentException.
        if (mainStack.isEmpty()) {
            throw new IllegalArgumentException("the main stack is empty");
        }
        T t = mainStack.removeLast();
        if (t == null) {
            throw new NullPointerException("the element is null ");
        }
        tempStack.offer(t);
        return t;
    }
}
