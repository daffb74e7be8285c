/*
 * Binds the shared provider to size code 8 and this class, so alarms and broadcasts come here.
 */
package cynorel.PhotoFrameWidgetR;

public class FrameWidgetProvider1x1 extends FrameWidgetProvider {

    @Override
    public final void setup() {
        providerClass = FrameWidgetProvider1x1.class;
        widgetType = 8;
        super.setup();
    }
}
