/*
 * Task event payload: task id, type, status and fail point after the user fields.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;
import com.google.gson.GsonBuilder;

public class TaskBean extends BaseUserBean {
    private String taskId;
    /**
     * The only numeric field, so it serializes as 0 when unset.
     */
    private int taskType;
    private String status;
    private String failPoint;

    @Override
    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    @Override
    public void initBean(GATAEventBean bean) {
        super.init(bean);
        taskId = bean.getTaskId();
        taskType = bean.getTaskType();
        status = bean.getStatus();
        failPoint = bean.getFailPoint();
    }
}
