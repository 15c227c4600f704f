/*
 * Receives an update check result for MainActivity. When the condition below holds, it calls
 * activity.appUpdateManager.b with the info, 1, the activity and activity.updateRequestCode.
 */
package app.translate;

import all.language.translator.hub.englishtokinyarwandatranslator.MainActivity;

import android.content.IntentSender;

public final class UpdateFlowListener implements c.d.a.c.a.i.c_2 {
	public final MainActivity activity;

	@Override
	public final void b(Object result) {
		c.d.a.c.a.a.a_2 updateInfo = (c.d.a.c.a.a.a_2) result;
		// Start the update flow when an update is available and its type is allowed.
		if (updateInfo.o() == 2 && updateInfo.j(c.d.a.c.a.a.c_2.c(1)) != null) {
			try {
				activity.appUpdateManager.b(updateInfo, 1, activity, activity.updateRequestCode);
			} catch (IntentSender.SendIntentException exception) {
				// A failed launch is only printed; it is not retried and the activity is not told.
				exception.printStackTrace();
			}
		}

	}

	public UpdateFlowListener(MainActivity activity) {
		this.activity = activity;
	}
}
