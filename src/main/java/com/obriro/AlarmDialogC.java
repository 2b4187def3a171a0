package com.obriro;

/**
 * The full-screen page that the Friday reminder's notification opens; it works as AlarmDialog2.
 */
public class AlarmDialogC extends AlarmDialog2 {

    @Override
    int title() {
        return R.string.alarmservice_reminder;
    }
}
