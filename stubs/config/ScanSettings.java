// Stand-in for a class of the BLE pairing library that com.raldezo.blelibrary is built on, which no registry serves:
// what a scan looks for and for how long.
package config;

public class ScanSettings {
    public String[] uuidFilter;
    public String[] nameFilter;
    public String macFilter;
    public long scanDuration;
    private boolean onlyFirst;
    private boolean filterEnable;

    public static void setIsOnlyFirst(ScanSettings settings, boolean onlyFirst) {
        settings.onlyFirst = onlyFirst;
    }

    public static void setFilterEnable(ScanSettings settings, boolean filterEnable) {
        settings.filterEnable = filterEnable;
    }

    public boolean isOnlyFirst() {
        return onlyFirst;
    }

    public boolean isFilterEnable() {
        return filterEnable;
    }
}
