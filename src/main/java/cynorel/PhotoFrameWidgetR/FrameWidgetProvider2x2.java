/*
 * Binds the shared provider to size code 6 and this class, so alarms and broadcasts come here.
 */
package cynorel.PhotoFrameWidgetR;

public class FrameWidgetProvider2x2 extends FrameWidgetProvider {

    @Override
    public final void setup() {
        providerClass = FrameWidgetProvider2x2.class;
        widgetType = 6;
        super.setup();
    }
}
