/*
 * Presenter for the registration screen; its listener interface is empty, and it only passes the
 * callback on.
 */
package ve.org.yamamotors.jactracker.activities.register;

import ve.org.yamamotors.utils.application.SimPresenter;

final class RegisterHandler extends SimPresenter<RegisterHandler.RegisterListener> {
	interface RegisterListener {}

	RegisterHandler(RegisterListener callback) {
		super(callback);
	}
}
