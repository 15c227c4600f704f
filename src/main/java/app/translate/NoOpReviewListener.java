package app.translate;

// Ignores the result of the review flow.
public final class NoOpReviewListener implements c.d.a.c.a.i.a_2 {
	/**
	 * One shared instance is enough because the listener holds no state.
	 */
	public static final NoOpReviewListener INSTANCE = new NoOpReviewListener();

	@Override
	public final void a(c.d.a.c.a.i.r task) {
	}
}
