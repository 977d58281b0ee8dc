/*
 * Keeps a process-wide record of which IPs have proved usable and picks the first usable one from
 * a candidate list. probeIps passes each IP with no recorded result to IpProber, recordResult
 * stores a pass or fail per IP, selectValidIp returns the first listed IP whose stored result is
 * true, and clearResults empties the record. All of this state lives in the static resultCache,
 * which is read and written under the singleton's lock.
 */
package com.syronix.net.httpdns;

import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IpProbeInstance {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static IpProbeInstance instance;
    /**
     * Maps each IP to its last recorded outcome: false means it was probed and failed, and an
     * absent key means there is no result yet.
     */
    private static HashMap<String, Boolean> resultCache = new HashMap<>();

    public static IpProbeInstance getInstance() {
        return instance;
    }

    static {
        instance = new IpProbeInstance();
    }

    private IpProbeInstance() {
    }

    public void probeIps(List<String> ips, int timeoutSeconds) {
        if (PatchProxy.proxy(new Object[]{ips, new Integer(timeoutSeconds)}, this, changeQuickRedirect, false, 27072, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only IPs without a stored result are probed, so an IP that failed is not retried until
        // clearResults runs. The loop holds no lock itself, and each isCached call locks on its
        // own.
        for (String ip : ips) {
            if (!isCached(ip)) {
                IpProber.probe(ip, timeoutSeconds);
            }
        }
    }

    public String selectValidIp(List<String> ips) {
        String validIp = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ips}, this, changeQuickRedirect, false, 27073, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        LiveLog.log("dnslog IpProbeInstance判断的ipList = " + ips);
        // A null or empty list yields an empty string, but a non-empty list with no valid IP falls
        // through and returns null.
        if (ips == null || ips.size() == 0) {
            return "";
        }
        Iterator<String> iterator = ips.iterator();
        // List order is the priority: for [a, b, c] with a recorded false and b and c recorded
        // true, b is returned.
        while (true) {
            if (iterator.hasNext()) {
                String ip = iterator.next();
                if (isValidIp(ip)) {
                    validIp = ip;
                    break;
                }
            } else {
                break;
            }
        }
        LiveLog.log("dnslog IpProbeInstance返回有效ip = " + validIp);
        return validIp;
    }

    private synchronized boolean isCached(String ip) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ip}, this, changeQuickRedirect, false, 27074, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return resultCache.containsKey(ip);
    }

    private synchronized boolean isValidIp(String ip) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ip}, this, changeQuickRedirect, false, 27075, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // isCached is checked first so that get never unboxes a missing entry; the lock is
        // reentrant, so the nested synchronized call does not block.
        if (isCached(ip) && resultCache.get(ip).booleanValue()) {
            return true;
        }
        return false;
    }

    public synchronized void recordResult(String ip, boolean result) {
        if (PatchProxy.proxy(new Object[]{ip, new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27076, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        resultCache.put(ip, Boolean.valueOf(result));
        LiveLog.log("dnslog IpProbeInstance 添加内容 ip = [" + ip + "], result = [" + result + "]");
        for (Map.Entry<String, Boolean> entry : resultCache.entrySet()) {
            LiveLog.log("dnslog IpProbeInstance map内容 ip = [" + entry.getKey() + "], result = [" + entry.getValue() + "]");
        }
    }

    public synchronized void clearResults() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveLog.log("dnslog IpProbeInstance 清空");
        resultCache.clear();
    }
}
