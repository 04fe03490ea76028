/*
 * Carries five string fields for a crash log upload. Only setters are declared, so no shown code
 * reads the values back, and any field left unset stays null.
 */
package com.brivivio.mo2o.model.crash;

/** 上传崩溃日志 (Upload_Client_Log) 的请求体 */
public class CrashEntity {

    String file_extension;
    String data;
    String file_name;
    String brand_id;
    String company_id;

    public void setFile_extension(String file_extension) {
        this.file_extension = file_extension;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }
}
