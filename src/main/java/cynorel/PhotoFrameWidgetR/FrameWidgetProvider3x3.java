/*
 * Binds the shared provider to size code 11 and this class, so alarms and broadcasts come here.
 */
package cynorel.PhotoFrameWidgetR;

public class FrameWidgetProvider3x3 extends FrameWidgetProvider {

    @Override
    public final void setup() {
        providerClass = FrameWidgetProvider3x3.class;
        widgetType = 11;
        super.setup();
    }
}
