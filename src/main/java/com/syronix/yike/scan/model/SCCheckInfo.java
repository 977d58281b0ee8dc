/*
 * Describes the request that sends a scanned code to /sodium/snapshot/pcqrcodeauth. create builds
 * a QrCodeAuthRequest, getParams hands its single qrCode value to the InputBase request code, and
 * toString prints the same call as a URL with a query string.
 */
package com.syronix.yike.scan.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SCCheckInfo implements Serializable {


    public static class QrCodeAuthRequest extends InputBase {
        /**
         * qrCode
         */
        public String qrCode;
        /**
         * The constructor is private, so create is the only way to build a request. The path set
         * here is repeated as a literal in toString, so both must change together.
         */
        private QrCodeAuthRequest(String qrCode) {
this.__aClass=String.class;
        this.__url="/sodium/snapshot/pcqrcodeauth";
        this.__pid="";
        this.__forceMethod=true;
        this.__method=1;
           this.qrCode=qrCode;
    }

  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public Map<String,Object> getParams() {
     PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30823, new Class[0], Map.class);
     if (proxy.isSupported) {
    return (java.util.Map<String,Object>) proxy.result;
    }
            // A new map is built on each call, and it holds qrCode even when qrCode is null.
            Map<String,Object> params = new HashMap<>();
               params.put("qrCode",this.qrCode);
        return params;
	}
  @Override
  public String toString() {
     PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30824, new Class[0], String.class);
     if (proxy.isSupported) {
    return (String) proxy.result;
    }
        StringBuilder urlStr = new StringBuilder() ;
                urlStr.append(HostConfig.getHost(__pid)).append("/sodium/snapshot/pcqrcodeauth");
                  // The value is URL-encoded only for this printed URL; getParams passes it
                  // unencoded.
                  urlStr.append("?qrCode=").append(StringUtils.urlEncode(qrCode));
                return urlStr.toString();}
  public static QrCodeAuthRequest create(String qrCode){
     PatchProxyResult proxy = PatchProxy.proxy(new Object[]{qrCode}, null, changeQuickRedirect, true, 30825, new Class[]{String.class}, QrCodeAuthRequest.class);
     if (proxy.isSupported) {
    return (QrCodeAuthRequest) proxy.result;
    }
        return new QrCodeAuthRequest(qrCode);
	}
}
}
