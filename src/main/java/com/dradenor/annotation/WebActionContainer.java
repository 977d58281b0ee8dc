package com.dradenor.annotation;

/**
 * Loads the web action tables of this package (the ZYBActionFinder_IMPL* finders, one per module)
 * and answers which class handles a web action name, or makes a new handler for it.
 */
public final class WebActionContainer {

    /**
     * One module's table: the class name that handles an action name, or null when the table does
     * not name it.
     */
    public interface IActionFinder {
        String findAction(String actionName);
    }

    private static volatile IActionFinder[] finders;

    private WebActionContainer() {
    }

    private static IActionFinder[] finders() {
        if (finders == null) {
            synchronized (WebActionContainer.class) {
                if (finders == null) {
                    finders = new IActionFinder[]{
                            new ZYBActionFinder_IMPL(),
                            new ZYBActionFinder_IMPLBookBag(),
                            new ZYBActionFinder_IMPLCOMPONENT_AI_LEARNING(),
                            new ZYBActionFinder_IMPLCOMPONENT_SIGNAL(),
                            new ZYBActionFinder_IMPLCOURSE_AI(),
                            new ZYBActionFinder_IMPLDeerFunction(),
                            new ZYBActionFinder_IMPLHIGH_SCHOOL_AI_SDK(),
                            new ZYBActionFinder_IMPLHardwareDevice(),
                            new ZYBActionFinder_IMPLLIVE_DEVICE(),
                            new ZYBActionFinder_IMPLLIVE_YK_JS_SDK(),
                            new ZYBActionFinder_IMPLLiveCommon(),
                            new ZYBActionFinder_IMPLLiveH5Plugin(),
                            new ZYBActionFinder_IMPLLiveSaleWork(),
                            new ZYBActionFinder_IMPLMVP_PLUGIN(),
                    };
                }
            }
        }
        return finders;
    }

    /**
     * The name of the class that handles the action, from the first table that names it; null
     * when none does.
     */
    public static String findAction(String actionName) {
        if (actionName == null) {
            return null;
        }
        for (IActionFinder finder : finders()) {
            String className = finder.findAction(actionName);
            if (className != null) {
                return className;
            }
        }
        return null;
    }

    /**
     * A new handler for the action; null when no table names it or its class can't be made.
     */
    public static Object newAction(String actionName) {
        String className = findAction(actionName);
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
