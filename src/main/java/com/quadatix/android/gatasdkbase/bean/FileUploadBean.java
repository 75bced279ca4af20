/*
 * Builds a file-upload record for a user. initBean runs the parent user init and copies the file
 * name and extension from the GATAEventBean, and getjson serializes the bean with Gson, null
 * fields included.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.bean.base.BaseUserBean;
import com.google.gson.GsonBuilder;

public class FileUploadBean extends BaseUserBean {
    private String ext;
    private String fileName;

    public String getExt() {
        return this.ext;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void initBean(GATAEventBean bean) {
        super.init(bean);
        setFileName(bean.getFileName());
        setExt(bean.getExt());
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
