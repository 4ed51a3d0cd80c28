/*
 * Names two screenshot modes, full and custom, with no attached behaviour.
 */
package synetor.app.visitor;

public enum ScreenshotType {
    FULL,
    CUSTOM
}
