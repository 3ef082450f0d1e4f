/*
 * Part of the backend stand-in (see Backend): the calls of the zhibo area's jobs.
 */
package backend;

final class ZhiboApi {

	static void register(final Backend b) {
	}

	private ZhiboApi() {
	}
}
