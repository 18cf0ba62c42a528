// Small replacement for the list-adapter library (package com.chad.library.adapter.base),
// written for this app from its callers.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
