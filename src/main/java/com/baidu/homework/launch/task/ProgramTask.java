/*
 * Sets up the SelsariaClient singleton at launch with priority 0. Debug mode follows AppVersion's
 * debug flag, and a listener writes each received text to the BLE logger at debug level and each
 * sent command at error level.
 */
package com.baidu.homework.launch.task;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.AppVersion;
import com.selsaria.client.SelsariaTextListener;
import com.selsaria.esp32.SelsariaClient;
import com.homework.launchmanager.task.LaunchTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.common.logger.Logger;

public class ProgramTask extends LaunchTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static logger shared by all instances; execute uses it once to log the debug flag.
     */
    private static Logger logger = new Logger("", true);

    @Override
    public int getPriority() {
        return 0;
    }

    public ProgramTask() {
        super("ProgramTask");
    }

    @Override
    public void execute() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11750, new Class[0], Void.TYPE).isSupported) {
            boolean debug = AppVersion.isDebug();
            // The debug flag is logged as text before the same value is applied to the client.
            logger.e("ProgramTask", "" + debug);
            SelsariaClient instance = SelsariaClient.getInstance(BaseApplication.getApplication());
            instance.setDebugEnabled(debug);
            instance.setTextListener(new SelsariaTextListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTextReceived(String response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11751, new Class[]{String.class}, Void.TYPE).isSupported) {
                        // Responses go to BleLogHolder's logger, not to the class logger above.
                        BleLogHolder.INSTANCE.getLogger().d("ProgramTask", response);
                    }
                }

                @Override
                public void onTextSent(String command) {
                    if (!PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 11752, new Class[]{String.class}, Void.TYPE).isSupported) {
                        BleLogHolder.INSTANCE.getLogger().e("ProgramTask", command);
                    }
                }
            });
        }
    }
}
