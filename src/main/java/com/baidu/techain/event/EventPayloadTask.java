/*
 * Builds one event payload and hands it to storage when run, usually on an executor. It does
 * nothing unless the record's dataCollection flag is set. Push parameters are copied into an
 * EventPayload under short keys, and the device's standard pairs are merged in. Geolocation and
 * mobile info are appended to the parameter contexts, and the whole set is wrapped as a
 * push_extra_info schema under "et". The finished payload goes to the record's event store
 * together with the sync flag.
 */
package com.baidu.techain.event;

import android.text.TextUtils;

import com.baidu.techain.event2.PushParams;
import com.baidu.techain.logging.Logger;
import com.baidu.techain.payload.EventPayload;
import com.baidu.techain.payload.SchemaJson;
import com.baidu.techain.tracker.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EventPayloadTask implements Runnable {
    public final EventRecord event;
    public final boolean sync;
    public final PushParams sink;

    public EventPayloadTask(EventRecord eventRecord, PushParams params, boolean sync) {
        this.event = eventRecord;
        this.sink = params;
        this.sync = sync;
    }

    @Override
    public void run() {
        EventRecord eventRecord = this.event;
        PushParams params = this.sink;
        boolean sync = this.sync;
        if (eventRecord.dataCollection.get()) {
            SchemaJson extraInfo;
            // The copy lets device contexts be appended below without changing params.contexts.
            ArrayList contexts = new ArrayList(params.contexts);
            EventPayload payload = new EventPayload();
            payload.add("en", params.eventName);
            payload.add("ti", params.traceId);
            // Only one device identifier is sent: fdId when it is non-empty, and the device id
            // otherwise.
            if (!TextUtils.isEmpty(params.fdId)) {
                payload.add("fdId", params.fdId);
            } else {
                payload.add("di", params.deviceId);
            }
            payload.add("pv", params.protocolVersion);
            payload.add("pn", params.packageName);
            payload.add("si", params.sessionId);
            payload.add("ms", params.messageSource);
            payload.add("ect", params.eventCategoryType);
            payload.add("br", Integer.valueOf(params.branchCode));
            payload.add("ei", params.eventId);
            payload.add("ts", Long.toString(params.timestamp));
            // Without device info the payload gets no "et" entry at all, even when params carries
            // contexts.
            if (!(eventRecord.deviceInfo == null)) {
                payload.addAll(new HashMap(eventRecord.deviceInfo.standardPairs));
                DeviceInfo deviceInfo = eventRecord.deviceInfo;
                if (!(deviceInfo == null)) {
                    if (!deviceInfo.geoLocationPairs.isEmpty()) {
                        contexts.add(new SchemaJson("geolocation", eventRecord.deviceInfo.geoLocationPairs));
                    }
                    if (!eventRecord.deviceInfo.mobilePairs.isEmpty()) {
                        contexts.add(new SchemaJson("mobileinfo", eventRecord.deviceInfo.mobilePairs));
                    }
                }
                // Keeps the order: parameter contexts first, then geolocation, then mobileinfo,
                // each reduced to its json form.
                List contextMaps = new LinkedList();
                Iterator it = contexts.iterator();
                while (it.hasNext()) {
                    SchemaJson context = (SchemaJson) it.next();
                    contextMaps.add(context.json);
                }
                extraInfo = new SchemaJson("push_extra_info", contextMaps);
                payload.add("et", extraInfo.json);
            }
            Logger.debug("a", "Adding new payload to event storage: %s", payload);
            // The sync flag from the constructor is passed to the store unchanged.
            eventRecord.eventStore.add(payload, sync);
        }
    }
}
