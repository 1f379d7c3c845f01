// Stand-in for androidx.multidex (not on the reachable registries): a plain Application, as one dex needs no install.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
