/*
 * Item event payload: init fills the inherited user fields, then the item fields are copied from a
 * GATAEventBean. Gson serializes it with null fields kept.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;
import com.google.gson.GsonBuilder;

public class ItemBean extends BaseUserBean {
    private String itemId;
    private String itemType;
    /**
     * A string, not a number, so it is serialized in quotes.
     */
    private String itemCount;
    private String reason;

    @Override
    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    @Override
    public void initBean(GATAEventBean bean) {
        super.init(bean);
        itemId = bean.getItemId();
        itemType = bean.getItemType();
        itemCount = bean.getItemCount();
        reason = bean.getReason();
    }
}
