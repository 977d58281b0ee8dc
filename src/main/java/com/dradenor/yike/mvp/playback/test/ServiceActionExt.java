/*
 * Lists the room's registered component services in a RecyclerView shown inside a TestView, and
 * lets each service be uninstalled from its row. actionExt builds the list, its adapter and a
 * header whose refresh button reloads the live wrappers from LoadMoreEvent. transferAndBind wraps
 * each ServiceWrapper in a Dh row and replaces the adapter contents. Uninstalling removes the
 * service from LoadMoreEvent and drops the row's reference. Reinstalling is refused with a toast,
 * so a row only moves from installed to uninstalled. The first bind uses the empty static
 * serviceWrappers, so no service rows appear until refresh is tapped.
 */
package com.dradenor.yike.mvp.playback.test;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.registry.LoadMoreEvent;
import com.baidu.homework.livecommon.baseroom.component.service.registry.ServiceRegistry;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import ws.dyt.adapter.adapter.SuperAdapter;
import ws.dyt.adapter.viewholder.BaseViewHolder;

/**
 * 课程服务安装/卸载
 */
public class ServiceActionExt {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Private and never added to in this class, so the initial bind in actionExt always receives
     * an empty list.
     */
    private static List<ServiceRegistry.ServiceWrapper> serviceWrappers = new ArrayList();

    /**
     * Row model for one service: the instance, its class name, a display name, and whether it was
     * uninstalled from this screen.
     */
    public static class Dh {
        public static ChangeQuickRedirect changeQuickRedirect;
        public AbsComponentService service;
        public String implName;
        public String serviceName;
        public boolean uninstalled;

        public Dh(ServiceRegistry.ServiceWrapper serviceWrapper) {
            this.service = serviceWrapper.service;
            Class<?> serviceClass = serviceWrapper.service.getClass();
            this.implName = serviceClass.getName();
            String name = null;
            // The display name is the @ComponentService name when the annotation exists and its
            // name is non-empty. Otherwise it is the class's simple name, so an unannotated
            // FooServiceImpl shows as FooServiceImpl.
            ComponentService componentService = serviceWrapper.service.getClass().getAnnotation(ComponentService.class);
            if (componentService != null && !TextUtils.isEmpty(componentService.name())) {
                name = componentService.name();
            }
            if (TextUtils.isEmpty(name)) {
                name = serviceClass.getSimpleName();
            }
            this.serviceName = name;
            // name and serviceName are equal at this point, so the log prints the same name twice.
            RecoverLog.d("ServiceActionExt", this.serviceName + " . " + name);
            try {
                Constructor<?> constructor = this.service.getClass().getConstructors()[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void uninstall() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48545, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The click handler checks uninstalled before calling this, so removeService is never
            // reached again after the reference is nulled.
            LoadMoreEvent.getInstance().removeService(this.service);
            this.service = null;
        }
    }

    static void actionExt(TestView testView) {
        if (PatchProxy.proxy(new Object[]{testView}, null, changeQuickRedirect, true, 48537, new Class[]{TestView.class}, Void.TYPE).isSupported) {
            return;
        }
        Context context = testView.mRootView.getContext();
        final RecyclerView recyclerView = new RecyclerView(context);
        // A vertical list that is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; each row is inflated from mvp_test_service_item and
        // filled by convert.
        final SuperAdapter<Dh> superAdapter = new SuperAdapter<Dh>(context, null, R.layout.mvp_test_service_item) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // ws.dyt.adapter.adapter.SuperAdapter
            public void convert(final BaseViewHolder baseViewHolder, int position) {
                if (PatchProxy.proxy(new Object[]{baseViewHolder, new Integer(position)}, this, changeQuickRedirect, false, 48541, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                final Dh item = getItem(position);
                baseViewHolder.setText(R.id.title, item.serviceName);
                baseViewHolder.setText(R.id.implName, item.implName);
                // The status text shows the action a tap would take: 卸载 (uninstall) while the
                // service is installed, 安装 (install) once it has been uninstalled.
                baseViewHolder.setText(R.id.status, item.uninstalled ? "安装" : "卸载");
                baseViewHolder.setOnClickListener(R.id.status, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48542, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // An uninstalled row stays uninstalled, because the removed service
                        // reference is gone and cannot be re-added.
                        if (item.uninstalled) {
                            ToastUtils.show("不支持重新安装");
                            return;
                        }
                        // Uninstall runs before the flag flips, so the flag is true only after
                        // removal has been requested.
                        item.uninstall();
                        item.uninstalled = !item.uninstalled;
                        // Removing the item and adding it back at its original index makes the
                        // adapter bind the row again, which refreshes the status text without
                        // moving the row.
                        SuperAdapter adapter = (SuperAdapter) recyclerView.getAdapter();
                        int index = adapter.getRealAdapterData().indexOf(item);
                        adapter.remove(item);
                        adapter.add(index, item);
                    }
                });
            }
        };
        recyclerView.setAdapter(superAdapter);
        // The RecyclerView and adapter are built once per actionExt call; this callback only
        // attaches that same RecyclerView to the TestView.
        testView.addNewClickFunction("课中服务", new ResultCallback<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.base.ResultCallback
            public void callback(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 48543, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                testView.addClickFunction(recyclerView);
            }
        });
        // The header is added before the first data bind, so the refresh button is present even
        // while the list is empty.
        bindHeader(superAdapter, context);
        transferAndBind(superAdapter, serviceWrappers);
    }

    private static void bindHeader(final SuperAdapter<Dh> superAdapter, Context context) {
        if (PatchProxy.proxy(new Object[]{superAdapter, context}, null, changeQuickRedirect, true, 48538, new Class[]{SuperAdapter.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View header = LayoutInflater.from(context).inflate(R.layout.mvp_test_service_item_header, null, false);
        header.findViewById(R.id.fresh).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48544, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Refresh reads the current wrappers every time and rebuilds every row, so all
                // uninstalled flags start again as false.
                ServiceActionExt.transferAndBind(superAdapter, LoadMoreEvent.getInstance().getServiceWrappers());
            }
        });
        superAdapter.addHeaderView(header);
    }

    private static void transferAndBind(SuperAdapter<Dh> superAdapter, List<ServiceRegistry.ServiceWrapper> wrappers) {
        if (PatchProxy.proxy(new Object[]{superAdapter, wrappers}, null, changeQuickRedirect, true, 48539, new Class[]{SuperAdapter.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Works on a copy so the loop is not affected if the source list changes.
        List<ServiceRegistry.ServiceWrapper> copy = new ArrayList<>(wrappers);
        List<Dh> rows = new ArrayList<>(copy.size());
        for (ServiceRegistry.ServiceWrapper serviceWrapper : copy) {
            rows.add(new Dh(serviceWrapper));
        }
        // Replaces every row. An empty input leaves the adapter with no service rows.
        superAdapter.clear();
        superAdapter.addAll(rows);
    }
}
