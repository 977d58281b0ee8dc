/*
 * Holds one shared AppConfig instance, created on first access to the holder, whose string value
 * starts empty and is read and replaced through the getter and setter.
 */
package com.baidu.homework.activity.config;

import com.meituan.robust.ChangeQuickRedirect;

public class AppConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String value = "";
    
    private String mode = "normal";
    
    AppConfig(){
    }
    
    public static AppConfig getInstance(){
    	return InstanceHolder.INSTANCE;
    }

    public void setValue(String value){
        this.value = value;
    }

    public String getValue(){

        return value;
    }
    

    public static class InstanceHolder{
        public static final AppConfig INSTANCE = new AppConfig();
    }
}
