/*
 * Models a three-level region tree: a province holds cities, and each city holds areas. All three
 * levels implement MenuItem, so menu code can walk them in the same way. getItemText gives each
 * level's label, and getIItemData gives the next level down; AreaItem returns null there because
 * it is the last level. At the province and city levels, getItemId returns 0, getItemSelected
 * returns false, and the setText and setSelected methods do nothing.
 */
package com.syronix.design.picker.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.menu.listener.MenuItem;

import java.io.Serializable;
import java.util.List;

public class ProvinceItem implements MenuItem, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Java serialization checks this fixed value, so changing it stops previously serialized
     * provinces from being read back.
     */
    private static final long serialVersionUID = -4329375836462246468L;
    private int id;
    private String name;
    private List<CityItem> cityList;
    private boolean isSelected;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityItem> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityItem> cityList) {
        this.cityList = cityList;
    }

    @Override
    public int getItemId() {
        // Returns 0 for every province whatever id holds, so callers cannot tell provinces apart
        // through getItemId.
        return 0;
    }

    @Override
    public String getItemText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24640, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The label is the name, which is null until setName is called.
        return getName();
    }

    /**
     * Does nothing; only setName changes the text that getItemText returns.
     */
    public void setItemText(String itemText) {

    }

    @Override
    public List<? extends MenuItem> getIItemData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24641, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // The next menu level is the city list, which is null if setCityList was never called.
        return getCityList();
    }

    @Override
    public boolean getItemSelected() {
        // Always reports the province as not selected, and setItemSelected below has no effect.
        return false;
    }

    @Override
    public void setItemSelected(boolean selected) {

    }

    /**
     * Middle level of the tree: it is labelled by its name and its children are its AreaItem list.
     */
    public static class CityItem implements MenuItem, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 6359010643089249909L;
        private int id;
        private String name;
        /**
         * Despite its name, this field holds the areas, and it is reached through getArea and
         * setArea.
         */
        private List<AreaItem> cityList;
        private boolean isSelected;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AreaItem> getArea() {
            return cityList;
        }

        public void setArea(List<AreaItem> areaList) {
            this.cityList = areaList;
        }


        @Override
        public int getItemId() {
            // Like ProvinceItem, every city reports an id of 0.
            return 0;
        }

        @Override
        public String getItemText() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24644, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return getName();
        }

        public void setItemText(String itemText) {

        }

        @Override
        public List<? extends MenuItem> getIItemData() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24645, new Class[0], List.class);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            }
            // The city's children are its areas, or null if setArea was never called.
            return getArea();
        }

        @Override
        public boolean getItemSelected() {
            return false;
        }

        @Override
        public void setItemSelected(boolean selected) {

        }
    }

    /**
     * Leaf level of the tree. It has only getters, and it alone among the three levels reports a
     * real id through getItemId.
     */
    public static class AreaItem implements MenuItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int areaId;
        private String areaName;

        public int getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        @Override
        public int getItemId() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24642, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Unlike the province and city levels, the item id here comes from areaId.
            return getAreaId();
        }

        @Override
        public String getItemText() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24643, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return getAreaName();
        }

        @Override
        public List<? extends MenuItem> getIItemData() {
            // Null means there is no level below an area, which marks the end of the tree walk.
            return null;
        }

        @Override
        public boolean getItemSelected() {
            return false;
        }

        @Override
        public void setItemSelected(boolean selected) {

        }
    }
}
