/*
 * Part of the backend stand-in (see Backend): the calls of the tiku area's jobs.
 */
package backend;

final class TikuApi {

	static void register(final Backend b) {
	}

	private TikuApi() {
	}
}
