/*
 * Single-method callback that receives the position of the clicked item.
 */
package com.pg.publishinggroup.interfaces;

/**
 * item的点击事件
 */
public interface OnItemClickListener {
    void onItemOnClick(int position);
}
