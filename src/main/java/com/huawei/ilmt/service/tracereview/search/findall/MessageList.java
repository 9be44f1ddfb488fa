package com.huawei.ilmt.service.tracereview.search.findall;

import java.util.LinkedList;

/**
 * MessageList It is a list that can delete the data by content but
 * also by index.
 */
public class MessageList {

    /**
     * Holds message indexes as decimal strings. For example, (3, 5) gives "3", "4", "5", and start
     * > end gives an empty list.
     */
    private LinkedList list = new LinkedList();

    /**
     * Removed entries are kept in removal order so they can be restored later.
     */
    private LinkedList backList = new LinkedList();

    // index of origin message list
    private int startIndex;

    // index of origin message list
    private int endIndex;

    // create trace message list
    public MessageList(int start, int end) {
        startIndex = start;
        endIndex = end;

        for (int i = start; i <= end; i++) {
            list.add(String.valueOf(i));
        }
    }

    // reset message list
    public synchronized void initialize() {
        backList.clear();// remove all elements from back list

        list.clear();// remove all elements from trace list

        // refill the list with the indexes from start to end
        for (int i = startIndex; i <= endIndex; i++) {
            list.add(String.valueOf(i));
        }
    }

    // remove element that indexed int list, and move it to backList
    public synchronized String remove(int index) {
        // Removes by position, so an out-of-range index throws and backList is left unchanged.
        backList.add(list.remove(index));

        return (String) backList.getLast();// return the removed element
    }

    // delete specified element
    public synchronized boolean remove(String index) {
        // Removes by content, meaning the first equal string. Only an entry that was actually
        // found is recorded in backList.
        boolean ret = list.remove(index);
        if (ret) {
            backList.add(index);
        }

        // determine whether can remove the specified element from list
        return ret;
    }

    // remove the first element and return it
    public synchronized String removeFirst() {
        // Throws NoSuchElementException on an empty list, before anything is added to backList.
        backList.add(list.removeFirst());
        return (String) backList.getLast();
    }

    // clear all elements that is not removed
    public synchronized void clear() {
        list.clear();
    }

    // clear all elements that are removed
    public synchronized void clearBack() {
        backList.clear();
    }

    // clear all elements
    public synchronized void clearAll() {
        list.clear();
        backList.clear();
    }

    // recover
    public synchronized void recoverAll() {
        if (!backList.isEmpty()) {// if back list is not empty
            // Restored entries are appended after the ones still in the list, so the original
            // order is not kept.
            list.addAll(backList);
            backList.clear();
        }
    }

    // recover the last element
    public synchronized void recoverLast() {
        if (!backList.isEmpty()) { // if back list is not empty
            // 向表中添加指定的元素和最后的位置
        	list.add(backList.removeLast());
        }
    }

    public synchronized int size() {
        return list.size();
    }

    public synchronized boolean contain(String index) {
        return list.contains(index);//返回true，如果该列表包含指定的元素
    }

    // 取出指定的index元素
    public synchronized String get(int index) {
        return (String) list.get(index);
    }

    /**
     * These reads need no lock because both fields are set only in the constructor.
     */
    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }
}
