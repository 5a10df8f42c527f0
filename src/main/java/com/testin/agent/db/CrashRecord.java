/*
 * Mutable holder for one crash report. `CrashHandler.buildRecord` fills it from collected app,
 * device, network, storage, log and stack data. `ReportUtils` then either turns it into the upload
 * payload or saves it locally. Every string field starts as an empty string and both ints start at
 * zero, so any field no setter touches is never null.
 */
package com.testin.agent.db;

/**
 * 一条 crash 数据记录
 */
public final class CrashRecord {
    private static int sequence;
    // 表名
    private static String TABLE_NAME = "crashtable";
    /**
     * Not set by `buildRecord`; it stays zero unless `setRowId` is called.
     */
    private int rowId;
    /**
     * `buildRecord` sets this to "0" for every crash it records.
     */
    private String type = "";
    /**
     * Holds epoch seconds as a decimal string, as produced in `buildRecord`.
     */
    private String time = "";
    private String action = "";
    private String projectInfo = "";
    private String sdkVersion = "";
    private String deviceInfo = "";
    private String machineInfo = "";
    /**
     * `connectionInfo`, `extraInfo` and `remark` are not set by `buildRecord`, so records built at
     * crash time keep them as empty strings.
     */
    private String connectionInfo = "";
    private String appInfo = "";
    private String networkType = "";
    private String stackTrace = "";
    private String storageInfo = "";
    private String logInfo = "";
    private String extraInfo = "";
    private String remark = "";

    /**
     * `buildRecord` sets `status` to 0 and takes `freeSpace` from `AgentLogger.getFreeSpace`.
     */
    private int status = 0;
    private int freeSpace = 0;

    public CrashRecord() {
    }

    public int getRowId() {

        return rowId;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getAction() {
        return action;
    }

    public String getProjectInfo() {
        return projectInfo;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getMachineInfo() {
        return machineInfo;
    }

    public String getConnectionInfo() {
        return connectionInfo;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public String getStorageInfo() {
        return storageInfo;
    }

    public String getLogInfo() {
        return logInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public int getFreeSpace() {
        return freeSpace;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFreeSpace(int freeSpace) {
        this.freeSpace = freeSpace;
    }

    public void setType(String type) { this.type = type; }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setProjectInfo(String projectInfo) {
        this.projectInfo = projectInfo;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setMachineInfo(String machineInfo) {
        this.machineInfo = machineInfo;
    }

    public void setConnectionInfo(String connectionInfo) {
        this.connectionInfo = connectionInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public void setStorageInfo(String storageInfo) {
        this.storageInfo = storageInfo;
    }

    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
