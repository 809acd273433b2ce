package com.tools.wifi.analyse.contract.cpu.view;

import com.tools.wifi.analyse.base.HasContext;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.ui.cpuinfo.ServiceReader;

import java.util.List;
import java.util.Map;

/** The CPU and memory screen: its process rows and the list its Boost button stops. */
public interface ProcessListView extends HasContext {
    void setProcessList(List<Map<String, Object>> data);

    ServiceReader getServiceReader();

    void removeProcess(int position, Map<String, Object> pm);

    void setBoostList(List<ProcessInfo> boostListData);
}
