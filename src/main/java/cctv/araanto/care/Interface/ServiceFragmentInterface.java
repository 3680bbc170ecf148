/*
 * Declares one callback with no arguments and no result for implementers to provide.
 */
package cctv.araanto.care.Interface;

public interface ServiceFragmentInterface {
    void refreshPendingScreen();
}
