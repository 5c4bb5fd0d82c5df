/*
 * Package-private class with an empty body.
 */
package com.belsavex.adapter;

class EmptyRecyclerHolder{
}
