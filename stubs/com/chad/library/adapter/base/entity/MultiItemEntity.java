// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base, not served by Maven Central): only what this app calls, written from its call sites.
package com.chad.library.adapter.base.entity;

/** An item of a BaseMultiItemQuickAdapter: its type picks the layout. */
public interface MultiItemEntity {
    int getItemType();
}
