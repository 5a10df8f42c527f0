package com.lc.fortunecat.activity;

final class ChangeHistoryErrorCallback implements com.a.a.v {
    final ChangeHistoryActivity activity;

    ChangeHistoryErrorCallback(ChangeHistoryActivity changehistoryactivity) {
        activity = changehistoryactivity;
    }

    @Override
    public final void a() {
        activity.firstTab.setVisibility(8);
        activity.thirdTab.setVisibility(8);
        activity.secondTab.setVisibility(0);
    }
}
