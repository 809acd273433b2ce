package com.tools.wifi.analyse.presenter.cpu;

import android.app.ActivityManager;
import android.content.Context;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.cpu.view.ProcessListView;
import com.tools.wifi.analyse.util.ToastUtil;
import com.tools.wifi.analyse.util.process.ProcessManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feeds the CPU and memory screen: the running app processes as rows, the background apps its
 * Boost button stops, and a tap on a row stops that app.
 */
public class CpuPresenter extends BasePresenter<ProcessListView> {

    /** One map per running app process of another app: pId, pName, pPackage, pAppName. */
    public void loadProcesses() {
        Context context = view.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<Map<String, Object>> data = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo info : running) {
                String pkg = ProcessManager.getPackage(info);
                if (pkg.equals(context.getPackageName())) {
                    continue;
                }
                Map<String, Object> process = new HashMap<>();
                process.put("pId", info.pid);
                process.put("pName", info.processName);
                process.put("pPackage", pkg);
                process.put("pAppName", ProcessManager.getAppName(context, pkg));
                data.add(process);
            }
        }
        view.setProcessList(data);
    }

    /** The running background apps, for the Boost button. */
    public void loadBoostList() {
        view.setBoostList(ProcessManager.getRunningProcesses(view.getContext()));
    }

    /** Stops the tapped app and removes its row. */
    public void onProcessClick(String packageName, String appName) {
        Context context = view.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(packageName);
        List<Map<String, Object>> processes = view.getServiceReader().getProcesses();
        for (int i = 0; i < processes.size(); i++) {
            if (packageName.equals(processes.get(i).get("pPackage"))) {
                view.removeProcess(i, processes.get(i));
                break;
            }
        }
        ToastUtil.show(context, context.getString(R.string.cpu_process_stopped, appName));
    }
}
