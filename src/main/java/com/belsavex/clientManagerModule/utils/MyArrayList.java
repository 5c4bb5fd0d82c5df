/*
 * ArrayList that, when built with flag true, limits its length to size by evicting an element on
 * insert. Appends drop the first element, and indexed inserts drop the last.
 */
package com.belsavex.clientManagerModule.utils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 记录前几条信息的list
 */
public class MyArrayList<E> extends ArrayList<E> {
	
	private static final long serialVersionUID = 1L;
	/** 是否启用 */
	private boolean flag;
	/** 记录的条数 */
	private int size;

	public MyArrayList() {
		super();
	}

	public MyArrayList(Collection<? extends E> collection) {
		super(collection);
	}

	public MyArrayList(int i) {
		super(i);
	}

	public MyArrayList(boolean flag, int size) {
		this();
		this.flag = flag;
		this.size = size;
	}

	@Override
	public boolean add(E object) {
		if (flag) {
			if (size() == size) {
				remove(0);
			}
		}
		return super.add(object);
	}

	@Override
	public void add(int index, E element) {
		if (flag) {
			// When the list is full, an insert at the end index moves one slot left because the
			// last element is removed first. With size 3, [a,b,c] and add(3,d) gives [a,b,d],
			// while add(0,d) gives [d,a,b].
			if (size() == size) {
				if (index == size()) {
					index--;
				}
				remove(size() - 1);
			}
		}
		super.add(index, element);
	}
	
	
}
