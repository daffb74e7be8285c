/*
 * Binds the shared provider to size code 10 and this class, so alarms and broadcasts come here.
 */
package cynorel.PhotoFrameWidgetR;

public class FrameWidgetProvider5x5 extends FrameWidgetProvider {

    @Override
    public final void setup() {
        providerClass = FrameWidgetProvider5x5.class;
        widgetType = 10;
        super.setup();
    }
}
