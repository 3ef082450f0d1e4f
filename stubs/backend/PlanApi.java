/*
 * Part of the backend stand-in (see Backend): the calls of the plan area's jobs.
 */
package backend;

final class PlanApi {

	static void register(final Backend b) {
	}

	private PlanApi() {
	}
}
