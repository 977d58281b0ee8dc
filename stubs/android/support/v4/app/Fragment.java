// Stand-in: the support-library Fragment type, which arouter-compiler 1.5.2 looks up by name
// beside androidx (a Gradle build rewrites that name with Jetifier). Only the route processor
// reads it; no class of the app extends or uses it.
package android.support.v4.app;

public class Fragment {
}
