/*
 * ArrayList that, when limited, drops one element before each single-element add once its size
 * equals capacity.
 */
package com.belsavex.clientManagerModule.collections;

import java.util.ArrayList;

/**
 * 继承ArrayList，限制Size为Capacity
 * 
 */
public class BoundedArrayList<E> extends ArrayList<E> {
	private static final long serialVersionUID = 1L;

	private boolean limited;
	private int capacity;

	/**
	 * Unlimited: limited stays false, so both add overrides behave like plain ArrayList.
	 */
	public BoundedArrayList() {
		// default: no capacity constrains
	}

	public BoundedArrayList(boolean limited, int capacity) {
		this();
		this.limited = limited;
		this.capacity = capacity;
	}

	/**
	 * When full, this drops the last element before inserting, so capacity 3 with [a,b,c] and
	 * add(0,x) gives [x,a,b].
	 */
	@Override
	public void add(int index, E element) {
		if (limited && size() == capacity) {
			remove(size() - 1);
		}
		super.add(index, element);
	}

	/**
	 * When full, this drops the first element, so capacity 3 with [a,b,c] and add(d) gives
	 * [b,c,d].
	 */
	@Override
	public boolean add(E element) {
		if (limited && size() == capacity) {
			remove(0);
		}
		return super.add(element);
	}

}
