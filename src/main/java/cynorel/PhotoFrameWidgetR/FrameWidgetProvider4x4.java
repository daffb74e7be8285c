/*
 * Binds the shared provider to size code 0 and this class, so alarms and broadcasts come here.
 */
package cynorel.PhotoFrameWidgetR;

public class FrameWidgetProvider4x4 extends FrameWidgetProvider {

    @Override
    public final void setup() {
        providerClass = FrameWidgetProvider4x4.class;
        widgetType = 0;
        super.setup();
    }
}
