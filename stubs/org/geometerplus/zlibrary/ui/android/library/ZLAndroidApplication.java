// Stand-in for the text engine's (FBReader) ZLAndroidApplication, the Application class of its
// Android layer, which is not published anywhere. Plain: it sits between the app's BaseApplication
// and GlobalApp and declares the hooks that GlobalApp overrides.
package org.geometerplus.zlibrary.ui.android.library;

import com.ixneren.reader.ui.util.BaseApplication;

import org.geometerplus.zlibrary.core.application.ZLApplication;

public class ZLAndroidApplication extends BaseApplication {

    /** Called when the text engine's application object has been created. */
    public void init(ZLApplication application) {
    }

    /** Called with the battery level in percent. */
    public void setBatteryLevel(int percent) {
    }
}
