/*
 * Handles the outcome of a task for MainActivity. When task.f() is true, it starts
 * PlayCoreDialogWrapperActivity with the ReviewInfo's confirmation intent, the decor view's system
 * UI flags and a result receiver. It then hands NoOpReviewListener, whose callback is empty, to
 * the completion source's task. Otherwise it calls activity.onReviewUnavailable().
 */
package app.translate;

import all.language.translator.hub.englishtokinyarwandatranslator.MainActivity;

import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import java.util.concurrent.Executor;

public final class ReviewFlowListener implements c.d.a.c.a.i.a_2 {
	public final c.d.a.c.a.g.c_2 reviewManager;
	public final MainActivity activity;

	@Override
	public final void a(c.d.a.c.a.i.r task) {
		if (task.f()) {
			ReviewInfo reviewInfo = (ReviewInfo) task.e();

			// Launch the review dialog and listen for the end of the flow.
			Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
			intent.putExtra("confirmation_intent", reviewInfo.a());
			intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
			c.d.a.c.a.i.n completionSource = new c.d.a.c.a.i.n<>();
			intent.putExtra("result_receiver", new c.d.a.c.a.g.b_2(reviewManager.b, completionSource));
			activity.startActivity(intent);
			c.d.a.c.a.i.r flowTask = completionSource.a;
			Executor executor = c.d.a.c.a.i.e_2.a;
			flowTask.b.a(new c.d.a.c.a.i.g<>(executor, NoOpReviewListener.INSTANCE));
			flowTask.d();
		} else {
			// This branch launches no activity.
			activity.onReviewUnavailable();
		}

	}

	public ReviewFlowListener(MainActivity activity, c.d.a.c.a.g.c_2 reviewManager) {
		this.activity = activity;
		this.reviewManager = reviewManager;
	}
}
