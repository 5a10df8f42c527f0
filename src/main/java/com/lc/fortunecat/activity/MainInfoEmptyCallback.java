package com.lc.fortunecat.activity;

/** 默认为空回调 */
class MainInfoEmptyCallback implements com.a.a.v {
    final MainInfoActivity activity;

    MainInfoEmptyCallback(MainInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Failures of this request are deliberately ignored.
     */
    @Override
    public void a() {
        // 请求失败时不做处理
    }
}
